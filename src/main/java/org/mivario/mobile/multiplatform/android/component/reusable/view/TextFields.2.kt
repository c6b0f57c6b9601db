/*
 * Preview that shows a StandardTextField with empty text, a no-op change handler and the
 * keyCardNumber validation pattern.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.model.TextValidation

@Composable
fun TextFields.BuildUIPreview()
{
    StandardTextField(
        value = "",
        onValueChange = {},
        regexValidation = TextValidation.keyCardNumber
    )
}
