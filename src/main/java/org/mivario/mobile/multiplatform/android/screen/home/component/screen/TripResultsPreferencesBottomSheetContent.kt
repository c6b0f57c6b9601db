/*
 * Shows a bottom sheet where the user edits trip-result preferences: transit modes, the
 * minimize-walking, wheelchair and fewest-transfer switches and, if enabled, auto-refresh. All
 * edits live in local Compose state seeded from `currentPreferences` and reach the caller only
 * when the update button is tapped. That tap builds a new `Preferences`, passes it to
 * `updatePreferences` and then closes the sheet through the main activity. Closing with the X icon
 * drops the edits.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.DynamicLayout.DynamicLayoutStack
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons.PrimaryButton
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables.Switch
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.RoundedSelectionToggleSet
import org.mivario.mobile.multiplatform.android.component.reusable.view.RoundedSelectionToggleSet.ToggleItem
import org.mivario.mobile.multiplatform.android.component.reusable.view.SmallRowOption
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.regionalRail
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.NewSection
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.account.AccessibilityOptions
import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.platform.StringResources.getString
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.replaceAll

/**
 * Holds no state of its own; everything is kept in `remember` slots inside `BuildUI`, so each time
 * the sheet is composed it starts from the preferences passed in.
 */
class TripResultsPreferencesBottomSheetContent {
    /**
     * Draws the sheet and reports the edited preferences once through `updatePreferences`. The
     * `remember` calls below have no keys, so a new `currentPreferences` passed while the sheet
     * stays composed does not reset the values on screen.
     */
    @Composable
    fun BuildUI(
        currentPreferences: Preferences,
        showAccountPreferences: Boolean = false,
        updatePreferences: (
            value: Preferences
        ) -> Unit
    ){
        // Activity hosting the bottom sheet, used to close it
        val globalActivity = LocalContext.current
        // Both the close icon and the update button use this activity's `closeBottomSheet`. That
        // is how the sheet is dismissed from inside its own content.
        val mainActivity = globalActivity.getMainActivity()
        // Read once per composition and compared with 1.4 further down, the same value passed as
        // the `DynamicLayoutStack` breakpoint. For example, at a font scale of 1.3 the explainer
        // text gets a weight; at 1.5 it does not.
        val fontScale = LocalConfiguration.current.fontScale

        // Track user's preferences locally until the "update" button is tapped
        val preferenceSettings = remember { mutableStateOf(currentPreferences) }
        // These four states drive the switches. Each starts from the preferences' own field. Only
        // `autoRefreshEnabled` is copied straight into the result; the other three act through
        // `selectedAccessibilityOptions`.
        val minimizeWalkingToggle = remember { mutableStateOf(preferenceSettings.value.minimizeWalking) }
        val wheelchairAccessibleToggle = remember { mutableStateOf(preferenceSettings.value.wheelchairAccessible) }
        val fewestTransferToggle = remember { mutableStateOf(preferenceSettings.value.fewestTransfers) }
        val autoRefreshEnabled = remember { mutableStateOf(preferenceSettings.value.autoRefreshEnabled) }

        // Not remembered, so the list is rebuilt on every recomposition. It has to be built here
        // because `painterResource` and `MaterialTheme.colors` can only be read inside a
        // composable. All three items share the regional rail color.
        val modeOptions = listOf(
            ToggleItem(getString("bus"), RouteType.BUS, painterResource(R.drawable.ic_route_bus), MaterialTheme.colors.regionalRail),
            ToggleItem(getString("metro"), RouteType.METRO, painterResource(R.drawable.ic_route_metro), MaterialTheme.colors.regionalRail),
            ToggleItem(getString("regionalRail"), RouteType.RR, painterResource(R.drawable.ic_route_regional_rail), MaterialTheme.colors.regionalRail)
        )

        // Track the options selected by the user
        val selectedOptions = remember { mutableStateListOf(*RoundedSelectionToggleSet.mapSelectionsToOptions(preferenceSettings.value.modes, modeOptions).toTypedArray()) }
        // A plain mutable list, not Compose state, so changing it never triggers recomposition by
        // itself. The switch states change alongside it and do that. `toMutableList` gives a
        // separate list, so the incoming `Preferences` is not changed while the user edits.
        val selectedAccessibilityOptions = remember { preferenceSettings.value.accessibilityOptions.toMutableList() }

        // A full-size background fills the sheet so the content underneath does not show through.
        Box(modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Top bar that holds only the close icon.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
                ) {
                    // A weighted spacer takes up the free width and pushes the close icon to the
                    // right edge.
                    Spacer(Modifier.weight(1f))
                    Icon(
                        Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Closes without calling `updatePreferences`, so any changes made
                                // in this session are discarded.
                                mainActivity.closeBottomSheet()
                            },
                        tint = MaterialTheme.colors.onBackground
                    )
                }
                // Header
                Row(
                    Modifier
                        .fillMaxWidth()
                        .drawBorder(MaterialTheme.colors.onBackground, bottom = Dp.Hairline),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
                ) {
                    // The header row above draws a hairline border under this title.
                    Text(getString("preferences"),
                        Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 14.dp),
                        color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.h1)
                }

                // Scrollable so the whole form, including the update button at the bottom, stays
                // reachable at large font scales.
                PaddedColumn.PaddedColumn(modifier = Modifier.fillMaxSize(), scrollable = true) {
                    Text(getString("tripPreferencesContext"),
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 32.dp, horizontal = 0.dp),
                        color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle1)

                    // Heading for the mode selector that follows.
                    Text(getString("modesOfMivarioTransit"),
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.h3)

                    // Multi-select with `allowNone = true`, so the user can clear every mode and
                    // the saved `modes` list can end up empty. `toList()` hands the set a fixed
                    // snapshot of the current selection.
                    RoundedSelectionToggleSet.RoundedSelectionToggleSet(
                        toggleItems = modeOptions,
                        selectOnlyOne = false,
                        allowNone = true,
                        selectedItems = selectedOptions.toList()
                    ) {
                        // The set reports the full new selection. It replaces the contents of the
                        // state list, which recomposes the set with the new snapshot.
                        selectedOptions.replaceAll(it)
                    }

                    Text(getString("accessibilityOtherPreferences"), Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 40.dp, end = 0.dp, bottom = 0.dp),
                        color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.h3)

                    // Minimize walking
                    SmallRowOption.SmallRowOption(
                        icon = painterResource(R.drawable.ic_walk),
                        text = getString("minimizeWalking"),
                        rightComponent = {
                            Switch(checked = minimizeWalkingToggle.value,
                                onCheckedChange = {
                                    Utils.logEvent(AnalyticsEvent.TRIP_PREFERENCES_MINIMIZE_WALKING_TAP)
                                    if (minimizeWalkingToggle.value) {
                                        // The branch reads the switch value before it is flipped
                                        // below. Example: the switch is off, the tap adds
                                        // `MINIMIZE_WALKING` and turns it on; the next tap removes
                                        // it and turns it off.
                                        selectedAccessibilityOptions.remove(AccessibilityOptions.MINIMIZE_WALKING)
                                    } else {
                                        // `add` appends, so the list order follows the order in
                                        // which options were switched on.
                                        selectedAccessibilityOptions.add(AccessibilityOptions.MINIMIZE_WALKING)
                                    }
                                    minimizeWalkingToggle.value = !minimizeWalkingToggle.value })
                        },
                        onClick = {
                        })

                    // Wheelchair accessible
                    SmallRowOption.SmallRowOption(
                        icon = painterResource(R.drawable.ic_wheelchair),
                        text = getString("wheelchairAccessible"),
                        rightComponent = {
                            Switch(checked = wheelchairAccessibleToggle.value,
                                onCheckedChange = {
                                    Utils.logEvent(AnalyticsEvent.TRIP_PREFERENCES_WHEELCHAIR_ACCESSIBLE_TAP)
                                    if (wheelchairAccessibleToggle.value) {
                                        // Same pattern as minimize walking: remove when the switch
                                        // was on, add when it was off, then flip the state.
                                        selectedAccessibilityOptions.remove(AccessibilityOptions.WHEELCHAIR_ACCESSIBLE)
                                    } else {
                                        // Adds the wheelchair option when the switch was off
                                        // before this tap.
                                        selectedAccessibilityOptions.add(AccessibilityOptions.WHEELCHAIR_ACCESSIBLE)
                                    }
                                    wheelchairAccessibleToggle.value = !wheelchairAccessibleToggle.value })
                                 },
                        onClick = {
                        })

                    // Fewest transfers
                    SmallRowOption.SmallRowOption(
                        icon = painterResource(R.drawable.ic_transfer_horizontal),
                        text = getString("fewestTransfers"),
                        rightComponent = {
                            Switch(checked = fewestTransferToggle.value,
                                onCheckedChange = {
                                    Utils.logEvent(AnalyticsEvent.TRIP_PREFERENCES_FEWEST_TRANSFERS_TAP)
                                    if (fewestTransferToggle.value) {
                                        // Same remove-or-add pattern, keyed on the
                                        // fewest-transfers state before the flip.
                                        selectedAccessibilityOptions.remove(AccessibilityOptions.FEWEST_TRANSFERS)
                                    } else {
                                        // Adds the fewest-transfers option when the switch was off
                                        // before this tap.
                                        selectedAccessibilityOptions.add(AccessibilityOptions.FEWEST_TRANSFERS)
                                    }
                                    fewestTransferToggle.value = !fewestTransferToggle.value })
                                 },
                        onClick = {
                        })
                    // Fixed gap between the switch rows and whatever follows, whether the
                    // auto-refresh section or the update button.
                    Spacer(Modifier.height(40.dp))

                    // The auto-refresh section is hidden unless the caller asks for account
                    // preferences. When hidden, `autoRefreshEnabled` keeps its initial value and
                    // is still written into the result on update.
                    if (showAccountPreferences) {
                        NewSection {
                            Text(getString("autoRefresh"), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3.bold())
                            // The explainer gets a weight only below the same 1.4 font scale, so
                            // it shares the width with the switch. At or above 1.4 it keeps its
                            // natural size.
                            DynamicLayoutStack(
                                breakpoint = 1.4f,
                                verticalContentModifier = Modifier.fillMaxHeight()
                            ) {
                                // The explainer comes from the initial preferences snapshot; it is
                                // not edited here.
                                Text(
                                    preferenceSettings.value.autoRefreshExplainer,
                                    modifier = if (fontScale < 1.4f) Modifier.weight(1f) else Modifier,
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.body3
                                )

                                // Only flips local state and logs a tap. The new value reaches the
                                // caller through the copy made when update is tapped.
                                Switch(checked = autoRefreshEnabled.value,
                                    onCheckedChange = {
                                        Utils.logEvent(AnalyticsEvent.GLOBAL_PREFERENCES_AUTO_REFRESH_ENABLED_TAP)
                                        autoRefreshEnabled.value = !autoRefreshEnabled.value })
                            }
                        }
                    }
                    // Row holding the update button, spaced from the content above.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 36.dp, horizontal = 0.dp),
    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                    ) {
                        // Turns the local selections into a new `Preferences`, hands it to the
                        // caller and closes the sheet, in that order.
                        PrimaryButton(
                            text = getString("updatePreferences"),
                            modifier = Modifier.weight(1f),
                            buttonColor = MaterialTheme.colors.buttonColor
                        ) {
                            // update preferences
                            var preferenceSelections: ArrayList<RouteType> = arrayListOf()
                            // Builds the mode list in selection order and skips items whose value
                            // is null. Example: with Bus and Regional Rail selected, the result is
                            // `[BUS, RR]`.
                            for (option in selectedOptions) {
                                val thisOption = option.value
                                if (thisOption != null) {
                                    preferenceSelections.add(thisOption)
                                }
                            }
                            // `copy` keeps every field not named here from the preferences first
                            // passed in. The same `selectedAccessibilityOptions` list object is
                            // stored in the result.
                            preferenceSettings.value = preferenceSettings.value.copy(modes = preferenceSelections, accessibilityOptions = selectedAccessibilityOptions, autoRefreshEnabled = autoRefreshEnabled.value)
                            // Called before the sheet closes, so the caller gets the new
                            // preferences while this content is still composed.
                            updatePreferences(preferenceSettings.value)
                            // Closes the sheet after the caller has been updated.
                            mainActivity.closeBottomSheet()
                        }
                    }
                }
            }
        }
    }
}
