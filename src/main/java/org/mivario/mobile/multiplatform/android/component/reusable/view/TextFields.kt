/*
 * Builds the Compose form fields used across the app: an editable single-line field with optional
 * label, icons, password masking and regex validation; a look-alike field that acts as a button;
 * and date and CVV wrappers built on the editable field. The editable field is state-hoisted. The
 * caller owns the text and receives each edit through onValueChange, while the field keeps only
 * local UI state: validity, whether the user has left a non-empty field, and password visibility.
 * DateTextField and CvvTextField hand all rendering to StandardTextField and only map edits into
 * caller-owned MutableState holders. Colors default to the current MaterialTheme unless passed in.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.DateInputVisualTransformation
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.color
import org.mivario.mobile.multiplatform.android.util.FontUtils.nonScaledSp

/**
 * A stateless namespace: every member is either a composable or a theme color lookup, so nothing
 * is shared between calls.
 */
object TextFields {
    /**
     * Exposed as a composable lambda rather than a Color, so the theme is read in the caller's
     * composition; parameter defaults invoke it as defaultBackgroundColor().
     */
    val defaultBackgroundColor: @Composable () -> Color
        @Composable get() = { MaterialTheme.colors.surface }

    /**
     * Same pattern as the background default, resolving to the theme's onBackground color.
     */
    val defaultTextColor: @Composable () -> Color
        @Composable get() = { MaterialTheme.colors.onBackground }

    /**
     * The opt-in is needed for the BringIntoViewRequester API used below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun StandardTextField(
        value: String,
        onValueChange: ((String) -> Unit),
        label: String? = null,
        leftIcon: (@Composable (() -> Unit))? = null,
        rightIcon: (@Composable (() -> Unit))? = null,
        active: Boolean = true,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        transformation: VisualTransformation = VisualTransformation.None,
        isPassword: Boolean = false,
        regexValidation: TextValidation.Validation? = null,
        backgroundColor: Color = defaultBackgroundColor(),
        textColor: Color = defaultTextColor(),
        focusRequester: FocusRequester = FocusRequester()
    ) {
        // Remembered so the same requester stays attached across recompositions; the focus handler
        // below uses it to scroll the field into view, for example above the soft keyboard.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // bringIntoView is a suspending call, so it must be launched in a scope; this scope is
        // tied to the composition, and pending launches are cancelled when the field leaves it.
        val coroutineScope = rememberCoroutineScope()
        // Starts from the initial value and is then recomputed inside onValueChange.
        val isValid = remember { mutableStateOf(regexValidation == null || regexValidation.validator(value)) }
        // Becomes true the first time focus leaves while the text is non-empty, and is never
        // reset, so validation errors stay hidden until the user has typed and moved away.
        val isEdited = remember { mutableStateOf(false) }
        // Password fields start masked. While masked, the mask replaces the caller's
        // transformation entirely, and revealing restores it. For non-password fields this stays
        // false, because no toggle is drawn for them.
        val isPasswordHidden = remember { mutableStateOf(isPassword) }

        // Outer surface: a 16dp gap above, at least 64dp tall, with a 4dp rounded background;
        // inactive fields are drawn at half opacity instead.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .run {
                    // Clipping applies only when active, so the ripple from clickable stays inside
                    // the rounded corners; the inactive branch gets neither clip nor clickable.
                    if (active) clip(RoundedCornerShape(4.dp))
                    else alpha(0.5f)
                }
                .run {
                    // Empty click handler
                    if (active) clickable(onClick = { })
                    else this
                }
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .defaultMinSize(minHeight = 64.dp)
                .padding(horizontal = 12.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Holds the left icon and the text column. The 44dp end padding, present when
            // rightIcon is given, reserves the same width as the right-icon slot so text does not
            // run under it.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = if (rightIcon != null) 44.dp else 0.dp)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leftIcon?.let {
                    Box(
                        modifier = Modifier
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        leftIcon()
                    }
                }
                // The 12dp start padding separates the text from the left icon only when one
                // exists; 10dp top and bottom padding, together with the 64dp minimum height, set
                // the field's vertical spacing.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            start = if (leftIcon != null) 12.dp else 0.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                ) {
                    // The label size goes through nonScaledSp, while the input text takes its size
                    // from the subtitle1 style.
                    label?.let {
                        Text(
                            text = label,
                            color = textColor,
                            fontSize = (14.sp).nonScaledSp,
                            style = MaterialTheme.typography.body4
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                    }

                    // The caller is notified first, and then validity is recomputed from newValue.
                    // The field never stores newValue itself, so if the caller does not write it
                    // back into its state, the old text keeps showing.
                    BasicTextField(
                        value = value,
                        onValueChange = { newValue ->
                            onValueChange(newValue)

                            // Perform validation whenever the text changes
                            isValid.value = regexValidation == null || regexValidation.validator(newValue)
                        },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // Reads the value captured at the last recomposition. Leaving an
                                // empty field therefore does not mark it edited, while leaving
                                // with text does, even if the text is cleared later.
                                if (!it.isFocused && value.isNotEmpty()) isEdited.value = true
                            }
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onFocusEvent {
                                // On each focus event that reports focused, a coroutine asks the
                                // enclosing scrollable parents to bring this field into view.
                                if (it.isFocused) {
                                    coroutineScope.launch {
                                        bringIntoViewRequester.bringIntoView()
                                    }
                                }
                            }
                            .clickable {
                                // Tapping the text area requests focus through the requester
                                // passed in, so a caller holding that same requester can also
                                // focus the field from code.
                                focusRequester.requestFocus()
                            },
                        textStyle = MaterialTheme.typography.subtitle1.color(textColor),
                        keyboardOptions = keyboardOptions,
                        singleLine = true,
                        visualTransformation = if (isPasswordHidden.value) PasswordVisualTransformation('\u2b24') else transformation,
                        cursorBrush = SolidColor(if (MaterialTheme.colors.isLight) Color.Black else Color.White),
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                }
            }

            // Password fields always get the visibility toggle at the end, and a rightIcon passed
            // alongside isPassword is not drawn.
            if (isPassword) {
                Box(
                    modifier = Modifier
                        .width(44.dp)
                        .align(Alignment.CenterEnd),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The icon reflects the current state (crossed-out eye while masked, open eye
                    // while revealed), and the content description names the action a tap
                    // performs.
                    val vector =
                        if (isPasswordHidden.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility

                    val painter = rememberVectorPainter(vector)

                    Icon(
                        painter = painter,
                        contentDescription = if (isPasswordHidden.value) "Show Password" else "Hide Password",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable {
                                // Flipping this state recomposes the field, which switches
                                // visualTransformation between the password mask and the caller's
                                // transformation.
                                isPasswordHidden.value = !isPasswordHidden.value
                            },
                        tint = MaterialTheme.colors.secondary
                    )
                }
            } else {
                // The right icon sits in a fixed 44dp slot aligned to the end, matching the width
                // the text row reserves.
                rightIcon?.let {
                    Box(
                        modifier = Modifier
                            .width(44.dp)
                            .align(Alignment.CenterEnd),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        rightIcon()
                    }
                }
            }
        }
        // Emitted after the Box, so it is a sibling placed by the caller's layout. Whenever a
        // validation is supplied, the row takes its 20dp of vertical padding even while it is
        // empty, so showing the error does not shift later content by that padding.
        if (regexValidation != null) {
            Row(
                modifier = Modifier
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The error shows only when the current text fails and the field has been left
                // non-empty at least once. For example, typing an invalid value and tapping
                // elsewhere shows it, and correcting the text hides it on the next change, because
                // isValid updates on every edit.
                if (!isValid.value && isEdited.value) {
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(16.dp)
                            .padding(end = 3.dp),
                        tint = MaterialTheme.colors.alertRed
                    )
                    // The message comes from the validation object itself, so each
                    // TextValidation.Validation carries its own error text.
                    Text(
                        text = regexValidation.displayText,
                        color = MaterialTheme.colors.alertRed,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

    /**
     * A value field that looks like a text field but acts as a button to take action (e.g., open drawer, popup, keyboard, etc.)
     *
     * This function creates a styled text field that contains the given [value]. It has an optional [label], [leftIcon], and [rightIcon].
     * Left icons are arranged in the flow of the row. Right icons are aligned absolutely at the end of the field.
     *
     * @param value The text to be shown in the text field.
     * @param label An optional text label to be shown in the text field.
     * @param leftIcon An optional left icon to be shown adjacent to the text. Will participate in the row layout.
     * @param rightIcon An optional right icon aligned absolutely at the end of the field.
     * @param active Whether or not the field should have an active state or a static state (e.g., no ripple and reduced contrast).
     * @param backgroundColor The background color of the text field.
     * @param textColor The text color of the text fields label and value.
     * @param onClick The click handler. Should trigger a keyboard, picker drawer/popover, etc. The field replaces the text field but acts as a button.
     */
    @Composable
    fun StandardTextFieldAsButton(
        value: String,
        label: String? = null,
        leftIcon: (@Composable (() -> Unit))? = null,
        rightIcon: (@Composable (() -> Unit))? = null,
        active: Boolean = true,
        backgroundColor: Color = defaultBackgroundColor(),
        textColor: Color = defaultTextColor(),
        onClick: () -> Unit
    ) {
        // Same outer surface as StandardTextField, but the whole box is the touch target and runs
        // the caller's onClick.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .run {
                    if (active) clip(RoundedCornerShape(4.dp))
                    else alpha(0.5f)
                }
                .run {
                    // Inactive fields get no clickable, so onClick is never invoked and no ripple
                    // appears.
                    if (active) clickable(onClick = { onClick() })
                    else this
                }
                .fillMaxWidth()
                .defaultMinSize(minHeight = 64.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = if (rightIcon != null) 44.dp else 0.dp)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxHeight lets the icon box take the row's height, so the icon centers
                // vertically against the label plus the value.
                leftIcon?.let {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        leftIcon()
                    }
                }
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            start = if (leftIcon != null) 12.dp else 0.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                ) {
                    // The label sits above the value only when a value exists. When the value is
                    // empty, the label moves into the value slot as a placeholder: label "Country"
                    // with value "" shows just "Country" in subtitle1 style.
                    label?.let {
                        if (value.isNotEmpty()) {
                            Text(
                                text = label,
                                color = textColor,
                                style = MaterialTheme.typography.body4
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A single line with an ellipsis, so long values never grow the field. If
                        // both value and label are empty, an empty string is shown and the field
                        // keeps its 64dp minimum height.
                        Text(
                            text = if(value.isEmpty()) (label ?: "") else value,
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.subtitle1.color(
                                textColor
                            )
                        )
                    }
                }
            }
            // Unlike StandardTextField, there is no password branch here; the right icon always
            // uses the 44dp end slot when supplied.
            rightIcon?.let {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(44.dp)
                        .align(Alignment.CenterEnd),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    rightIcon()
                }
            }
        }
    }

    /**
     * Wraps StandardTextField for month/year entry. The raw text lives in local state, while the
     * caller's month and year receive values only when the text holds exactly four digits.
     */
    @Composable
    fun DateTextField(
        month: MutableState<String>,
        year: MutableState<String>,
        label: String = StringResources.getString("expDate"),
        transform: DateInputVisualTransformation = DateInputVisualTransformation(),
        rightIconOnCLick: () -> Unit
    ) {
        // Seeded once from the caller's month and year, so "12" and "27" give "12/27", and two
        // empty strings give "/". remember has no keys, so later outside changes to month or year
        // do not update this text.
        val expDate = remember {
            mutableStateOf("${month.value}/${year.value}")
        }
        // The visual transformation changes only what is drawn; expDate and the digit filtering
        // below always see the raw input.
        StandardTextField(
            value = expDate.value,
            onValueChange = { value ->
                expDate.value = value
                val digits = value.filter { it.isDigit() }
                if (digits.length == 4) {
                    // Non-digits are ignored when splitting, so "12/27" and "1227" both give month
                    // "12" and year "27"; five or more digits fall to the else branch.
                    month.value = digits.substring(0, 2)
                    year.value = digits.substring(2, 4)
                } else {
                    // Any digit count other than four clears both month and year to empty strings while
                    // expDate keeps the partial text, so callers see an empty month/year until the
                    // entry is complete again.
                    month.value = value.subSequence(startIndex = 0, endIndex = 0).toString()
                    year.value = value.subSequence(startIndex = 0, endIndex = 0).toString()
                }
            },
            label = label,
            rightIcon = {
                Icon(
                    imageVector = Icons.Default.HelpOutline,
                    contentDescription = "Help",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable {
                            // The help tap is forwarded to the caller. Passing the icon as
                            // rightIcon makes StandardTextField reserve its 44dp slot.
                            rightIconOnCLick()
                        },
                    tint = MaterialTheme.colors.secondary
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            transformation = transform
        )
    }

    /**
     * Each edit is written unchanged into the caller's cvv state. The field applies no validation
     * or transformation of its own, only the number keyboard type.
     */
    @Composable
    fun CvvTextField(
        cvv: MutableState<String>,
        backgroundColor: Color = defaultBackgroundColor(),
        rightIconOnCLick: () -> Unit
    ) {
        StandardTextField(
            value = cvv.value,
            onValueChange = { newValue ->
                cvv.value = newValue
            },
            label = StringResources.getString("cvv"),
            rightIcon = {
                Icon(
                    imageVector = Icons.Default.HelpOutline,
                    contentDescription = "Help",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable {
                            // Forwarded to the caller, as with DateTextField's help icon.
                            rightIconOnCLick()
                        },
                    tint = MaterialTheme.colors.secondary
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            backgroundColor = backgroundColor
        )
    }
}
