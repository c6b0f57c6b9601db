/*
 * Previews one SelectionTextField with a no-op callback, declared as an extension on
 * SelectionTextFields.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun SelectionTextFields.BuildUIPreview() {
    SelectionTextField({}, "Text")
}
