/*
 * Builds the home screen in Compose: a colored header with the greeting top bar, an optional
 * active-ticket card and a search button, then a row of Favorites, Nearby and Alerts tabs over the
 * selected tab's content. BuildUI reads greeting, remote config, favorites and ticket view-model
 * state, and keeps the user's location and whether it is available in remembered state. Two
 * location callbacks feed that state and also push it to HomeState. Effects then choose the
 * starting tab and ask HomeState for nearby data whenever the location or its availability
 * changes. A remembered flag links the small ticket card to a full-screen ticket popup drawn after
 * the main column.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.KeyTixDisplay
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.Subheaders
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.AlertsInfoView
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoritesView
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.NearbyView
import org.mivario.mobile.multiplatform.android.screen.home.component.view.HomeViewTab
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.theme.IconColor
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.LocationUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteViewState
import org.mivario.mobile.multiplatform.model.greeting.Greeting
import org.mivario.mobile.multiplatform.model.greeting.GreetingVM
import org.mivario.mobile.multiplatform.model.greeting.GreetingViewState
import org.mivario.mobile.multiplatform.model.keytix.KeyTixViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getIcon
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.roundToString

/**
 * The unqualified logEvent calls below resolve through the AnalyticsLoggable supertype, since this
 * class declares no such member itself.
 */
class HomeMainView: AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        val mainActivity: MainActivity = LocalContext.current.getMainActivity()
        val backgroundColor = MaterialTheme.colors.primary

        val greetingVM = GreetingVM()
        val greetingState = greetingVM.state.getState()
        // Each state value is cast to its concrete view-state type, so a state of any other type
        // throws ClassCastException during composition.
        val greeting: Greeting? = (greetingState.value as GreetingViewState).greeting

        val remoteConfigVM = RemoteConfigVM.instance
        val remoteConfigState = remoteConfigVM.state.getState()
        val remoteConfig = remoteConfigState.value as RemoteConfigViewState

        // The same favorites view model supplies isEditing and the favorites list below, and the
        // Done and Edit controls call setIsEditing on it, so editing mode is one shared value.
        val favoritesVM = HomeState.favoritesVM
        val favoritesState = favoritesVM.state.getState()
        val favoritesVS = favoritesState.value as FavoriteViewState

        val upperRightIconInteractionSource = remember { MutableInteractionSource() }
        // This flag drives the popup at the end of BuildUI: tapping the ticket card sets it to
        // true, and closing the popup sets it back to false.
        val showKeyTix = remember { mutableStateOf(false) }

        val keytixVM = AccountState.keytixVM
        val keytixState = keytixVM.state.getState()
        val keytix: KeyTix? = (keytixState.value as KeyTixViewState).activeTicketToDisplay

        var location by remember { mutableStateOf(LocationUtils.defaultLocation) }
        var locationHandler by remember { mutableStateOf(LocationUtils.LocationHandler()) }
        // A null value means neither location callback has reported yet. The nearby fetch waits on
        // it, and the tab content treats it as unavailable.
        var locationAvailable by remember { mutableStateOf<Boolean?>(null) }

        // NEARBY is only the value for the first frame; the effect keyed on locationAvailable
        // replaces it once it runs.
        val currentViewTab = remember { mutableStateOf(HomeViewTab.ViewTab.NEARBY) }

        // A remote override wins over the greeting text. The icon is only used when there is no
        // override and a greeting exists, so override text never shows with a greeting icon.
        val greetingText = remoteConfig.config?.greetingOverride ?: greeting?.stringForGreeting
        val icon = if ((remoteConfig.config?.greetingOverride == null) && (greeting != null)) greeting.getIcon() else null

        // HomeState is only updated here while it reports no location. The local location is only
        // taken while the local flag is null or false, so once a location is accepted here or by
        // onLocationWorking, later last-location results do not overwrite it.
        locationHandler.GetLastLocation(
            onLocationPresent = { latestLocation ->
                if (!HomeState.locationAvailable) {
                    HomeState.updateLocation(latestLocation)
                }

                if (locationAvailable == null || locationAvailable == false) {
                    location = latestLocation
                    locationAvailable = true
                }
            }
        )

        // All three denial paths do the same thing: they mark the location unavailable and clear
        // HomeState's location, which lets the tab effect fall back to Favorites.
        locationHandler.BuildLocationHandledUI(
            onCoarseOnly = { locationAvailable = false; HomeState.updateLocation(null) },
            onDeniedShowRationale = { locationAvailable = false; HomeState.updateLocation(null) },
            onDenied = { locationAvailable = false; HomeState.updateLocation(null) },
            onLocationWorking = { providedLocation ->
                // Only take the new location when both coordinates differ at five decimal places
                if ((location.latitude.roundToString(5) != providedLocation.latitude.roundToString(5))
                    && (location.longitude.roundToString(5) != providedLocation.longitude.roundToString(5))
                ) {
                    // Both the local state and HomeState get the new point, so the nearby effect
                    // (keyed on location) and anything reading HomeState stay in step.
                    location = providedLocation
                    HomeState.updateLocation(providedLocation)
                    locationAvailable = true
                }
            },
            performRequestsIfUnavailable = true
        )

        // The effect re-runs only when locationAvailable changes and reads the favorites state
        // captured at that moment. Example: not editing, no favorites, local flag false and
        // HomeState reporting no location gives FAVORITES. When the flag later becomes true, the
        // effect re-runs and picks NEARBY. With any favorites, or while editing, it always picks
        // FAVORITES.
        LaunchedEffect(locationAvailable) {
            if (!favoritesVS.isEditing && favoritesVS.favorites.isEmpty()) {
                if ((locationAvailable != true) && !HomeState.locationAvailable) {
                    currentViewTab.value = HomeViewTab.ViewTab.FAVORITES
                } else {
                    currentViewTab.value = HomeViewTab.ViewTab.NEARBY
                }
            } else {
                currentViewTab.value = HomeViewTab.ViewTab.FAVORITES
            }
        }

        // The string key combines both values, so a change to either restarts the effect. If
        // location is denied, the flag is false rather than null, so nearby data is still
        // requested for LocationUtils.defaultLocation.
        LaunchedEffect(key1 = "${location}-${locationAvailable}") {
            if (locationAvailable != null) {
                HomeState.updateNearby(location.latitude, location.longitude)
            }
        }

        // The top bar is updated on every recomposition, so a greeting, override or icon change
        // appears there right away.
        mainActivity.updateTopBar(
            mainText = greetingText,
            topIcon = R.drawable.ic_mivario,
            routeCheck = HomeNavigation.Routes.base,
            rightIcon = icon,
            backgroundColor = backgroundColor
        )

        PaddedColumn.PaddedColumn(
            modifier = Modifier.fillMaxHeight(),
            disablePadding = true,
            scrollable = false,
            subheader = {
                // Header Content
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor),
                ) {
                    item(content = lambda1)
                }
                if (keytix != null) {
                    // The spacer and ticket card only appear when the ticket view model has an
                    // active ticket. Each piece paints the primary color so the header stays one
                    // continuous band.
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth()
                            .background(backgroundColor)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(backgroundColor)
                            .padding(horizontal = 20.dp)
                    ) {
                        KeyTixDisplay.HorizontalActiveKTDisplay(
                            keytix,
                            {
                                // The tap is logged before the flag opens the enlarged ticket
                                // popup.
                                logEvent(AnalyticsEvent.KEYTIX_ENLARGE_TAP)
                                showKeyTix.value = true
                            }
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(5.dp)
                        .fillMaxWidth()
                        .background(backgroundColor)
                )
                Subheaders.SearchAsButtonSubheader(
                    headerColor = backgroundColor,
                    searchHint = StringResources.getString("homeSearchPrompt"),
                    onClick = {
                        logEvent(AnalyticsEvent.TRIP_SEARCH_TAP)
                        HomeNavigation.tripPlannerSearch(mainActivity,
                            animate = true,
                            keyboardFocus = true,
                            primer = false
                        )
                    }
                )
            },
            content = {
                Row(
                    modifier = with(ComposeUtils) {
                        // The background is applied before the padding, so the colored area
                        // includes the 20/16 dp inset around the tabs.
                        Modifier
                            .background(MaterialTheme.colors.background)
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
                            .accessibleContainer
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All three tabs share currentViewTab with the tab effect and the content
                    // switch below. They are built with enabled = false while favorites are being
                    // edited.
                    HomeViewTab.HomeViewTab(
                        tab = HomeViewTab.HomeViewTabItem.Favorites,
                        selectedTab = currentViewTab,
                        enabled = !favoritesVS.isEditing
                    )
                    Spacer(modifier = Modifier.width(22.dp))
                    HomeViewTab.HomeViewTab(
                        tab = HomeViewTab.HomeViewTabItem.Nearby,
                        selectedTab = currentViewTab,
                        enabled = !favoritesVS.isEditing
                    )
                    Spacer(modifier = Modifier.width(22.dp))
                    HomeViewTab.HomeViewTab(
                        tab = HomeViewTab.HomeViewTabItem.Alerts,
                        selectedTab = currentViewTab,
                        enabled = !favoritesVS.isEditing
                    )

                    // The weighted spacer takes up the leftover width, which pushes the Done or
                    // Edit control to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // The trailing control only exists on the Favorites tab. It is Done while
                    // editing, Edit when not editing and at least one favorite exists, and nothing
                    // when the list is empty.
                    if (currentViewTab.value == HomeViewTab.ViewTab.FAVORITES) {
                        if (favoritesVS.isEditing) {
                            // Tapping Done ends editing through the shared view model, which
                            // re-enables the tabs and brings back the Edit pencil.
                            Row(
                                modifier = Modifier.clickable { favoritesVM.setIsEditing(false) },
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.success_check),
                                    contentDescription = "Checkmark",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colors.secondary
                                )
                                Text(
                                    text = StringResources.getString("doneEditing"),
                                    style = MaterialTheme.typography.subtitle3,
                                    color = MaterialTheme.colors.secondary
                                )
                            }
                        } else {
                            if (favoritesVS.favorites.isNotEmpty()) {
                                // The pencil uses the remembered interaction source with the
                                // current theme indication, and logs the tap before turning
                                // editing on.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_edit_pencil),
                                    contentDescription = "Edit",
                                    modifier = Modifier
                                        .size(22.dp)
                                        .clickable(
                                            interactionSource = upperRightIconInteractionSource,
                                            indication = LocalIndication.current,
                                            onClick = {
                                                logEvent(AnalyticsEvent.EDIT_FAVORITES_TAP)
                                                favoritesVM.setIsEditing(true)
                                            }
                                        ),
                                    tint = MaterialTheme.colors.IconColor
                                )
                            }
                        }
                    }
                }
                Surface(
                    modifier = Modifier.wrapContentHeight(),
                    color = MaterialTheme.colors.surface
                ) {
                    // Only the selected tab's view is composed. Each view is created fresh on
                    // every recomposition.
                    when (currentViewTab.value) {
                        HomeViewTab.ViewTab.NEARBY -> {
                            // A null availability flag (no callback yet) is passed as false, so
                            // the Nearby view treats an undecided location as unavailable.
                            NearbyView().BuildUI(
                                locationAvailable = locationAvailable ?: false,
                                userLocation = location
                            )
                        }

                        HomeViewTab.ViewTab.FAVORITES -> {
                            FavoritesView().BuildUI()
                        }

                        HomeViewTab.ViewTab.ALERTS -> {
                            AlertsInfoView().BuildUI()
                        }
                    }
                }
            }
        )

        // The popup is composed after the main column and shown according to showKeyTix. Its
        // content checks keytix again because the ticket can be null even while the flag is true.
        PopupDialogs.PopupDialog(
            state = showKeyTix,
            onClose = { showKeyTix.value = false },
            extraContent = {
                Utils.ForceBrightness()
                if (keytix != null) {
                    // The enlarged ticket is given false and an empty callback, so tapping it here
                    // triggers no action.
                    KeyTixDisplay.KeyTixDisplay(keytix, false, { })
                }
            }
        )
    }

    /**
     * The preview renders the full BuildUI with its live view models, location handling and
     * top-bar call, and supplies no sample data.
     */
    @Composable
    fun BuildUIPreview() {
        BuildUI()
    }
}
