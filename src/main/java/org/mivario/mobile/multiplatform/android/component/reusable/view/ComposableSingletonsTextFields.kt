/*
 * Holds a shared, reassignable decoration lambda that only invokes the inner text field it
 * receives and adds nothing around it.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

object ComposableSingletonsTextFields {
    @JvmField
    var lambda_1: @Composable (
        @Composable @UiComposable () -> Unit,
    ) -> Unit =
        { innerTextField ->
            innerTextField()
        }
}
