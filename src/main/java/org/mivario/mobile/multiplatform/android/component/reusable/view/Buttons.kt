package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

/**
 * Preview only: shows each button variant stacked with 16 dp gaps, inside the app theme so colors
 * and type match runtime.
 */
@Preview(showBackground = true)
@Composable
internal fun BuildButtonsPreview() {
    MIVARIOApplicationTheme {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButtonElement(text = "Outlined Button") {}
            OutlinedButtonElement(text = "Outlined Arrow Button", imageVector = Icons.ArrowForward) {}
            // Same icon as the previous entry but with isIconLeading = false, so both icon
            // placements can be compared.
            OutlinedButtonElement(
                text = "Outlined Arrow Button",
                imageVector = Icons.ArrowForward,
                isIconLeading = false
            ) {}
            ElevatedButtonElement(text = "Elevated Button") {}
            FilledTonalButtonElement(text = "Filled Tonal Button") {}
            FilledButtonElement(text = "Filled Button") {}
            FilledButtonElement(text = "Filled Button Arrow Forward", imageVector = Icons.ArrowForward) {}
            // Passes isIconLeading = true explicitly, next to the forward-arrow entry that leaves
            // it at its default.
            FilledButtonElement(text = "Filled Button Arrow", imageVector = Icons.ArrowBack, isIconLeading = true) {}
            FilledIconButtonElement {}
            OutlinedIconButtonElement {}
        }
    }
}
