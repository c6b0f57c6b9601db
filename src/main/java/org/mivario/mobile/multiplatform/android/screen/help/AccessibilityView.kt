/*
 * Builds the accessibility help screen with Jetpack Compose. On each composition it sets the host
 * activity's top bar, then lays out a scrollable column with a heading, an intro paragraph, four
 * tappable cards and a closing button. Each card and the button handle a tap in two steps: they
 * log a distinct AnalyticsEvent, then call a HelpNavigation function with the activity. The
 * activity taken from the composition's context is the one shared value, used for the top bar and
 * passed to every navigation call. All visible text is fetched by key through StringResources.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The class holds no fields, and the unqualified logEvent calls in the click handlers resolve
 * against this AnalyticsLoggable instance.
 */
class AccessibilityView : AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // The same activity reference is captured by all five click lambdas, so every navigation
        // targets the activity that hosts this composition.
        val activity = context.getMainActivity()

        // This call sits directly in the composable body rather than in an effect, so it runs
        // again on every recomposition, passing the same title key, route and primary color each
        // time.
        activity.updateTopBar(
            mainText = StringResources.getString("accessibility"),
            routeCheck = HelpNavigation.Routes.accessibility,
            backgroundColor = MaterialTheme.colors.primary
        )

        // Scrolling keeps the lower cards and the button reachable on short screens; the outer
        // spacers alone add 32 + 4 × 10 + 48 = 120 dp.
        PaddedColumn.PaddedColumn(scrollable = true) {
            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = StringResources.getString("ourDedication"),
                style = MaterialTheme.typography.h3
            )

            Text(
                text = StringResources.getString("weStrive"),
                style = MaterialTheme.typography.body3
            )

            Spacer(modifier = Modifier.height(10.dp))
            // Each card calls clickable on this base, which returns a new Modifier, so the four
            // cards get separate handlers while titleModifier itself stays fill-width only.
            val titleModifier = Modifier.fillMaxWidth()
            // Used as the title's start padding, the divider indent and the description's start
            // padding, so title, rule and body share one left edge; changing it moves all three in
            // every card.
            val titleStart = 15.dp
            val paddingEnd = 8.dp
            // A tap anywhere on the card logs ACCESSIBILITY_TRAVEL_TAP first and then opens
            // travelAccessibility; the three cards below repeat this layout with their own event,
            // strings and destination.
            Card(modifier = titleModifier.clickable(
                onClick = {
                    logEvent(AnalyticsEvent.ACCESSIBILITY_TRAVEL_TAP)
                    HelpNavigation.travelAccessibility(activity)
                }
            ),
                backgroundColor = MaterialTheme.colors.surface) { Column {
                Row {
                    // weight(1f) gives the title all the width the chevron leaves, which pins the
                    // icon to the card's end whatever the title's length.
                    Text(text = StringResources.getString("getAround"),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = titleStart, top = 10.dp, bottom = 10.dp))
                    Icon(
                        painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "More",
                        modifier = Modifier.padding(all = 8.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
                // The indent matches titleStart, so the rule begins under the title text rather
                // than at the card edge.
                Divider(
                    startIndent = titleStart,
                    color = MaterialTheme.colors.primary
                )
                Text(
                    text = StringResources.getString("getAroundDesc"),
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(start = titleStart, top = 10.dp, end = paddingEnd))
                // The description has no bottom padding, so this spacer supplies the gap to the
                // card's lower edge.
                Spacer(modifier = Modifier.height(15.dp))
            } }
            Spacer(modifier = Modifier.height(10.dp))
            // Same layout as the travel card; a tap records ACCESSIBILITY_ADVICE_TAP and then
            // calls adviceAndHelp.
            Card(modifier = titleModifier.clickable(
                onClick = {
                    logEvent(AnalyticsEvent.ACCESSIBILITY_ADVICE_TAP)
                    HelpNavigation.adviceAndHelp(activity)
                }
            ),
                backgroundColor = MaterialTheme.colors.surface) { Column {
                Row {
                    Text(text = StringResources.getString("adviceHelp"),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = titleStart, top = 10.dp, bottom = 10.dp))
                    Icon(
                        painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "More",
                        modifier = Modifier.padding(all = 8.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
                Divider(
                    startIndent = titleStart,
                    color = MaterialTheme.colors.primary
                )
                Text(
                    text = StringResources.getString("adviceAndHelpDesc"),
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(start = titleStart, top = 10.dp, end = paddingEnd))
                Spacer(modifier = Modifier.height(15.dp))
            } }
            Spacer(modifier = Modifier.height(10.dp))
            // Same layout; a tap records ACCESSIBILITY_MOBILITY_TAP and then calls
            // mobilityDevices.
            Card(modifier = titleModifier.clickable(
                onClick = {
                    logEvent(AnalyticsEvent.ACCESSIBILITY_MOBILITY_TAP)
                    HelpNavigation.mobilityDevices(activity)
                }
            ),
                backgroundColor = MaterialTheme.colors.surface) { Column {
                Row {
                    Text(text = StringResources.getString("mobilityDevices"),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = titleStart, top = 10.dp, bottom = 10.dp))
                    Icon(
                        painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "More",
                        modifier = Modifier.padding(all = 8.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
                Divider(
                    startIndent = titleStart,
                    color = MaterialTheme.colors.primary
                )
                Text(
                    text = StringResources.getString("mobilityDevicesDesc"),
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(start = titleStart, top = 10.dp, end = paddingEnd))
                Spacer(modifier = Modifier.height(15.dp))
            } }
            Spacer(modifier = Modifier.height(10.dp))
            // Same layout; a tap records ACCESSIBILITY_ANIMALS_TAP and then calls serviceAnimals.
            Card(modifier = titleModifier.clickable(
                onClick = {
                    logEvent(AnalyticsEvent.ACCESSIBILITY_ANIMALS_TAP)
                    HelpNavigation.serviceAnimals(activity)
                }
            ),
                backgroundColor = MaterialTheme.colors.surface) { Column {
                Row {
                    Text(text = StringResources.getString("serviceAnimals"),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = titleStart, top = 10.dp, bottom = 10.dp))
                    Icon(
                        painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "More",
                        modifier = Modifier.padding(all = 8.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
                Divider(
                    startIndent = titleStart,
                    color = MaterialTheme.colors.primary
                )
                Text(
                    text = StringResources.getString("serviceAnimalsDesc"),
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(start = titleStart, top = 10.dp, end = paddingEnd))
                Spacer(modifier = Modifier.height(15.dp))
            } }
            // At 48 dp, wider than the 10 dp gaps between cards, this sets the button apart from
            // the card list.
            Spacer(modifier = Modifier.height(48.dp))
            // The button follows the same log-then-navigate order with
            // ACCESSIBILITY_LEARN_MORE_TAP and learnMore; its 16 dp bottom padding keeps it off
            // the end of the scrolled column.
            Buttons.PrimaryButton(
                text = StringResources.getString("learnMoreAccessibility"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                buttonColor = MaterialTheme.colors.buttonColor,
                onClick = {
                    logEvent(AnalyticsEvent.ACCESSIBILITY_LEARN_MORE_TAP)
                    HelpNavigation.learnMore(activity)
                })
        }
    }
}
