/*
 * Renders each selector composable inside MIVARIOApplicationTheme with fixed sample arguments, so
 * Android Studio can draw it at design time without app state. Colors come from
 * MaterialTheme.colorScheme inside the theme block, so the previews follow that theme's palette.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

@Preview(showBackground = true)
@Composable
fun BuildCircleSelectedItemUIPreview() {
    MIVARIOApplicationTheme {
        // Omits type, so this preview shows the filler's default type, next to the explicit
        // RoundedBox preview below.
        AvailableSelectedItemFiller(
            selectedItem = 0,
            selectedItemColor = MaterialTheme.colorScheme.primary,
            availableItemColor = MaterialTheme.colorScheme.onSecondary,
            availableItemText = "A"
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BuildRoundedBoxSelectedItemUIPreview() {
    MIVARIOApplicationTheme {
        AvailableSelectedItemFiller(
            selectedItem = 0,
            selectedItemColor = MaterialTheme.colorScheme.primary,
            availableItemColor = MaterialTheme.colorScheme.onSecondary,
            availableItemText = "A",
            type = AvailableSelectedItemFillerType.RoundedBox
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BuildRadioButtonWithTextUIPreview() {
    MIVARIOApplicationTheme {
        // Passes no change callback and a constant false, so the preview shows only the unselected
        // state.
        RadioButtonWithText(
            selected = false,
            text = "This is a test text",
            selectionMode = SelectionModeOptions.SINGLE_SELECTION
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BuildCheckboxWithTextUIPreview() {
    MIVARIOApplicationTheme {
        CheckboxWithText(
            checked = false,
            text = "This is a test text",
            selectionMode = SelectionModeOptions.MULTI_SELECTION
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BuildSwitchUIPreview() {
    MIVARIOApplicationTheme {
        // The no-op callback never changes the constant false, so toggling in interactive preview
        // leaves the switch unchecked.
        SwitchWithText(
            checked = false,
            text = "This is a test text",
            onCheckedChange = { }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BuildSliderUIPreview() {
    MIVARIOApplicationTheme {
        // The value stays fixed at 0.3f because the callback discards each new value, so dragging
        // does not move the thumb.
        SliderWithText(
            value = 0.3f,
            text = "This is a test text",
            onValueChange = { }
        )
    }
}
