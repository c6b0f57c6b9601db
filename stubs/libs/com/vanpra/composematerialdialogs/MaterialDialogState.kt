// Stand-in for com.vanpra.composematerialdialogs' MaterialDialogState (only 0.5.1 is served, and it
// has no such class): whether a dialog shows, which composition reads; show() and hide() change it.
package com.vanpra.composematerialdialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

class MaterialDialogState(initialValue: Boolean = false) {
    var showing by mutableStateOf(initialValue)

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    rememberSaveable(saver = Saver({ it.showing }, { MaterialDialogState(it) })) {
        MaterialDialogState(initialValue)
    }
