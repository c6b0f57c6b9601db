/*
 * Runs the first-run onboarding flow as a three-step state machine held in one remembered
 * MutableState: a start screen, a swipeable tour carousel and an account screen. OnboardingUI
 * styles the status bar and top bar, then composes the screen that matches the current state. The
 * start and carousel screens receive that state and move it forward from button callbacks. The
 * start screen's skip button and the account screen's later button leave the flow through the main
 * activity's endOnboarding, and each button handler logs an analytics event before acting.
 */
package org.mivario.mobile.multiplatform.android.screen.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.RootNavigation
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.Carousel
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable, which gives the screens below their unqualified logEvent calls.
 */
class OnboardingGuideView : AnalyticsLoggable {

	@Composable
	fun OnboardingUI() {
		val systemUiController = rememberSystemUiController()
		// Tints the status bar with the primary color, which is also the background of the start
		// and account screens, so the bar blends into them.
		systemUiController.setStatusBarColor(color = MaterialTheme.colors.primary)

		val context = LocalContext.current
		// Tells the main activity that the onboarding route is showing, so it can adjust its top
		// bar for this flow.
		context.getMainActivity().updateTopBar(
			routeCheck = RootNavigation.Routes.onboarding
		)

		// remember keeps the current step across recompositions of OnboardingUI, and the flow
		// always opens on Starting.
		val onboardingViewState = remember {
			mutableStateOf<OnboardingViewState>(
				OnboardingViewState.Starting
			)
		}

		// No code here moves the state backwards: Starting goes to Carousel or ends onboarding,
		// and Carousel goes to Account.
		when (onboardingViewState.value) {
			is OnboardingViewState.Starting -> OnboardingStartScreen(onboardingViewState)
			is OnboardingViewState.Carousel -> OnboardingCarouselView(onboardingViewState)
			is OnboardingViewState.Account -> OnboardingAccountScreen()
		}
	}

	@Composable
	private fun OnboardingCarouselView(onboardingViewState: MutableState<OnboardingViewState>) {
		// Both the pager's page count and the carousel's item list come from AppTourPage.all, so
		// they stay the same length.
		val pagerState = rememberPagerState(initialPage = 0, pageCount = { AppTourPage.all.size })

		Column(
			modifier = Modifier
				.background(MaterialTheme.colors.background)
				.padding(top = 32.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The carousel calls finalButtonOnClick to switch the flow to the Account step. Each
			// tour page becomes a composable lambda, and the lambda ignores its Int argument.
			Carousel.OnboardingCarousel(
				showNextButton = true,
				finalButtonOnClick = {
					logEvent(AnalyticsEvent.ONBOARDING_START_USING_APP_TAP)
					onboardingViewState.value = OnboardingViewState.Account
				},
				items = AppTourPage.all.map { page ->
					@Composable { _: Int -> OnboardingCarouselImageView(page) }
				},
				pagerState = pagerState,
			)

			Spacer(
				modifier = Modifier.height(24.dp)
			)
		}
	}

	@Composable
	private fun OnboardingCarouselImageView(page: AppTourPage) {
		// Each page is given the full device screen height in dp, whatever height the carousel
		// itself has.
		val screenHeight = LocalConfiguration.current.screenHeightDp.dp
		// Picks the page's light or dark artwork from the current theme's isLight flag.
		val imageRef = if (MaterialTheme.colors.isLight) page.lightImage else page.darkImage

		Column(
			modifier = Modifier
				.padding(horizontal = 32.dp)
				.height(screenHeight),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(vertical = 32.dp),
				text = page.header.replace("\\n", "\n"),
				style = MaterialTheme.typography.h2,
				color = MaterialTheme.colors.onSurface,
				textAlign = TextAlign.Center,
			)

			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(bottom = 32.dp),
				text = page.subHeader,
				style = MaterialTheme.typography.body2,
				color = MaterialTheme.colors.onSurface,
				textAlign = TextAlign.Center,
			)

			Spacer(
				modifier = Modifier.height(24.dp))
			// Screen mock images get 30dp side padding, no bottom padding and FillWidth scaling.
			// Other images get 10dp on the sides and bottom and Fit scaling. fillMaxSize lets the
			// image take whatever height the page column has left.
			Image(
				modifier = Modifier
					.padding(horizontal = if (page.isScreenMock) 30.dp else 10.dp)
					.padding(bottom = if (page.isScreenMock) 0.dp else 10.dp)
					.fillMaxSize(),
				painter = painterResource(id = imageRef),
				contentDescription = page.header,
				alignment = Alignment.TopCenter,
				contentScale = if (page.isScreenMock) ContentScale.FillWidth else ContentScale.Fit,
			)
		}
	}

	@Composable
	private fun OnboardingStartScreen(onboardingViewState: MutableState<OnboardingViewState>) {
		val context = LocalContext.current
		// Gets the main activity during composition so the skip button's click handler can call
		// endOnboarding on it.
		val mainActivity = context.getMainActivity()

		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(MaterialTheme.colors.primary)
				.navigationBarsPadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 32.dp, top = 32.dp, end = 32.dp),
				text = StringResources.getString("welcomeToTheNew"),
				color = Color.White,
				style = MaterialTheme.typography.h2.bold(),
				textAlign = TextAlign.Center,
			)

			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 32.dp, top = 4.dp, end = 32.dp),
				text = StringResources.getString("takeAQuickTour"),
				color = Color.White,
				style = MaterialTheme.typography.body2,
				textAlign = TextAlign.Center,
			)

			Image(
				painter = painterResource(id = R.drawable.onboarding_start_screen),
				contentDescription = "",
				contentScale = ContentScale.FillWidth,
			)

			Spacer(
				modifier = Modifier.weight(1.0f, false),
			)

			// The button group is sized to its maximum intrinsic height, which gives the outline
			// button's fillMaxSize a bounded height to fill.
			Column(
				modifier = Modifier.height(IntrinsicSize.Max),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// The primary button advances to the tour carousel.
				Buttons.PrimaryButton(
					text = StringResources.getString("greatLetsBegin"),
					modifier = Modifier
						.fillMaxWidth()
						.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
					buttonColor = MaterialTheme.colors.buttonColor,
					textColor = Color.White,
					onClick = {
						logEvent(AnalyticsEvent.ONBOARDING_LETS_BEGIN_TAP)
						onboardingViewState.value = OnboardingViewState.Carousel
					}
				)

				// Skipping the tour ends onboarding at once, bypassing both the carousel and the
				// account step.
				Buttons.PrimaryOutlineButton(
					text = StringResources.getString("noThanksSkipTour"),
					modifier = Modifier
						.fillMaxSize()
						.padding(horizontal = 16.dp),
					backgroundColor = MaterialTheme.colors.buttonColor,
					textColor = Color.White,
					onClick = {
						logEvent(AnalyticsEvent.ONBOARDING_NO_THANKS_CLOSE_TAP)
						mainActivity.endOnboarding()
					}
				)
			}
		}
	}

	@Composable
	private fun OnboardingAccountScreen() {
		val context = LocalContext.current
		// Gets the main activity during composition so the click handlers can reach its bottom
		// sheet and endOnboarding.
		val mainActivity = context.getMainActivity()

		// Unlike the start screen, this column scrolls vertically, so its longer text and image
		// stay reachable on short screens.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(MaterialTheme.colors.primary)
				.verticalScroll(rememberScrollState())
				.navigationBarsPadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 32.dp, top = 32.dp, end = 32.dp),
				text = StringResources.getString("haveAKeyAccount"),
				color = Color.White,
				style = MaterialTheme.typography.h1.bold(),
				textAlign = TextAlign.Center,
			)

			Text(
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 32.dp, top = 4.dp, end = 32.dp),
				text = StringResources.getString("whileTheApp"),
				color = Color.White,
				style = MaterialTheme.typography.body2,
				textAlign = TextAlign.Center,
			)

			Image(
				painter = painterResource(id = R.drawable.onboarding_start_screen),
				contentDescription = "",
				contentScale = ContentScale.FillWidth,
			)

			Spacer(
				modifier = Modifier.weight(1.0f, false),
			)

			Column(
				modifier = Modifier.height(IntrinsicSize.Max),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Buttons.PrimaryButton(
					text = StringResources.getString("logintoMyMivarioKeyAccount"),
					modifier = Modifier
						.fillMaxWidth()
						.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
					buttonColor = MaterialTheme.colors.buttonColor,
					textColor = Color.White,
					onClick = {
						logEvent(AnalyticsEvent.ONBOARDING_LOGIN_TO_ACCESS_TAP)
						mainActivity.bottomSheetContent.value = {
							OnboardingGuideLoginPopup(it)
						}
						mainActivity.showBottomSheet()
					}
				)

				// Choosing to skip account login ends onboarding right away, like the skip on the
				// start screen.
				Buttons.PrimaryOutlineButton(
					text = StringResources.getString("skipAndCreate"),
					modifier = Modifier
						.fillMaxSize()
						.padding(horizontal = 16.dp),
					backgroundColor = MaterialTheme.colors.buttonColor,
					textColor = Color.White,
					onClick = {
						logEvent(AnalyticsEvent.ONBOARDING_LATER_TAP)
						mainActivity.endOnboarding()
					}
				)
			}
		}
	}

}
