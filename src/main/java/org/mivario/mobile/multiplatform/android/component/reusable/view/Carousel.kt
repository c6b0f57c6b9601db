/*
 * Provides three horizontal pager composables that share two private helpers, one for a
 * next/finish button and one for a row of arrows, dots and an optional page counter. Each carousel
 * builds a Column whose weighted HorizontalPager renders items[index](index), then adds the button
 * and indicators below it. All navigation goes through the PagerState and a remembered coroutine
 * scope, because animateScrollToPage is a suspend call. Carousel also measures its pager and
 * derives side padding from that height, so neighbouring pages peek in at the edges.
 * FavoritesCarousel and OnboardingCarousel differ mainly in button label, divider and page number
 * display.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.theme.NeutralGray30
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.clickable
import org.mivario.mobile.multiplatform.platform.StringResources

object Carousel {

    /**
     * The default pagerState takes its page count from items.size. A caller passing its own state
     * must keep pageCount within items.size, or the pager indexes past the list.
     */
    @Composable
    fun Carousel(
        showNextButton: Boolean = false,
        nextButtonFinalPageText: String? = null,
        showPageNumbers: Boolean = false,
        showPartialPages: Boolean = true,
        items: List<@Composable (Int) -> Unit>,
        pagerState: PagerState = rememberPagerState(pageCount = { items.size })
    ) {

        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current

        val config = LocalConfiguration.current
        // Screen height is only the starting value: it sizes the padding on the first composition,
        // before the pager has been measured.
        val initialDp: Dp = config.screenHeightDp.dp

        // Remembered without keys, so the state survives recompositions and later changes to
        // initialDp are ignored; only setHeight updates it.
        val height = remember {
            mutableStateOf(initialDp)
        }

        /* content */
        Column(
            modifier = Modifier
                .fillMaxSize()
                .height(IntrinsicSize.Max)
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            /* carousel pages */
            val heightListener = remember(density) {
                { coordinates: LayoutCoordinates ->
                    height.setHeight(with(density) { coordinates.size.height.toDp().value })
                }
            }
            // The onGloballyPositioned listener writes the pager's laid-out height, in dp, back
            // into the height state, which feeds contentPadding on the next recomposition.
            val modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
                .onGloballyPositioned(heightListener)
                .weight(1f)

            val contentPadding = if (showPartialPages) {
                // Each side gets 20% of the measured height, since (1 - 0.6) / 2 = 0.2; for
                // example, a 400dp tall pager gets 160dp total, so 80dp on each side. That leaves
                // the centre page visible while adjacent pages show partially.
                PaddingValues(horizontal = (height.heightOf() * (1f - 0.6f)).dp / 2)
            } else {
                PaddingValues(0.dp)
            }

            // Each item lambda receives its own page index, so one lambda type can render
            // position-aware content.
            HorizontalPager(
                state = pagerState,
                modifier = modifier,
                contentPadding = contentPadding,
                verticalAlignment = Alignment.CenterVertically
            ) { index ->
                items[index](index)
            }

            /* next button */
            if (items.size > 1 && showNextButton) {
                // An empty lambda is passed as the finish action, so on the last page the button
                // shows finalPageText (or an empty label) and a tap does nothing.
                carouselNextButton(pagerState, nextButtonFinalPageText, {}, coroutineScope)
                Spacer(Modifier.height(12.dp))
            }

            /* page icons */
            if (items.size > 1) {
                // With zero or one item no indicators are drawn, since there is nothing to
                // navigate between.
                carouselBottomPageIcons(pagerState, coroutineScope, showPageNumbers)
            }

            Spacer(
                Modifier.height(
                    24.dp
                )
            )
        }
    }

    /**
     * Unwraps the Dp to its raw float so it can be multiplied; the padding code converts it back
     * with .dp.
     */
    private fun MutableState<Dp>.heightOf(): Float {
        return value.value
    }

    /**
     * Wraps a raw dp float, as produced by toDp().value in the listener, back into the Dp state.
     */
    private fun MutableState<Dp>.setHeight(value: Float) {
        this.value = value.dp
    }

    /**
     * Unlike Carousel, this has no partial-page padding or height tracking, and the final button
     * label is fixed while the finish action comes from the caller.
     */
    @Composable
    fun FavoritesCarousel(
        showNextButton: Boolean = false,
        finalButtonOnClick: () -> Unit,
        items: List<@Composable (Int) -> Unit>,
        pagerState: PagerState = rememberPagerState(pageCount = { items.size })
    ) {

        val config = LocalConfiguration.current
        // Integer math evaluates left to right, so an 800dp screen gives 800 * 2 / 3 = 533dp, with
        // the fraction truncated.
        val height: Dp = (config.screenHeightDp * 2/3).dp

        val coroutineScope = rememberCoroutineScope()

        /* content */
        Column(
            modifier = Modifier
                .fillMaxSize()
                .height(height)
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            /* carousel pages */
            val modifier = Modifier
                .fillMaxWidth()
                .weight(1f)

            HorizontalPager(
                state = pagerState,
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            ) { index ->
                items[index](index)
            }

            /* next button */
            if (items.size > 1 && showNextButton) {
                // The spacer is inside the condition, so without a button the gap above the
                // indicators is only the following 20dp.
                Spacer(Modifier.height(32.dp))
                carouselNextButton(pagerState, "Done", finalButtonOnClick, coroutineScope)
            }
            // The page indicators after this spacer are drawn for any item count, including a
            // single page.
            Spacer(Modifier.height(20.dp))

            /* page icons */
            carouselBottomPageIcons(pagerState, coroutineScope)
            Spacer(Modifier.height(20.dp))
        }
    }

    /**
     * Same layout as FavoritesCarousel, plus a divider under the pages, a localized finish label
     * and a page counter that is always shown.
     */
    @Composable
    fun OnboardingCarousel(
        showNextButton: Boolean = false,
        finalButtonOnClick: () -> Unit,
        items: List<@Composable (Int) -> Unit>,
        pagerState: PagerState = rememberPagerState(pageCount = { items.size })
    ) {

        val config = LocalConfiguration.current
        // The same truncating integer 2/3 of screen height as in FavoritesCarousel.
        val height: Dp = (config.screenHeightDp * 2/3).dp

        val coroutineScope = rememberCoroutineScope()

        /* content */
        Column(
            modifier = Modifier
                .fillMaxSize()
                .height(height)
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            /* carousel pages */
            val modifier = Modifier
                .fillMaxWidth()
                .weight(1f)

            HorizontalPager(
                state = pagerState,
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            ) { index ->
                items[index](index)
            }

            // The divider sits between the pages and the controls and is drawn even when the
            // button is hidden.
            Divider(color = NeutralGray30, thickness = 3.dp)

            /* next button */
            if (items.size > 1 && showNextButton) {
                Spacer(Modifier.height(32.dp))
                // The label comes from the platform string resources by key, so the text follows
                // the app's localization.
                carouselNextButton(pagerState, StringResources.getString("startUsingApp"), finalButtonOnClick, coroutineScope)
            }
            Spacer(Modifier.height(20.dp))

            /* page icons */
            carouselBottomPageIcons(pagerState, coroutineScope, true)
            Spacer(Modifier.height(6.dp))
        }
    }

    /**
     * Draws the arrows and dots in one row, then an optional "current/total" line beneath it.
     * Colours are recomputed on each recomposition from currentPage.
     */
    @Composable
    private fun carouselBottomPageIcons(state: PagerState, scope: CoroutineScope, showPageNumbers: Boolean = false) {
        /* page icons */
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.ArrowBackIos,
                contentDescription = "scroll left",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(18.dp)
                    .clickable(
                        onClick = {
                            scope.launch { state.animateScrollToPage(state.currentPage - 1) }
                        }
                    ),
                tint = if (state.currentPage != 0) {
                    // The back arrow is at full colour except on the first page, where it is
                    // dimmed to half alpha. Its click handler still runs on page 0.
                    MaterialTheme.colors.secondary
                } else {
                    MaterialTheme.colors.secondary.setAlpha(0.5f)
                }
            )
            // One dot per page, so a pager with 5 pages draws 5 dots.
            for (i in 0 until state.pageCount) {
                // Only the dot for the current page is at full colour; all others are at half
                // alpha.
                val iconColor = if(state.currentPage == i ) {
                    MaterialTheme.colors.secondary
                } else {
                    MaterialTheme.colors.secondary.setAlpha(0.5f)
                }
                // Tapping a dot jumps, with animation, straight to that page instead of stepping
                // one page at a time.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(iconColor)
                        .size(10.dp)
                        .clickable(
                            onClick = { scope.launch { state.animateScrollToPage(i) } }
                        )
                )
            }
            // Mirror of the back arrow: it steps to currentPage + 1 and is dimmed only when on the
            // last index, pageCount - 1.
            Icon(
                imageVector = Icons.Rounded.ArrowForwardIos,
                contentDescription = "scroll right",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(18.dp)
                    .clickable(
                        onClick = { scope.launch { state.animateScrollToPage(state.currentPage + 1) } }
                    ),
                tint = if (state.currentPage != state.pageCount - 1) {
                    MaterialTheme.colors.secondary
                } else {
                    MaterialTheme.colors.secondary.setAlpha(0.5f)
                }
            )
        }

        // The page counter is opt-in; only OnboardingCarousel and a Carousel with showPageNumbers
        // set request it.
        if (showPageNumbers) {
            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // currentPage is zero-based, so it is shown plus one; for example, index 2 of 5
                // pages reads "3/5".
                Text(
                    text = "${state.currentPage + 1}/${state.pageCount}",
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.subtitle2,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * The button serves as both "next" and "finish": canScrollForward decides which role it has
     * each time it is composed and each time it is tapped.
     */
    @Composable
    private fun carouselNextButton(state: PagerState, finalPageText: String?, onClickDone: () -> Unit, scope: CoroutineScope) {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // If finalPageText is null, the last page shows an empty label instead of failing.
            Buttons.PrimaryButton(
                text = if (state.canScrollForward) StringResources.getString("next") else finalPageText ?: "",
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    // advance while pages remain, otherwise finish
                    if (state.canScrollForward) {
                        // The animation runs in the caller's composition scope, so it is cancelled
                        // if the carousel leaves the composition.
                        scope.launch { state.animateScrollToPage(state.currentPage + 1) }
                    } else {
                        // Reached only when no further page exists, so the callback fires from the
                        // last page alone.
                        onClickDone()
                    }
                }
            )
        }
    }

}
