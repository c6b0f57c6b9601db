/*
 * Compose helpers for the Android app: bottom-sheet navigation wiring, route tiles and trip-leg
 * rows, alert and credit-card icons, HTML text and bitmap capture through Android views, and a few
 * layout and Modifier extensions. Most functions are stateless composables that read MaterialTheme
 * colors and typography and choose a drawable, size or shape from a value of their receiver.
 * Several hand their real behaviour to builder functions that return the lambdas passed to
 * DisposableEffect, LaunchedEffect, AndroidView, drawBehind, composed or Surface.
 * BottomSheetScreenContainer builds a content lambda and gives it to
 * bottomSheetContentWithLifeCycle, which calls it with a visibility flag that an effect tied to
 * the back stack entry updates.
 */
package org.mivario.mobile.multiplatform.android.util

import android.graphics.Bitmap
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.flow.Flow
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreditCardInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.AlertType
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.type.Mode
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.model.RoutesShared.getTileName

public object ComposeUtils {
    /**
     * Implementation of [rememberBottomSheetNavigator] taking in [SwipeableDefaults.AnimationSpec] as the default
     * animation spec.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    @Composable
    public fun rememberBottomSheetNavigator(
        animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
        skipHalfExpanded: Boolean = false
    ): BottomSheetNavigator {
        // The sheet always starts Hidden; skipHalfExpanded lets the caller make it move straight
        // between hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            animationSpec,
            skipHalfExpanded = skipHalfExpanded
        )
        // Keyed on sheetState, so the same navigator survives recompositions and is only rebuilt
        // when a different sheet state instance is remembered.
        return remember(sheetState) { BottomSheetNavigator(sheetState) }
    }

    /**
     * Runs [content] with a flag that is kept in sync with the lifecycle of [entry].
     */
    @Composable
    private fun bottomSheetContentWithLifeCycle(
        entry: NavBackStackEntry,
        content: @Composable (isVisible: Boolean) -> Unit
    ) {
        // Starts false, so content first composes as not visible until the effect built from entry
        // changes it; being State, each change recomposes this scope.
        val isMain = remember { mutableStateOf(false) }

        // The Unit key sets the effect up once, when this enters composition, and disposes it when
        // it leaves; a different entry passed on a later recomposition does not restart it.
        DisposableEffect(
            Unit,
            bottomSheetLifecycleEffect(entry, isMain)
        )

        // Reading value here subscribes this scope, so content is invoked again with the new flag
        // whenever the effect flips it.
        content(isMain.value)
    }

    /**
     * Common function to supply the implement of BottomSheetScreenContainer
     */
    @Composable
    public fun <ARGS, S, VM : ViewModel> BottomSheetScreenContainer(
        entry: NavBackStackEntry,
        provideArguments: () -> ARGS?,
        provideInitialState: (args: ARGS) -> S,
        vm: @Composable () -> VM,
        provideActualStateFlow: (vm: VM) -> Flow<S>,
        component: @Composable (
            state: S,
            actions: VM
        ) -> Unit
    ) {

        // The lambda is rebuilt on every recomposition from the passed providers, and its Boolean
        // parameter receives the visibility flag from the lifecycle wrapper below.
        val content: @Composable (Boolean) -> Unit =
            bottomSheetScreenContent(
                vm,
                component,
                provideArguments,
                provideInitialState,
                provideActualStateFlow
            )

        bottomSheetContentWithLifeCycle(entry, content)
    }

    /**
     * Generate a Tile composable for [Route]
     *
     * @receiver [org.mivario.mobile.multiplatform.api.www3.dto.Route]
     */
    @Composable
    public fun Route.GenerateTile(
        text: String = this@GenerateTile.getTileName(),
        height: Int? = null,
        width: Int? = null,
        border: Boolean = this.showBorder()
    ) {
        // The when has no else branch, so every RouteType value needs its own case here to pick
        // the tile's width-to-height ratio and shape.
        val (aspectRatio, shape) = when (routeTypeEnum) {
            RouteType.BUS -> Pair(1f, CircleShape)
            RouteType.METRO -> Pair(1f, RectangleShape)
            // Rail tiles are wider than tall; with a ratio of 5/4 a height of 28 yields a width of
            // 35.
            RouteType.RR -> Pair(5f / 4f, RectangleShape)
        }

        // Each side uses its own argument first, else derives from the other side through the
        // ratio, else 24dp. Example: RR with height 28 and no width gives 28dp by 35dp; RR with
        // only width 40 gives height 32dp; with neither, every type is 24dp square.
        var modifier = Modifier
            .height(
                height?.toFloat()?.dp ?: width?.toFloat()?.div(aspectRatio)?.dp ?: 24.dp
            )
            .width(
                width?.toFloat()?.dp ?: height?.toFloat()?.times(aspectRatio)?.dp ?: 24.dp
            )
            .then(
                Modifier.semantics {
                    // The spoken description comes from routeTileSemantics for this route, not
                    // from the visible tile text, which the caller may override.
                    contentDescription = routeTileSemantics(
                        this@GenerateTile, false
                    )
                }
            )

        // Text is centred only when the ratio is 1, which holds for the bus and metro cases and
        // not for rail.
        Tiles.RouteTile(
            modifier = modifier,
            border = border,
            backgroundColor = this@GenerateTile.color(),
            textColor = this@GenerateTile.textColor(),
            text = text,
            shape = shape,
            centerText = aspectRatio == 1f,
            route = this@GenerateTile,
        )
    }


    /**
     * Function to create Tiles for a [List] of [Route]
     *
     */
    @Composable
    public fun List<Route>.GenerateTiles() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An empty list shows a bold "General" label in place of tiles.
            if (this@GenerateTiles.isNotEmpty()) {
                // Every tile here is a fixed 28dp square without border, whatever its route type.
                this@GenerateTiles.forEach { route ->
                    route.GenerateTile(
                        height = 28,
                        width = 28,
                        border = false
                    )
                    // The spacer follows every tile, including the last one, so the row ends with
                    // a 6dp gap.
                    Spacer(Modifier.width(6.dp))
                }
            } else {
                Text(
                    text = "General",
                    style = MaterialTheme.typography.body1.bold()
                )
            }
        }
    }

    /**
     * Function to get the [Alert] Icon
     */
    @Composable
    public fun AlertResponseData.Icon() {
        // The type is matched against exact, case-sensitive strings; any other value draws
        // nothing.
        when (this.type) {
            "DETOUR" -> {
                Image(
                    painterResource(R.drawable.ic_detour),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }

            "ADVISORY" -> {
                // Only the advisory icon is tinted, using the theme's alertRed; the other two keep
                // their drawable colours.
                Image(
                    painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.alertRed)
                )
            }

            "ALERT" -> {
                Image(
                    painterResource(R.drawable.ic_alert_triangle),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }

    /**
     * Function to get the [AlertInfo] Icon
     */
    @Composable
    public fun AlertInfo.Icon() {
        // Each list holds the light-theme drawable at index 0 and the dark-theme one at index 1;
        // unmatched types reuse the alert pair.
        val icons = when (alertType) {
            AlertType.DETOUR -> listOf(
                R.drawable.ic_detour_title_icon_lm,
                R.drawable.ic_detour_title_icon_dm
            )

            AlertType.ALERT -> listOf(
                R.drawable.ic_alert_title_icon_lm,
                R.drawable.ic_alert_title_icon_dm
            )

            AlertType.ADVISORY -> listOf(
                R.drawable.ic_advisory_title_icon_lm,
                R.drawable.ic_advisory_title_icon_dm
            )

            else -> listOf(
                R.drawable.ic_alert_title_icon_lm,
                R.drawable.ic_alert_title_icon_dm
            )
        }
        // The index follows MaterialTheme.colors.isLight, so the icon switches with the active
        // theme.
        Image(
            painterResource(
                if (MaterialTheme.colors.isLight) icons[0] else icons[1]
            ),
            contentDescription = null,
            modifier = Modifier
                .width(22.dp)
                .height(24.dp)
        )
    }

    /**
     * Implementation of HTMLText in Compose using Android views
     */
    @Composable
    public fun HtmlText(
        html: String,
        modifier: Modifier = Modifier,
        maxLines: Int = Integer.MAX_VALUE
    ) {
        // The factory builds the Android view once; the lambda from htmlTextUpdate is where html
        // and maxLines reach that view.
        AndroidView(
            factory = htmlTextFactory(),
            modifier = modifier,
            update = htmlTextUpdate(html, maxLines),
        )
    }

    /**
     * Generates the Trip Leg View
     */
    @Composable
    public fun TripLegView(
        itinerary: Itinerary,
        truncate: Boolean = false,
        modifier: Modifier
    ) {
        // When truncate is set, only the first six legs are drawn and an ellipsis icon follows if
        // any were dropped.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            (if (truncate) itinerary.legs.take(6) else itinerary.legs).forEachIndexed { index, leg ->
                if (leg.mode != null && leg.mode == Mode.WALK
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A walk leg gets the transfer arrow only when it is neither first nor
                        // last and both neighbours in the full leg list are non-walk. Example:
                        // BUS, WALK, METRO shows the arrow for index 1; a leading or trailing WALK
                        // shows the walk icon with minutes. The last-index check comes first so
                        // index + 1 is in range.
                        if (itinerary.legs.size - 1 != index && index != 0 && itinerary.legs[index + 1].mode != Mode.WALK && itinerary.legs[index - 1].mode != Mode.WALK) {
                            Icon(
                                painterResource(R.drawable.ic_transfer_arrow),
                                "Transfer",
                                Modifier
                                    .padding(top = 6.dp)
                                    .size(12.dp),
                                tint = MaterialTheme.colors.routeIcon
                            )
                            Spacer(Modifier.width(8.dp))
                        } else {
                            Icon(
                                painterResource(R.drawable.ic_walk),
                                "Walk",
                                Modifier.size(22.dp),
                                tint = MaterialTheme.colors.routeIcon
                            )
                            // Duration is divided by 60 and truncated to an Int, so 330 shows 5
                            // and 59 shows 0.
                            CappedText(
                                (leg.duration?.div(60)?.toInt()).toString(),
                                style = MaterialTheme.typography.body2.size(12.sp),
                                color = MaterialTheme.colors.routeIcon
                            )
                        }
                    }
                    Spacer(Modifier.width(8.dp))
                } else if (leg.route != null) {
                    // A non-walk leg with no route draws nothing and adds no spacer.
                    leg.route?.GenerateTile(height = 28)
                    Spacer(Modifier.width(8.dp))
                }
            }
            // Checked against the full list size, so the ellipsis appears only when legs were
            // actually cut, for example for seven or more legs.
            if (truncate && itinerary.legs.size > 6) {
                Image(
                    painterResource(R.drawable.ellipses),
                    "Additional Legs have been truncated",
                    modifier = Modifier.size(28.dp),
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colors.routeIcon
                    )
                )
            }
        }
    }

    /**
     * Implementation of drawBorder
     */
    public fun Modifier.drawBorder(
        color: Color,
        left: Dp = Dp.Unspecified,
        top: Dp = Dp.Unspecified,
        right: Dp = Dp.Unspecified,
        bottom: Dp = Dp.Unspecified,
        cap: StrokeCap = StrokeCap.Butt,
    ) = then(
        Modifier.drawBehind(
            borderDrawAction(
                left,
                color,
                cap,
                top,
                right,
                bottom
            )
        )
    )

    /**
     * composed defers building the modifier until it is applied to each layout, so the factory can
     * make composable calls such as remember once per element; callers that import this get it in
     * place of the foundation clickable with the same name.
     */
    public fun Modifier.clickable(
        enabled: Boolean = true,
        animated: Boolean = true,
        onClickLabel: String? = null,
        role: Role? = null,
        onClick: () -> Unit,
    ) = composed(
        factory = clickableFactory(
            animated,
            enabled,
            onClickLabel,
            role,
            onClick
        )
    )

    /**
     * Fills the width, wraps the height and merges descendant semantics, so the children are
     * announced as one node with the extra properties set by accessibleContainerSemantics.
     */
    public val Modifier.accessibleContainer: Modifier
        get() = then(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .then(
                    Modifier.semantics(mergeDescendants = true) {
                        accessibleContainerSemantics()
                    }
                )
        )

    /**
     * Implementation of CaptureBitmap, which wraps Android View in Compose Views
     *
     * @param captureRequestKey Bitmaps will be recaptured on each key change
     * @param content Content to be displayed for capture
     * @param onBitmapCaptured Callback when Bitmap is captured
     */
    @Composable
    public fun CaptureBitmap(
        captureRequestKey: Any? = null,
        onBitmapCaptured: (Bitmap) -> Unit,
        content: @Composable () -> Unit,
    ) {
        // Despite the name this holds the Context, used only to construct the ComposeView.
        val view = LocalContext.current

        // Remembered so the effect and the AndroidView factory both refer to the same ComposeView
        // across recompositions.
        val composeView: ComposeView = remember { ComposeView(view) }

        // The effect restarts, cancelling any previous run, each time captureRequestKey changes;
        // with the default null key it runs once after entering composition.
        LaunchedEffect(
            captureRequestKey,
            captureBitmapEffect(composeView, onBitmapCaptured)
        )

        // The remembered ComposeView is what gets attached here, and content is composed inside it
        // by the factory from captureBitmapView.
        AndroidView(factory = captureBitmapView(composeView, content))
    }

    /**
     * Function to get Text Composable in a Column
     */
    @Composable
    public fun SimpleSectionData(label: String, value: String) {
        // The bold label sits over its plain value with a 5dp gap, both in onSurface and body3.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3.bold(),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = value,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3
            )
        }
    }

    /**
     * Implementation of the New Section Compose
     */
    @Composable
    public fun NewSection(
        heading: String? = null,
        content: @Composable() () -> Unit
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading and its 14dp gap are omitted entirely when heading is null, so the
            // surface starts at the top of the column.
            if (heading != null) {
                Text(
                    text = heading,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.h3
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
            // A flat surface with 4dp rounded corners in the theme surface colour; content is
            // passed through newSectionContent.
            Surface(
                modifier = Modifier,
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.colors.surface,
                elevation = 0.dp,
                content = newSectionContent(content),
            )
        }
    }

    /**
     * Get the image for the Credit Card type
     */
    public val CreditCardInfo.painterImage: Painter
        @Composable get() {
            // Card types are matched as exact, case-sensitive strings; InstaPayment and any
            // unmatched or differently spelled value fall back to the generic card icon.
            return painterResource(
                when (card_type) {
                    "Visa" -> R.drawable.visa_logo
                    "Amex" -> R.drawable.amex_logo
                    "Diners Club" -> R.drawable.dinersclubinternational_logo
                    "MasterCard" -> R.drawable.mastercard_logo
                    "Discover" -> R.drawable.discover_logo
                    "JCB" -> R.drawable.jcb_logo
                    "Maestro" -> R.drawable.maestro_logo
                    "InstaPayment" -> R.drawable.ic_credit_card
                    else -> R.drawable.ic_credit_card
                }
            )
        }
}
