/*
 * Renders a full-screen bottom sheet where the user picks how many of their available KeyTix to
 * activate. BuildUI keeps the chosen count in remembered Compose state that starts at 1. The
 * quantity adjuster and the select-all button write to that state, and the text and buttons read
 * it on each recomposition. Tapping Activate logs an analytics event, hands the current count to
 * the caller's onActivate, then closes the sheet through the main activity. Cancel logs its own
 * event and closes the sheet, and the close icon only closes it.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.QuantityAdjusters
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class ActivateKeyTixBottomSheetContent : AnalyticsLoggable {
  @Composable
  fun BuildUI(keyTixQuantity: Int, onActivate: (Int) -> Unit) {
    // The activity is looked up from the local context during composition so that the click
    // lambdas below can close the sheet.
    val mainActivity = LocalContext.current.getMainActivity()
    // remember keeps the count across recompositions but has no key, so a new keyTixQuantity does
    // not reset it. It starts at 1 even when fewer KeyTix are available.
    var keyTixActivating = remember { mutableIntStateOf(1) }
    Box(
      Modifier.background(MaterialTheme.colors.surface).fillMaxSize()
    ) {
      Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(14.dp)) {
          // The weighted spacer takes all the free width, which pushes the close icon to the right
          // edge.
          Spacer(Modifier.weight(1f))
          Icon(
            Icons.Sharp.Close,
            contentDescription = "Close",
            Modifier.size(24.dp).clickable {
              mainActivity.closeBottomSheet()
            },
            tint = MaterialTheme.colors.neutralGray60
          )
        }
        PaddedColumn.PaddedColumn(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
          //Title
          Text(
            StringResources.getString("activateKeytix"),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2
          )
          Spacer(Modifier.height(10.dp))
          Text(
            StringResources.getString("onceActivated"),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
          )
          Text(
            StringResources.getString("keytixExpire"),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
          )

          Spacer(Modifier.height(32.dp))
          // The divider sits between two equal 32 dp gaps and separates the explanatory text from
          // the selection controls.
          Divider()
          Spacer(Modifier.height(32.dp))

          //Available key tix
          Text(
            "($keyTixQuantity) Transit KeyTix available",
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
          )
          Spacer(Modifier.height(24.dp))

          //Quantiy selector
          Row {
            // Equal-weight spacers on both sides keep the adjuster column centred horizontally.
            Spacer(Modifier.weight(1f))
            Column {
              // The adjuster gets keyTixQuantity as its bound and the current selection; the sheet
              // itself trusts whatever value onCountChanged reports.
              QuantityAdjusters().QuantityAdjusterHorizontal(keyTixQuantity, keyTixActivating.intValue, onCountChanged = { quantity ->
                keyTixActivating.intValue = quantity
              })
              Spacer(Modifier.height(12.dp))
              // The button is disabled once everything is already selected. With 5 available and 5
              // chosen it greys out; with 2 chosen, a tap sets the count to 5.
              Buttons.PrimaryOutlineButton(StringResources.getString("selectAllKeytix"), Modifier.width(222.dp), enabled = keyTixActivating.intValue != keyTixQuantity, onClick = {
                keyTixActivating.intValue = keyTixQuantity
              })
            }
            Spacer(Modifier.weight(1f))
          }
          // This spacer takes the leftover height, so the action buttons sit at the bottom of the
          // sheet.
          Spacer(Modifier.weight(1f))

          //Action buttons
          Row() {
            // Both buttons have weight 1f, so they split the row width evenly after the 14 dp gap.
            Buttons.PrimaryOutlineButton(StringResources.getString("cancel"), modifier = Modifier.weight(1f), onClick = {
              logEvent(AnalyticsEvent.KEYTIX_SHEET_CANCEL_TAP)
              mainActivity.closeBottomSheet()
            })
            Spacer(Modifier.width(14.dp))
            // The button is always enabled. Its click logs first, then passes the selected count
            // to onActivate, and only then closes the sheet.
            Buttons.PrimaryButton(
              StringResources.getString("activateTix"),
              modifier = Modifier.weight(1f),
              onClick = {
                logEvent(AnalyticsEvent.KEYTIX_SHEET_ACTIVATE_TAP)
                onActivate(keyTixActivating.intValue)
                mainActivity.closeBottomSheet()
              },
              buttonColor = MaterialTheme.colors.buttonColor,
              enabled = true
            )
          }
          // Bottom margin below the action row.
          Spacer(Modifier.height(32.dp))
        }
      }
    }
  }
}
