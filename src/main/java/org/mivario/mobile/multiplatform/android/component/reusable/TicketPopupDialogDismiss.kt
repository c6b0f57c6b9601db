/*
 * Builds a click handler that hides a dialog by clearing its visibility flag.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.runtime.MutableState

fun TicketPopupDialogDismiss(
    visibleState: MutableState<Boolean>
): () -> Unit = {
    visibleState.value = false
}
