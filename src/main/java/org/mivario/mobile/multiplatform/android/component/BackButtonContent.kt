/*
 * Draws the top bar's back arrow as a composable function object. A tap logs a back-button
 * analytics event through the owning TopBar and then navigates up one level with the
 * NavController. The arrow's tint is read from the shared textColor state, so a colour change
 * written to that state redraws the icon.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Back button of the top bar; logs the tap and navigates up.
 */
internal class BackButtonContent(
    private val bar: TopBar,
    private val text: MutableState<String?>,
    private val navController: NavController,
    private val textColor: MutableState<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.padding(0.dp)
        IconButton(
            onClick = {
                val event = AnalyticsEvent.BACK_BUTTON_TAP
                bar.logEvent(event, text.value?.let { AnalyticsEvent.backButtonParams(it) })
                navController.navigateUp()
            },
            modifier = modifier
        ) {
            Icon(
                Icons.Rounded.ArrowBackIos,
                StringResources.getString("backToPreviousPage"),
                modifier = Modifier.padding(0.dp),
                tint = textColor.value
            )
        }
    }
}
