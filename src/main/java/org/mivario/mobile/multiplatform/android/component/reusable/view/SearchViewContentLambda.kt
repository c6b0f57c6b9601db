/*
 * Draws a search bar whose text lives in remembered local state and is reported to the caller
 * through onValueChange on every edit and every clear. The leading icon shows a search glass or a
 * back chevron depending on whether there is text or alwaysShowBack is set. Tapping that icon
 * clears non-empty text and otherwise calls onBackIconClickWhileEmpty. The system back press
 * clears the text only while there is text and the keyboard is hidden. The keyboard's search
 * action passes the current text to onSearch and hides the keyboard, and a trailing close icon
 * clears the text whenever there is any.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.FontUtils.color

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SearchViewContent(
    initialValue: String,
    placeholderText: String,
    alwaysShowBack: Boolean,
    upperText: String?,
    onValueChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onBackIconClickWhileEmpty: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
) {
    // Because of remember, initialValue is read only on first composition, so a later change to
    // that argument does not replace what the field shows.
    val textState = remember { mutableStateOf(TextFieldValue(initialValue)) }
    val isIMEVisible = WindowInsets.isImeVisible
    // With the keyboard open this handler is disabled and does not consume the back press; once
    // the keyboard is gone and text remains, back clears the text instead of leaving the screen.
    val backHandlingEnabled = textState.value.text.isNotEmpty() && !isIMEVisible

    // The clear reports the empty string to the caller before resetting local state, the same
    // order used by both icons below.
    BackHandler(backHandlingEnabled, onBack = {
        onValueChange("")
        textState.value = textState.value.copy(text = "")
    })

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The icon, its description and its size all depend on one test. For example, empty text
        // with alwaysShowBack false gives the search drawable, no description and 30dp; typing "a"
        // switches to the chevron, "Back" and 24dp.
        val iconResId =
            if (textState.value.text.isEmpty() && !alwaysShowBack) R.drawable.ic_search else R.drawable.ic_chevron_back
        val iconContentDescription =
            if (textState.value.text.isEmpty() && !alwaysShowBack) null else "Back"
        val iconSize = if (textState.value.text.isEmpty() && !alwaysShowBack) 30.dp else 24.dp
        Icon(
            painter = painterResource(iconResId),
            contentDescription = iconContentDescription,
            modifier = Modifier
                .size(iconSize)
                .padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                .clickable {
                    // The click tests only for text, not which drawable is showing, so tapping the
                    // search glass on an empty field also calls onBackIconClickWhileEmpty.
                    if (textState.value.text.isNotEmpty()) {
                        onValueChange("")
                        textState.value = textState.value.copy(text = "")
                    } else {
                        onBackIconClickWhileEmpty()
                    }
                },
            tint = MaterialTheme.colors.secondary.setAlpha(0.7f),
        )
        // The Row is overlaid on the icon inside the Box, both starting at the left edge. The 26dp
        // spacer plus the Column's 8dp start padding push the text to the right of the icon.
        Row(
            modifier = Modifier.align(alignment = Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // keeps 26 for padding
            Spacer(modifier = Modifier.width(26.dp))
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The label above the input appears only when upperText is given and the field has
                // text, so an empty field shows just the placeholder from the decoration box.
                if (upperText != null && textState.value.text.isNotEmpty()) {
                    Text(
                        text = upperText,
                        style = MaterialTheme.typography.body4,
                        color = MaterialTheme.colors.neutralGray60,
                    )
                    // Keeps a 2dp gap between the label and the input line.
                    Spacer(modifier = Modifier.height(2.dp))
                }
                // The field displays textState, so the local write in onValueChange is what makes
                // typed characters appear; the caller receives only the plain text, not the
                // selection.
                BasicTextField(
                    value = textState.value,
                    onValueChange = {
                        textState.value = it
                        onValueChange(it.text)
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        onSearch(textState.value.text)
                        keyboardController?.hide()
                    }),
                    textStyle = MaterialTheme.typography.subtitle1.color(MaterialTheme.colors.secondary),
                    cursorBrush = SolidColor(MaterialTheme.colors.secondary),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 1.dp)
                        .focusRequester(focusRequester),
                    decorationBox = { innerTextField ->
                        SearchViewDecorationBox(
                            placeholderText = placeholderText,
                            innerTextField = innerTextField,
                            textState = textState.value,
                        )
                    },
                )
            }
        }
        // The close icon is aligned to the right end of the Box. Its clickable comes before
        // padding in the modifier chain, so the padded area around the 28dp icon also responds to
        // taps.
        if (textState.value.text.isNotEmpty()) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = "Clear",
                modifier = Modifier
                    .clickable {
                        // Clears in the same order as the back handler: the caller is told first,
                        // then local state is emptied, which hides this icon.
                        onValueChange("")
                        textState.value = textState.value.copy(text = "")
                    }
                    .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp)
                    .size(28.dp)
                    .align(alignment = Alignment.CenterEnd),
                tint = MaterialTheme.colors.secondary,
            )
        }
    }
}
