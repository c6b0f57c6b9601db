/*
 * Action that asks the given FocusRequester to move focus to its attached element on each call.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusAction(private val focusRequester: FocusRequester) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }

}
