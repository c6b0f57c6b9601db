/*
 * Draws a top bar button's icon tinted with the shared text color and, for a positive badge
 * number, overlays a red circle holding that number at the icon's upper right, drawn after the
 * icon so it sits on top.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.actions.ActionItemButton
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils.size

/**
 * Content casts item to ActionItemButton, so only button items may be passed, which is what
 * TopBarActions does. The tint is read from textColor.value during composition.
 */
internal class TopBarActionButtonIcon(
  private val textColor: MutableState<Color>,
  private val item: ActionItem,
){
  @Composable
  fun Content(){
    Icon(
      item.baseIcon,
      item.baseText,
      modifier = Modifier.fillMaxSize().aspectRatio(1f),
      tint = textColor.value
    )

    // Small red badge with the count, shown only for a positive number
    (item as ActionItemButton).badgeNumber?.let { num ->
      if(num > 0){
        // Offset comes before background, so the 12dp red circle moves with the text, 9.5dp right
        // and 6.5dp up; a count of 5 shows as a white 8sp "5".
        CappedText(
          num.toString(),
          modifier = Modifier
            .size(12.dp)
            .offset(9.5.dp, -(6.5).dp)
            .background(color = MaterialTheme.colors.alertRed, CircleShape),
          color = Color.White,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body4
            .size(8.sp)
        )
      }
    }
  }
}
