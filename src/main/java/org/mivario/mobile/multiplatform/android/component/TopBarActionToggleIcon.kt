/*
 * Draws a toggle action's icon, tinted with the shared text color, choosing the activated or base
 * icon and description from the isActive flag the caller supplies rather than from the item.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle

internal class TopBarActionToggleIcon(
  private val textColor: MutableState<Color>,
  private val isActive: Boolean,
  private val item: ActionItem
){
  @Composable
  fun Content(){
    // When isActive is true, item must be an ActionItemToggle, or these casts throw.
    Icon(
      if(isActive) (item as ActionItemToggle).activatedIcon else item.baseIcon,
      if(isActive) (item as ActionItemToggle).activatedText else item.baseText,
      modifier = Modifier.fillMaxSize().aspectRatio(1f),
      tint = textColor.value
    )
  }
}
