/*
 * Keeps one shared, replaceable composable lambda that draws nothing until it is reassigned.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPickerDialogs {
    @JvmField
    var lambda_1: @Composable () -> Unit = {}
}
