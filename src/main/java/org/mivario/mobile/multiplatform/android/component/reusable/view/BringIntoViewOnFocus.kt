/*
 * Focus-change callback that, whenever the field gains focus, asks the requester to scroll it into
 * view; losing focus does nothing.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class BringIntoViewOnFocus(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // bringIntoView suspends, so it is launched in the supplied scope instead of running
            // inside this non-suspending callback.
            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        }
    }
}
