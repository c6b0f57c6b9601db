package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.AlertRed
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue
import org.mivario.mobile.multiplatform.android.theme.NeutralGray40
import org.mivario.mobile.multiplatform.android.theme.RealtimeGreen
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.DataElement

// The pieces the add-card and edit-card forms are written with.

/** The Key service's lists, as the payment-methods view model has loaded them. */
object GlobalMetaData {
    /**
     * A getter, so every read returns the view model's current state instead of a value taken at
     * first use.
     */
    val masterStates get() = AccountState.paymentMethodsVM.state.value
}

/** An address type the add-card form offers, with its value. */
class AddressType(val text: String, val value: String)

/** Each country the Key service takes in an address, as an "Address" type valued by its id. */
val PaymentMethodsViewState.addressTypes get() = countries.map { AddressType("Address", it.id) }

/**
 * The same colour as the theme's RealtimeGreen, so changing RealtimeGreen changes this too.
 */
object MIVARIOColors {
    object MIVARIODesign {
        val MIVARIOGreen = RealtimeGreen
    }
}

/** A white panel no taller than the screen, so that a lazy list inside a scrolling column is bounded. */
@Composable
fun WhiteContainer(content: @Composable () -> Unit) = Card(
    Modifier.fillMaxWidth().heightIn(max = LocalConfiguration.current.screenHeightDp.dp).padding(vertical = 16.dp),
    shape = RoundedCornerShape(8.dp),
    backgroundColor = Color.White
) { Box(Modifier.padding(16.dp)) { content() } }

/** Text of [size] sp, "bold" or else medium weight. */
@Composable
fun StyledText(text: String, weight: String, size: Int, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Text(text, modifier, color, fontSize = size.sp, fontWeight = if (weight == "bold") FontWeight.Bold else FontWeight.Medium)

/** A one-line outlined field; when not enabled it takes no typing and taps go to [modifier]'s handler. */
@Composable
fun DefaultTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    isEnabled: Boolean = true,
    modifier: Modifier = Modifier
) = OutlinedTextField(value, onValueChange, modifier.fillMaxWidth(), isEnabled, placeholder = { Text(placeholder) }, singleLine = true)

/**
 * Always full width, because fillMaxWidth is chained after the caller's modifier. The colour is
 * fixed to MivarioBlue.
 */
@Composable
fun BlueButton(text: String, isEnabled: Boolean, action: () -> Unit, modifier: Modifier = Modifier) =
    Buttons.PrimaryButton(text, modifier.fillMaxWidth(), isEnabled, MivarioBlue, onClick = action)

/** Shows the loading screen in [content]'s place while [isLoading]. */
@Composable
fun LoadingSwitch(isLoading: Boolean, content: @Composable () -> Unit) =
    if (isLoading) LoadingScreens.LoadingScreen() else content()

/**
 * Another name for DataElement; the two can stand in for each other anywhere.
 */
typealias DataType = DataElement

/** A state's or country's short form, which the Key service keeps in an address. */
val DataType.abbreviation get() = id

/**
 * The theme's NeutralGray40 under another name.
 */
val DataViewPrimary = NeutralGray40

/**
 * A list of [items] narrowed by [searchInput]; those in [selectionStates] are ticked, and a tap
 * hands the item to [itemClick].
 */
@Composable
fun SelectionList(
    backgroundColor: Color,
    items: List<DataType>,
    selectionStates: Array<String>,
    searchInput: MutableState<String>,
    dividerColor: Color,
    itemClick: (DataType) -> Unit
) = Column(Modifier.background(backgroundColor)) {
    // Typing writes straight into [searchInput], which the filter below reads, so the list narrows
    // with each keystroke.
    TextFields.StandardTextField(searchInput.value, { searchInput.value = it }, StringResources.getString("search"))
    LazyColumn {
        // The match ignores case and checks both the shown value and the abbreviation (the id).
        // For example, "tx" keeps an item whose id is "TX".
        items(items.filter { it.value.contains(searchInput.value, true) || it.abbreviation.contains(searchInput.value, true) }) {
            Row(Modifier.fillMaxWidth().clickable { itemClick(it) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(it.value, Modifier.weight(1f))
                // The tick compares ids, not display values, so [selectionStates] must hold
                // abbreviations.
                if (it.abbreviation in selectionStates) Icon(Icons.Default.Check, null)
            }
            Divider(color = dividerColor)
        }
    }
}

/** Shows a stored card number's x's as bullets. */
class MaskedVisualTransformation : VisualTransformation {
    /**
     * Each lowercase 'x' becomes one bullet, so "4111xxxx" shows as "4111••••". The length never
     * changes, which keeps the identity offset mapping correct. Uppercase 'X' stays as it is.
     */
    override fun filter(text: AnnotatedString) =
        TransformedText(AnnotatedString(text.text.replace('x', '\u2022')), OffsetMapping.Identity)
}

class TextFieldLabel(val text: String)

/** How a field shows and takes its text; a Dropdown field is picked from a list instead. */
sealed class TextFormatting(
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardController: SoftwareKeyboardController? = null
) {
    /**
     * Plain text sets only keyboard options, with no visual transformation and no keyboard
     * controller.
     */
    class TextFormat(keyboardOptions: KeyboardOptions = KeyboardOptions.Default) : TextFormatting(keyboardOptions = keyboardOptions)
    class CardNumber(visualTransformation: VisualTransformation, keyboardOptions: KeyboardOptions, keyboardController: SoftwareKeyboardController?) :
        TextFormatting(visualTransformation, keyboardOptions, keyboardController)
    class ExpMonth(visualTransformation: VisualTransformation, keyboardOptions: KeyboardOptions, keyboardController: SoftwareKeyboardController?) :
        TextFormatting(visualTransformation, keyboardOptions, keyboardController)
    class ExpYear(visualTransformation: VisualTransformation, keyboardOptions: KeyboardOptions, keyboardController: SoftwareKeyboardController?) :
        TextFormatting(visualTransformation, keyboardOptions, keyboardController)
    class CVV(visualTransformation: VisualTransformation, keyboardOptions: KeyboardOptions, keyboardController: SoftwareKeyboardController?) :
        TextFormatting(visualTransformation, keyboardOptions, keyboardController)
    /**
     * All defaults. FieldValidation draws a Dropdown as a button, so its keyboard options are
     * never used.
     */
    class Dropdown : TextFormatting()
}

/** The fields of a form, each its value (a state, or a fixed String), its label and its format. */
class TextFieldSet(vararg val fields: Pair<Pair<Any, TextFieldLabel>, TextFormatting>)

enum class ScreenState { Edit }

/**
 * A card form: the primary switch, then one field a [textFields] entry. A fixed String can't be
 * edited; a Dropdown field opens the state picker, the last one the country picker; the expiry and
 * CVV fields' help icons open their explanations. A required field left blank is tinted red.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun FieldValidation(
    textFields: TextFieldSet,
    toSelectState: MutableState<Boolean>,
    toSelectCountry: MutableState<Boolean>,
    dividerColor: Color,
    expDialog: MutableState<Boolean>,
    expDialogVisual: VisualTransformation,
    cvvDialog: MutableState<Boolean>,
    cvvDialogVisual: VisualTransformation,
    screenType: ScreenState,
    primarySet: MutableState<Boolean>,
    primaryVisual: VisualTransformation,
    requiredFields: List<Any>
) {
    Row(Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(StringResources.getString("setAsPrimaryPaymentMethod"), Modifier.weight(1f))
        CustomSelectorComposables.Switch(checked = primarySet.value, onCheckedChange = { primarySet.value = it })
    }
    // This is -1 when there is no Dropdown. With a single Dropdown, that field counts as the last
    // one and opens the country picker, not the state picker.
    val lastDropdown = textFields.fields.indexOfLast { it.second is TextFormatting.Dropdown }
    textFields.fields.forEachIndexed { index, (field, format) ->
        val (value, label) = field
        // A MutableState<String> shows its current value; any other value is shown through
        // toString().
        val text = (value as? MutableState<String>)?.value ?: value.toString()
        // A field is required only when its own value object is listed in [requiredFields].
        // Whitespace-only text counts as blank and gets the red tint, drawn at 20% alpha.
        val background = if (value in requiredFields && text.isBlank()) AlertRed.copy(alpha = 0.2f) else MaterialTheme.colors.surface
        // ExpMonth and ExpYear share [expDialog], so either help icon opens the same explanation.
        val help = when (format) {
            is TextFormatting.ExpMonth, is TextFormatting.ExpYear -> expDialog
            is TextFormatting.CVV -> cvvDialog
            else -> null
        }
        if (format is TextFormatting.Dropdown) {
            // The last Dropdown sets [toSelectCountry] and every earlier one sets [toSelectState].
            // The flag is only set to true here; whoever owns it must reset it.
            TextFields.StandardTextFieldAsButton(text, label.text, backgroundColor = background,
                onClick = { (if (index == lastDropdown) toSelectCountry else toSelectState).value = true })
        } else {
            // Only a MutableState value takes edits. A fixed String is shown inactive, and any
            // change to it is dropped.
            TextFields.StandardTextField(text, { (value as? MutableState<String>)?.value = it }, label.text,
                rightIcon = help?.let { { Icon(Icons.Default.HelpOutline, "Help", Modifier.clickable { it.value = true }) } },
                active = value is MutableState<*>, keyboardOptions = format.keyboardOptions,
                transformation = format.visualTransformation, backgroundColor = background)
        }
        Divider(Modifier.padding(top = 8.dp), color = dividerColor)
    }
}
