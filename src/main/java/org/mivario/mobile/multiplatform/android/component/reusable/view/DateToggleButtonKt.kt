/*
 * Shows DateToggleButton.BuildUI inside the app theme, using a saveable current instant and a new
 * dialog state.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vanpra.composematerialdialogs.rememberMaterialDialogState

import java.time.Instant

import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

@Composable
fun BuildDateToggleButtonPreview() {
  // The instant starts at the time of first composition and is kept across recomposition and
  // saved-state restores.
  val currentDateSelected = rememberSaveable { mutableStateOf(Instant.now()) }
  val datePickerDialogState = rememberMaterialDialogState()

  MIVARIOApplicationTheme {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      // BuildUI gets the MutableState itself rather than its value, so it can both read and
      // replace the selected instant.
      DateToggleButton.BuildUI(currentDateSelected, datePickerDialogState)
    }
  }
}
