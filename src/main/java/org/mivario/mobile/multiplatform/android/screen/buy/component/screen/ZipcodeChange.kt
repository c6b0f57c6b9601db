package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class ZipcodeChange(
    val zipcode: MutableState<String>
) : (String) -> Unit {
    // Input is cut to its first five characters
    override operator fun invoke(new: String) {
        // For example, "12345-6789" becomes "12345"; shorter input is kept unchanged.
        zipcode.value = new.take(5)
    }
}
