package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue

/**
 * Dashed rounded border drawn behind the empty KeyTix view.
 */
internal val EmptyKeyTixViewBorder: DrawScope.() -> Unit = {
    drawRoundRect(
        color = MivarioBlue,
        cornerRadius = CornerRadius(30.dp.toPx()),
        style = Stroke(
            width = 2F,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(10F, 10F),
                phase = 0F
            )
        )
    )
}
