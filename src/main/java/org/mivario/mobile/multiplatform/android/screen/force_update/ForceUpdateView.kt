/*
 * Draws a full-screen prompt that tells the user a newer app version exists and offers one way
 * forward, the update button. Strings are looked up by key through StringResources. The update
 * link comes from the shared RemoteConfigVM state, read when the screen is composed. A tap first
 * logs an analytics event and then asks the main activity to open that link.
 */
package org.mivario.mobile.multiplatform.android.screen.force_update

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The object is itself the AnalyticsLoggable, so the button's click handler logs through it.
 */
object ForceUpdateView: AnalyticsLoggable {

  @Composable
  fun BuildUI() {

    val remoteConfigViewState = RemoteConfigVM.instance.state.getState()
    // The config may be null, so the link read from it below is nullable. The click lambda keeps
    // the value read in this composition.
    val remoteConfigConfig = remoteConfigViewState.value.config

    val context = LocalContext.current
    // The activity is resolved once here so the click handler can call openLink on it later.
    val mainActivity = context.getMainActivity()

    MIVARIOApplicationTheme {
      // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
      Column(modifier = Modifier.fillMaxSize()
        .background(color = MaterialTheme.colors.primary)
        .navigationBarsPadding()) {

        //Main Copy and CTA Button
        Text(text = StringResources.getString("newVersionAvailable"),
          modifier = Modifier.fillMaxWidth()
            .padding(start = 32.dp, top = 44.dp, end = 32.dp, bottom = 24.dp),
          color = Color.White,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.h2.bold())

        Text(text = StringResources.getString("getNewVersion"),
          modifier = Modifier.fillMaxWidth()
            .padding(start = 32.dp, top = 4.dp, end = 32.dp),
          color = Color.White,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body2)

        // This spacer and the one after the image both take weight 1f, so they split the leftover
        // height equally. With 200dp spare, each gets 100dp, which centres the image between the
        // text and the button.
        Spacer(modifier = Modifier.weight(1f))

        Image(
          painter = painterResource(R.drawable.onboarding_start_screen),
          contentDescription = "",
          contentScale = ContentScale.FillWidth
        )

        Spacer(modifier = Modifier.weight(1f))

        // The height is sized to the largest intrinsic height of its children.
        Column(modifier = Modifier.height(IntrinsicSize.Max)) {
          Buttons.PrimaryButton(text = StringResources.getString("updateNow"),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            buttonColor = MaterialTheme.colors.buttonColor,
            textColor = Color.White) {

              // The tap is logged before the link is opened.
              this@ForceUpdateView.logEvent(AnalyticsEvent.FORCE_UPDATE_NOW_TAP)

              // A null config or a missing link is passed on as null, since the safe call does not
              // stop the call itself.
              mainActivity.openLink(remoteConfigConfig?.forceUpdateAndroidLink)
            }
        }
      }
    }
  }
}

/**
 * This preview calls the real BuildUI, so it reads the same RemoteConfigVM singleton the app uses.
 */
@Composable
@Preview(showBackground = true)
  private fun previewForceUpdate() {
    ForceUpdateView.BuildUI()
  }
