/*
 * Defines private composable pieces for a component showcase: two coloured squares, a green check
 * icon, a centered bold label and one larger ColumnScope body that lays out sample widgets. The
 * body keeps its own remembered state for two text fields and a dialog flag, so typing and
 * pressing the dialog button change what it shows without help from its caller. Text from text2
 * feeds both the secure field and the validation checklist through one shared Validation. The
 * button feeds PopupDialog through showDialog. The selector toggles at the end receive constants,
 * so they only show fixed on and off looks.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFieldValidation
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.component.reusable.view.TicketBoxes
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * This red 100 dp square is passed below as the left content of the horizontal ticket box.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-1`: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(Color.Red)
    )
}

/**
 * This blue 100 dp square becomes the ticket box's right content.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-2`: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(Color.Blue)
    )
}

/**
 * The green check fills its parent's bounds. The dialog below builds the same drawing inline for
 * its image.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-3`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Rounded.CheckCircle,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colors.realtimeGreen
    )
}

/**
 * This is centered bold text in onSurface colour spanning the full width, the same content the
 * dialog below builds inline for its second button.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-4`: @Composable () -> Unit = @Composable {
    Text(
        text = "Something",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body3.bold()
    )
}

/**
 * The receiver is ColumnScope, so every element emitted here is stacked by the calling Column in
 * the order it is called.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-5`: @Composable ColumnScope.() -> Unit = @Composable {
    // remember keeps the typed text across recompositions. Writing text.value in onValueChange
    // recomposes the field with the new string, which is how the field shows what was typed.
    val text = remember { mutableStateOf("") }
    TextFields.StandardTextField(
        value = text.value,
        onValueChange = { value: String ->
            text.value = value
        },
        title = "Text Field"
    )
    val text2 = remember { mutableStateOf("") }
    // One Validation object is shared by the secure field and the checklist below, so both apply
    // the same contains("x") rule: "abc" fails and "axc" passes.
    val validation = TextValidation.Validation(
        name = "Contains x",
        validate = { it: String -> it.contains("x") }
    )
    TextFields.StandardTextField(
        value = text2.value,
        onValueChange = { value: String ->
            text2.value = value
        },
        title = "Password Field",
        isSecure = true,
        validation = validation
    )
    Spacer(modifier = Modifier.height(8.dp))
    // This reads text2.value directly, so each keystroke in the password field that changes text2
    // recomposes the checklist against the new text.
    TextFieldValidation.TextFieldValidations(value = text2.value, title = "Must contain:", validations = listOf(validation))
    Spacer(modifier = Modifier.height(8.dp))
    // The red and blue squares above fill the two sides, with leftWeight 2f and rightWeight 1f and
    // a 10 dp cornerRadius.
    TicketBoxes.HorizontalTicketBox(
        cornerRadius = 10.dp,
        leftWeight = 2f,
        rightWeight = 1f,
        leftContent = `lambda-1`,
        rightContent = `lambda-2`
    )
    // The MutableState object itself, not its current Boolean, is handed to PopupDialog. The
    // button below writes to that same object.
    val showDialog = remember { mutableStateOf<Boolean>(false) }
    PopupDialogs.PopupDialog(
        showDialog = showDialog,
        image = {
            Icon(
                imageVector = Icons.Rounded.CheckCircle,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.realtimeGreen
            )
        },
        title = "Something",
        buttonTitleOne = "Something",
        popupDialogButtonTwo = {
            Text(
                text = "Something",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3.bold()
            )
        }
    )
    // onClick sets the shared showDialog flag to true. This is the only place in this body that
    // writes it.
    Buttons.PrimaryButton(
        text = "Show Dialog",
        onClick = { showDialog.value = true }
    )
    // Modifier order matters here. The top 8 dp of padding comes before background, so it stays
    // outside the secondary-coloured area. The 20 dp padding comes after, so it insets the toggles
    // inside that area.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.secondary)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // isOn is a constant and onToggle does nothing, so each pair that follows shows a fixed
        // off look and then a fixed on look.
        CustomSelectorComposables.CircleTextToggle(
            isOn = false,
            onToggle = { },
            text = "Thurs"
        )
        CustomSelectorComposables.CircleTextToggle(
            isOn = true,
            onToggle = { },
            text = "Thurs"
        )
        // The RoundedBoxToggle pair passes isOnSecondary = true, like the checkbox and switch
        // pairs below.
        CustomSelectorComposables.RoundedBoxToggle(
            isOn = false,
            onToggle = { },
            text = "Thurs",
            isOnSecondary = true
        )
        CustomSelectorComposables.RoundedBoxToggle(
            isOn = true,
            onToggle = { },
            text = "Thurs",
            isOnSecondary = true
        )
        // The RadioButtonWithText calls get no onToggle, only isOn and text.
        CustomSelectorComposables.RadioButtonWithText(
            isOn = false,
            text = "Thurs"
        )
        CustomSelectorComposables.RadioButtonWithText(
            isOn = true,
            text = "Thurs"
        )
        CustomSelectorComposables.CheckboxWithText(
            isOn = false,
            text = "Thurs",
            isOnSecondary = true
        )
        CustomSelectorComposables.CheckboxWithText(
            isOn = true,
            text = "Thurs",
            isOnSecondary = true
        )
        // The last pair shows the switch off and then on, both with isOnSecondary = true.
        CustomSelectorComposables.Switch(
            isOn = false,
            onToggle = { },
            isOnSecondary = true
        )
        CustomSelectorComposables.Switch(
            isOn = true,
            onToggle = { },
            isOnSecondary = true
        )
    }
}
