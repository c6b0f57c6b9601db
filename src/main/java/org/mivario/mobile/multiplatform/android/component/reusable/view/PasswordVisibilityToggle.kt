/*
 * Click handler that flips the shared hidden flag, so successive calls alternate between hidden
 * and shown.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(private val passwordIsHiddenState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        passwordIsHiddenState.value = !passwordIsHiddenState.value
    }

}
