/*
 * Shows web content inside a Compose screen, picking the page URL and title from the navigation
 * route it is given. Most URLs come from the current remote-config state; the system map is
 * wrapped in an embedded document viewer and the feedback form gets a URL built from app, user and
 * device details. The screen first sets up the shared top bar, then lays out an optional back row
 * above a full-size WebView. For the real-time map, the top bar is hidden and this screen draws
 * its own back button instead.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import android.net.Uri
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue
import org.mivario.mobile.multiplatform.android.theme.MivarioBlueDark
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/// provides UI for all General HTML Web Views
object GeneralWebView : AnalyticsLoggable {

  /**
   * Runs again on every recomposition, so the route lookups, the feedback URL and the top-bar
   * update are all redone each time.
   */
  @Composable
  fun BuildUI(route: NavigationRoute) {

    val navigationRoutes = HelpNavigation.Routes

    // General Objects
    val context = LocalContext.current
    val mainActivity = context.getMainActivity()

    // Reads the current value of the account state; userInfo may be null, so the subject passed to
    // the feedback URL is nullable.
    val userInfo = AccountState.accountVM.state.getState().value.userInfo
    // Decides two things together: whether the top bar is hidden and whether the custom back row
    // is drawn.
    val isRealTimeMap = (route == SchedulesNavigation.Routes.realTimeMap)
    val isLightTheme = MaterialTheme.colors.isLight

    // background of the back-button row shown above the real-time map
    val backgroundColor = if (isLightTheme) MivarioBlue else MivarioBlueDark

    // Built for every route, but only the feedbackForm branch below uses it. A missing advertising
    // id is sent as "??".
    val feedbackURL = RemoteConfigVM.currentState.formattedFeedbackURL(
      "Android",
      "3.2.9",
      "3008",
      userInfo?.sub,
      mainActivity.adInfo?.id ?: "??",
      Build.VERSION.SDK_INT.toString(),
      mainActivity.deviceModel
    )

    // work on the URL for different pages, as they come from different sources
    // and use different parameters
    val th_url = when (route) {

      // Simple Cases #1: Remote Config Provided URL
      navigationRoutes.travelAccessibility -> RemoteConfigVM.currentState.travelAccessibility
      navigationRoutes.adviceAndHelp -> RemoteConfigVM.currentState.adviceAndHelp
      navigationRoutes.mobilityDevices -> RemoteConfigVM.currentState.mobilityDevices
      navigationRoutes.serviceAnimals -> RemoteConfigVM.currentState.serviceAnimals
      navigationRoutes.learnMore -> RemoteConfigVM.currentState.generalAccessibility
      BuyNavigation.Routes.learnMoreKeyTix -> RemoteConfigVM.currentState.learnMoreKeytix
      BuyNavigation.Routes.learnMoreKeyCard -> RemoteConfigVM.currentState.aboutMivarioKey

      // Complex Cases #1: Simple Link Modification
      SchedulesNavigation.Routes.realTimeMap -> RemoteConfigVM.currentState.realTimeMap
      // Uri.encode escapes the map URL so that any "&" or "?" in it stays inside the outer url
      // parameter and does not split the viewer's query string.
      navigationRoutes.systemMap -> "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(RemoteConfigVM.currentState.systemMap)

      // Complex Cases #2: Custom Link Building
      navigationRoutes.liveChat -> RemoteConfigVM.currentState.liveChat
      // The feedback form uses the URL built above from the user's sub and the device details.
      navigationRoutes.feedbackForm -> feedbackURL

      // Default Case, URL will be empty
      else -> ""
    }

    // Determine the title for different routes
    val pageTitle: String = when (route) {
      // --- Help/More
      navigationRoutes.liveChat -> StringResources.getString("liveChat")
      // The real-time map has no title branch and falls through to else, but its top bar is
      // hidden, so no title is shown.
      navigationRoutes.feedbackForm -> StringResources.getString("feedbackForm")
      navigationRoutes.travelAccessibility -> StringResources.getString("travelAccessibility")
      navigationRoutes.adviceAndHelp -> StringResources.getString("adviceHelp")
      navigationRoutes.mobilityDevices -> StringResources.getString("mobilityDevices")
      navigationRoutes.serviceAnimals -> StringResources.getString("serviceAnimals")
      navigationRoutes.learnMore -> StringResources.getString("learnMoreAccessibility")
      // --- Buy
      BuyNavigation.Routes.learnMoreKeyTix -> StringResources.getString("mivarioKeyTix")
      BuyNavigation.Routes.learnMoreKeyCard -> StringResources.getString("mivarioKeyCards")
      // --- Schedules
      navigationRoutes.systemMap -> StringResources.getString("systemMap")
      else -> ""
    }

    // Builds the WebView state from the chosen URL, so the page that loads always matches the
    // route resolved above.
    val webViewState = rememberWebViewState(url = th_url)

    // Called during composition rather than in an effect, so the top bar is reapplied each time
    // this screen recomposes.
    mainActivity.updateTopBar(
      mainText = pageTitle,
      backgroundColor = MaterialTheme.colors.primary,
      hidden = isRealTimeMap,
      routeCheck = route
    )

    // Web View Layout
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      // The top bar is hidden on this route, so this row holds the only back control on screen;
      // tapping it calls navigateUp.
      if (isRealTimeMap) {
        Row(
          modifier = Modifier.background(backgroundColor),
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Start
        ) {
          Icon(imageVector = Icons.Rounded.ArrowBackIos,
            contentDescription = "Back",
            modifier = Modifier
              .padding(horizontal = 20.dp, vertical = 20.dp)
              .clickable { mainActivity.navigateUp() },
            tint = Color.White)
          // The weighted Spacer takes up the remaining row width, which keeps the back icon at the
          // start of the row.
          Spacer(modifier = Modifier.weight(1f))
        }
      }



      WebView(
        state = webViewState,
        onCreated = {
          it.settings.run {
            // Script execution and DOM storage are both turned on so that pages which depend on
            // them can run.
            javaScriptEnabled = true
            domStorageEnabled = true

            // The page is laid out at its own viewport width and then zoomed out to fit the
            // screen.
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false

            displayZoomControls = false
            defaultTextEncodingName = "utf-8"

            // Together with the two zoom-control flags, this turns off pinch and button zoom, so
            // the page stays at the fitted scale.
            setSupportZoom(false)


          } // EO WebView Settings
        }, // EO on Web View Created
        modifier = Modifier.fillMaxSize()
      )
    }
  }
}
