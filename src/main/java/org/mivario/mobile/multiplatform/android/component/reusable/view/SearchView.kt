/*
 * Provides two search-bar composables: a tappable row showing only placeholder text, and an
 * editable single-line search field. Both clamp the ambient density and font scale and re-provide
 * them to their content. The editable field keeps its text in one remembered
 * MutableState<TextFieldValue> and hands it to four small action objects for back, clear, text
 * change and search. Those objects write that state and forward the plain text to the caller's
 * callbacks, and the icons are chosen again from the same state on each recomposition.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

object SearchView: AnalyticsLoggable {

    /**
     * Draws a full-width box with the placeholder text. The whole padded area calls onClick,
     * because clickable comes before padding in the modifier chain.
     */
    @Composable
    fun SearchViewAsButton(
        placeholderText: String = "",
        backgroundColor: Color = MaterialTheme.colors.surface,
        onClick: () -> Unit = {},
    ) {
        val fontScale = LocalDensity.current.fontScale.coerceIn(0.85f, 1.9f) // Set a safe range for font scaling
        // Clamps screen density to 1–3: a device reporting 3.5 is drawn as if at 3, and 0.75 is
        // raised to 1.
        val providedScale = LocalDensity.current.density.coerceIn(1f, 3f)

        // Overrides LocalDensity only for the content below, so the clamped values drive dp and sp
        // conversions there.
        CompositionLocalProvider(
            LocalDensity provides Density(density = providedScale, fontScale = fontScale),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .clickable(onClick = onClick)
                    .padding(16.dp)
            ) {
                Text(text = placeholderText)
            }
        }
    }

    @Composable
    fun SearchView(
        placeholderText: String = "",
        upperText: String? = null,
        initialValue: String = "",
        backgroundColor: Color = MaterialTheme.colors.surface,
        focusOnLaunch: Boolean = false,
        alwaysShowBack: Boolean = false,
        onBackIconClickWhileEmpty: (() -> Unit)? = null,
        onValueChange: (String) -> Unit = {},
        onSearch: (String) -> Unit = {}
    ) {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        // As in SearchViewAsButton, a fontScale of 2.0 becomes 1.9 and 0.8 becomes 0.85.
        val fontScale = LocalDensity.current.fontScale.coerceIn(0.85f, 1.9f) // Set a safe range for font scaling
        val providedScale = LocalDensity.current.density.coerceIn(1f, 3f)

        CompositionLocalProvider(
            LocalDensity provides Density(density = providedScale, fontScale = fontScale),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
            ) {
                // Remembered without keys, so initialValue is read only on first composition; a
                // later initialValue does not replace the text.
                val value = remember { mutableStateOf(TextFieldValue(initialValue)) }

                upperText?.let { Text(text = it) }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shown when alwaysShowBack is set or text exists. Its action clears any text,
                    // and otherwise calls onBackIconClickWhileEmpty.
                    if (alwaysShowBack || value.value.text.isNotEmpty()) {
                        IconButton(onClick = SearchViewBackAction(onValueChange, onBackIconClickWhileEmpty, value)) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                    // The field is controlled: it shows value.value and changes only when
                    // SearchViewTextChangeAction writes the edit back. The keyboard's search key
                    // runs SearchViewSearchAction.
                    TextField(
                        value = value.value,
                        onValueChange = SearchViewTextChangeAction(onValueChange, value),
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester),
                        placeholder = { Text(text = placeholderText) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = SearchViewSearchAction(onSearch, keyboardController, value)
                        )
                    )
                    // Shown only while text exists, so clearing also removes this icon on the next
                    // recomposition.
                    if (value.value.text.isNotEmpty()) {
                        IconButton(onClick = SearchViewClearAction(onValueChange, value)) {
                            Icon(Icons.Filled.Clear, contentDescription = null)
                        }
                    }
                }
            }
        }

        // Request focus for SearchView when it is displayed
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when SearchView enters composition; turning
            // focusOnLaunch on later does not request focus.
            if (focusOnLaunch) {
                focusRequester.requestFocus()
            }
        }
    }

}
