/*
 * Sets the shared visibility flag to true, which Compose observes. Repeated calls leave the flag
 * unchanged.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

/**
 * Method to open the security questions Dialog.
 */
class SecurityQuestionsDialogOpener(
    private val securityQuestionsDialogVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        securityQuestionsDialogVisible.value = true
    }
}
