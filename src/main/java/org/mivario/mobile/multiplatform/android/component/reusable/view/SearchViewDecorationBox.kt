package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor

/** The search field's inner text, with the placeholder under it while the field is empty. */
@Composable
internal fun SearchViewDecorationBox(
    placeholderText: String,
    innerTextField: @Composable () -> Unit,
    textState: TextFieldValue,
) = Box {
    // The placeholder comes before the inner field in the Box, so the field's text and cursor are
    // drawn over it.
    if (textState.text.isEmpty()) {
        Text(placeholderText, color = MaterialTheme.colors.GrayTextColor, style = MaterialTheme.typography.body1)
    }
    innerTextField()
}
