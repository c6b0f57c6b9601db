/*
 * Hosts the app's single activity. onCreate sets up the database, the location client and the
 * remote-config and debug view models, registers the device on a background coroutine, and then
 * sets the Compose content. BuildUI creates the nav controller, top bar and bottom bar that most
 * other methods read, so navigation, top bar and sheet calls only work after the first
 * composition. Screens change the shared top bar through updateTopBar, which ignores any caller
 * that is not the current destination. They drive the bottom sheet through bottomSheetContent,
 * showBottomSheet and closeBottomSheet. Messaging, reporting and token work go to dorronoManager.
 */
package org.mivario.mobile.multiplatform.android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dorrono.ecsdk.ui.ECUISDK
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.component.NavigationBottomBar
import org.mivario.mobile.multiplatform.android.component.TopBar
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.model.SharedPreferencesManager
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.caching.Caching
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.RegisterDeviceVM
import org.mivario.mobile.multiplatform.model.debug.DebugVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.DriverFactory
import org.mivario.mobile.multiplatform.android.RootNavigation.bottomSheet
import org.mivario.mobile.multiplatform.android.RootNavigation.help
import org.mivario.mobile.multiplatform.android.model.SharedPreferencesManager.getGetInitialLaunch
import org.mivario.mobile.multiplatform.android.model.SharedPreferencesManager.getInitialLaunchFlow
import org.mivario.mobile.multiplatform.android.model.SharedPreferencesManager.setInitialLaunch
import org.mivario.mobile.multiplatform.android.util.DataUtils.getRegisterDeviceString
import org.mivario.mobile.multiplatform.android.util.Utils.getContrastingTextColor

/**
 * Also implements AnalyticsLoggable, which supplies the log and logERR calls used throughout.
 */
class MainActivity : AppCompatActivity(), AnalyticsLoggable {

    /**
     * Stays null until the IO coroutine started in onCreate assigns RemoteConfigVM.instance, so
     * readers just after startup can still see null.
     */
    var remoteConfig: RemoteConfigVM? = null
    private var debugVM: DebugVM? = null   //can be null

    /**
     * Runs on the IO dispatcher and is not tied to the activity lifecycle, so work launched here
     * is not cancelled when the activity is destroyed.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val dorronoManager = DorronoManager()

    /**
     * Order matters here: the database is set up and the location client assigned before
     * setContent, because composables and the location provider getter can read them during the
     * first composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Enable edge to edge
        WindowCompat.setDecorFitsSystemWindows(window,false)

        // Done before any content is shown, so reader mode is requested as early as the activity
        // starts.
        disableNFC()

        //Initialize database-library
        Caching.dbSetup(DriverFactory(this.applicationContext).createDriver())


        //Assign fusedLocationClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Each view model is fetched at most once per activity instance, and asynchronously, so
        // onCreate does not block on it.
        if (remoteConfig == null)
            coroutineScope.launch { remoteConfig = RemoteConfigVM.instance }

        if (debugVM == null)
            coroutineScope.launch { debugVM = DebugVM.instance }

        // Uses lifecycleScope rather than coroutineScope, so device registration is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            getDeviceInfoAndRegister()
        }

        setContent {
            BuildUI()
        }

        //Setup notifications and register with dorrono
        MivarioMessagingService.setUpNotifications(this)
        // Runs after setContent, so the UI is already requested when registration with
        // dorronoManager starts.
        dorronoManager.register(this)
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    @Composable
    fun BuildUI() {
        // Half-expanded state is skipped, so a sheet opens straight to full height and closes
        // straight to hidden.
        val navigator = ComposeUtils.rememberBottomSheetNavigator(skipHalfExpanded = true)
        // Assigns the lateinit navController that updateTopBar, performNavigation and the other
        // navigation helpers use; calling them before this line runs throws
        // UninitializedPropertyAccessException.
        navController = rememberNavController(navigator)

        //System Ui Controller and initial launch state
        val systemUiController = rememberSystemUiController()
        // Read as state, so flipping the initial-launch flag through setInitialLaunch recomposes
        // this tree with the new showOnboarding value.
        val initialLaunch = getInitialLaunchFlow()
        val backsPressed = remember { mutableStateOf(false) }

        MIVARIOApplicationTheme {

            // topBar and navigationBottomBar are assigned inside the theme, so the dark-theme
            // check and theme colours apply to them; the height getters and updateTopBar depend on
            // these assignments.
            topBar = TopBar(isSystemInDarkTheme())
            navigationBottomBar = NavigationBottomBar()
            systemUiController.setNavigationBarColor(MaterialTheme.colors.primary)

            //Bottom Sheet Wrapped Scaffold
            ModalBottomSheetLayout(
                bottomSheetNavigator = navigator,
                modifier = Modifier.fillMaxSize()
                    .statusBarsPadding(),
                sheetShape = RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp),
                sheetElevation = 4.dp,
            ) {

                // BuildUiContent returns a composable lambda, and the trailing () invokes it
                // inside the sheet layout; backsPressed starts as false and is passed in as
                // isFinishedSplashing.
                BuildUiContent(
                    activity = this,
                    showOnboarding = initialLaunch.value,
                    isFinishedSplashing = backsPressed,
                    systemUiController = systemUiController
                )()
            }
        }
    }

    /**
     * Dispatches on the intent action: "elert-action" opens the messages view,
     * "mivario-alert-action" jumps to the home tab, and any other action is only logged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        super.onNewIntent(intent)
        log("onNewIntent $intent")
    
        when (intent.action) {
            "elert-action" -> launchMessageView()
            "mivario-alert-action" -> performHomeTabFavoriteNavigation()
        }
    }

    /**
     * The base context is passed through ECUISDK.getBaseContext here because attachBaseContext
     * runs before onCreate, so every later use of this context sees the wrapped one.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ECUISDK.getBaseContext(newBase))
    }

    /**
     * These methods delegate directly to dorronoManager, so callers outside the activity never
     * hold that manager themselves.
     */
    fun launchReportFlow() = dorronoManager.launchReportFlow()

    fun launchMessageView() = dorronoManager.launchMessagesView()

    fun getUnreadDorronoCount(): Int = dorronoManager.getUnreadCount()

    fun updateDorronoNotificationToken(token: String) = dorronoManager.updateFCMToken(token)

    fun registerUserForDorrono(
        email: String,
        firstName: String,
        lastName: String,
        phone: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) = dorronoManager.clientUpdate(
        email = email,
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        onSuccess = onSuccess,
        onError = onError
    )

    fun getDorronoClientProfile(): DorronoUserInfo = dorronoManager.currentClientInfo

    /**
     * Puts the NFC adapter into reader mode for NFC-A tags, skipping the NDEF check, with a
     * callback that ignores each tag. Devices without the NFC feature, or with a null adapter, are
     * left untouched.
     */
    private fun disableNFC() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            val adapter = NfcAdapter.getDefaultAdapter(this)
            adapter?.enableReaderMode(
                this,
                { tag: Tag? -> }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                null
            )
        }
    }

    /**
     * Held as Compose state, so composables reading adInfo recompose once getDeviceInfoAndRegister
     * stores the advertising info.
     */
    var adInfo: AdvertisingIdClient.Info? by mutableStateOf(null)

    /**
     * Fetches the advertising ID on the IO dispatcher, builds DeviceParams from it and the Build
     * fields, and registers by constructing RegisterDeviceVM. Any exception, such as the ID lookup
     * failing, is logged and registration is skipped for this launch.
     */
    private suspend fun getDeviceInfoAndRegister() {
        log("getDeviceInfoAndRegister()")
        withContext(Dispatchers.IO) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)?.let {   //Data on device
                    adInfo = it
                    log("getDeviceInfoAndRegister() adInfo: $it")
                    // An ID that comes back null becomes an empty string, and the same value fills
                    // both deviceId and deviceIdIdentifier.
                    val deviceId = it.id ?: ""
                    val deviceModelName = deviceModel
                    val deviceManufacturerName = deviceManufacturerVersion ?: "unknown"
                    val deviceIdIdentifier = it.id ?: ""

                    val hostVersion = Build.VERSION.RELEASE
                    val hostMajorVersion = Build.VERSION.SDK_INT.toString()

                    // The registration time is the local time at this call, formatted by
                    // getRegisterDeviceString.
                    val deviceRegistrationTime =
                        LocalDateTime.now().getRegisterDeviceString()

                    //Client values are hardcoded
                    val params =
                        DeviceParams(
                            deviceId,
                            deviceModelName,
                            deviceManufacturerName,
                            deviceIdIdentifier,
                            "android",
                            hostVersion,
                            "unknown",
                            "unknown",
                            "unknown",
                            "org.mivario.android.app",
                            "3.2.9",
                            "3008",
                            hostMajorVersion,
                            "unknown",
                            "1",
                            deviceRegistrationTime
                        )

                    RegisterDeviceVM(params)
                }
            } catch (e: Exception) {
                logERR("$e")
            }
        }
    }

    /**
     * Joins DEVICE and MODEL with a space; for example DEVICE "abc" and MODEL "X1" give "abc X1".
     * If either is null the result is "unknown".
     */
    val deviceModel: String
        get() = if (Build.DEVICE != null && Build.MODEL != null)
            "${Build.DEVICE} ${Build.MODEL}"
        else
            "unknown"

    private val deviceManufacturerVersion: String?
        get() = Build.MANUFACTURER ?: "unknown"

    /**
     * Writes every top-bar state field in one call, so any argument left out resets to its default
     * rather than keeping the previous screen's value; for example, subtitle null becomes "".
     */
    fun updateTopBar(
        mainText: String? = null,
        subtitle: String? = null,
        topIcon: Int? = null,
        subtitleButton: @Composable ((Buttons) -> Unit)? = null, //Button specific
        leftTile: @Composable ((Tiles) -> Unit)? = null, //Info tile specific
        rightIcon: Int? = null,
        actions: List<ActionItem> = emptyList(),
        backgroundColor: Color = MivarioBlue,
        textColor: Color = backgroundColor.getContrastingTextColor(),
        lowerPadding: Boolean = false,
        hidden: Boolean = false,
        backHidden: Boolean = false,
        routeCheck: NavigationRoute/*PURPOSE: verify call for this topbar is from its active screen*/,
    ) {
        // Rejects calls from screens that are no longer current. If the route on top is "home" and
        // routeCheck.route is "buy", nothing changes.
        if (navController.currentDestination?.route != routeCheck.route)
            return

        //Assign values
        topBar.textState.value = mainText
        topBar.subtitleState.value = subtitle ?: ""
        topBar.topIconState.value = topIcon
        topBar.subtitleButtonState.value = subtitleButton
        topBar.leftTileState.value = leftTile
        topBar.rightIconState.value = rightIcon
        topBar.actionsState.value = actions
        topBar.backgroundColorState.value = backgroundColor
        topBar.textColorState.value = textColor
        topBar.lowerPaddingState.value = lowerPadding
        topBar.hiddenState.value = hidden
        topBar.hideBackState.value = backHidden
        // Stays false until debugVM has loaded and its state reports showDebugLogs.
        topBar.debugState.value = debugVM?.state?.value?.showDebugLogs ?: false
    }

    //Region Bottom Sheet methods
    //The following state is always present without any arguments provided
    val bottomSheetContent: MutableState<@Composable (NavBackStackEntry) -> Unit> =
        mutableStateOf({ BottomSheetClear() })

    /**
     * Default sheet content: a 1dp box, so the sheet always has something to render when nothing
     * else is set.
     */
    @Composable
    internal fun BottomSheetClear() = Box(Modifier.size(1.dp))

    //Accepts values from builder to present
    fun showBottomSheet() = runOnUiThread { bottomSheet() }

    //Dismisses the sheet and optionally resets its content
    fun closeBottomSheet(clearSheet: Boolean = true) {
        // Runs on the UI thread because it touches the nav controller and Compose state. It pops
        // only when the sheet route is on top, so calling it with no sheet open does not pop a
        // real screen.
        runOnUiThread {
            if (navController.currentDestination?.route == RootNavigation.Routes.sheet.route)
                    navController.popBackStack()

            if (clearSheet) {
                bottomSheetContent.value =
                    { BottomSheetClear() }
            }
        }
    }
    //End region Bottom Sheet methods

    //Will function as a value request for methods for views when certain values are needed
    val topBarHeight: Dp
        get() = topBar.heightDp

    val bottomNavHeight: Dp
        get() = navigationBottomBar.heightDp

    lateinit var navController: NavController

    /**
     * True only while the current destination is exactly the account base route; nested account
     * routes give false.
     */
    val onAccount: Boolean
        get() = navController.currentDestination?.route == AccountNavigation.Routes.base.route

    //Special navigation call to end or change rootNav
    fun endOnboarding() =
        if (getGetInitialLaunch())
            /**
             * On first launch this clears the initial-launch flag, which the state read in BuildUI
             * turns into leaving onboarding; otherwise it runs help() instead.
             */
            setInitialLaunch(
                false
            )
        else
            help()

    /**
     * Shows the top bar's sub-view again before each navigation. The cast holds because
     * navController comes from rememberNavController, which returns a NavHostController.
     */
    fun performNavigation(navFunction: (NavHostController) -> Unit) {
        topBar.hideTopBarSubViewState.value = false
        navFunction(navController as NavHostController)
    }

    /**
     * getBackStackEntry throws when no entry with that route is on the back stack, so the catch
     * turns absence into false.
     */
    fun checkBackStack(route: NavigationRoute): Boolean {
        try {
            navController.getBackStackEntry(route.route)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * Navigates to the buy tab, with the chosen sub-tab's name as the "buySubTab" route value.
     */
    fun performBuyTabNavigation(subTab: BuyMainViewTab.BuyMainViewTabItem) =
        navController.navigate(
            route = BuyNavigation.Routes.base.generateRouteWithValues(mutableMapOf("buySubTab" to subTab.name))
        ) {
            // Pops everything up to and including the graph's start destination while saving its
            // state. Together with launchSingleTop and restoreState, this keeps one copy of the
            // tab and restores its saved state, the usual bottom-tab pattern.
            navController.graph.startDestinationRoute?.let {
                popUpTo(it) {
                    inclusive = true
                    saveState = true
                }
            }
            launchSingleTop = true; restoreState = true
        }

    /**
     * Uses the same back-stack handling as performBuyTabNavigation, but targets the home base
     * route with no route values.
     */
    private fun performHomeTabFavoriteNavigation() =
        navController.navigate(HomeNavigation.Routes.base.generateRouteWithValues()) {
            navController.graph.startDestinationRoute?.let {
                popUpTo(it) {
                    inclusive = true
                    saveState = true
                }
            }
            launchSingleTop = true; restoreState = true
        }

    @Composable
    fun setStatusBar(color: Color) =
        rememberSystemUiController().setStatusBarColor(color = color)

    lateinit var navigationBottomBar: NavigationBottomBar

    lateinit var topBar: TopBar

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Valid only after onCreate has assigned fusedLocationClient; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    val locationProvider: FusedLocationProviderClient
        get() = fusedLocationClient

    //region Phone related methods for make call activites
    fun makeCall(phoneNo: String?) {
        if (phoneNo != null) {
            val uri = Uri.parse(phoneNo)
            val dialIntent = Intent(Intent.ACTION_DIAL, uri)
            try {
                startActivity(dialIntent)
            } catch (e: Exception) {
                logERR("makeCall: $e")
            }
        }
    }

    /**
     * A null link does nothing; otherwise the parsed URI is opened with ACTION_VIEW.
     */
    fun openLink(link: String?) {
        link?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            ContextCompat.startActivity(this, intent, null)
        }
    }
}
