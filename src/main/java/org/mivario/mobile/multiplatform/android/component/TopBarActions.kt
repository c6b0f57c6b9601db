/*
 * Lays out the top bar's action items in a row, turning each button item into an IconButton and
 * each toggle item into an IconToggleButton, each a 32dp square with 16dp start padding, then ends
 * with an 8dp spacer. Both the list and the text color are MutableState, so reading them during
 * composition redraws the row when either changes.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.actions.ActionItemButton
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

internal class TopBarActions(
  private val textColor: MutableState<Color>,
  private val actions: MutableState<List<ActionItem>>
) {
  @Composable
  fun RowScope.Content(){
    // Items that are neither buttons nor toggles are skipped; an empty list leaves only the
    // spacer.
    actions.value.forEach { item ->
      if(item is ActionItemButton) {
        IconButton(
          modifier = Modifier
            .padding(start = 16.dp)
            .height(32.dp)
            .aspectRatio(1f),
          onClick = item.onClick
        ) { TopBarActionButtonIcon(textColor, item).Content() }
      }else if(item is ActionItemToggle) {
        // One value feeds both checked and the icon, keeping the toggle's state and its artwork in
        // step.
        val isActive = item.isActive.getState(false).value

        IconToggleButton(
          modifier = Modifier
            .padding(start = 16.dp)
            .height(32.dp)
            .aspectRatio(1f),
          checked = isActive,
          onCheckedChange = item.onClick
        ) { TopBarActionToggleIcon(textColor, isActive, item).Content() }
      }
    }
    Spacer(Modifier.width(8.dp))
  }

}
