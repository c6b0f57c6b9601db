/*
 * Shows a prompt asking the user to log in to reach their key card, with one button to create an
 * account and one to log in. A single remembered boolean switches the view between this prompt and
 * an account-creation web view, and the web view's back callback clears the flag to bring the
 * prompt back. The log-in button instead writes a login flow into the main activity's shared
 * bottomSheetContent state and then opens the sheet. Each button logs its analytics event before
 * it changes any state.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.WebViewWithBackHandling
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.theme.tealButtonColor
import org.mivario.mobile.multiplatform.android.theme.tealButtonColorSecondary
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implementing AnalyticsLoggable lets the button handlers call logEvent unqualified; as a
 * singleton object it holds no per-screen state, so the toggle lives in composition via remember.
 */
object KeyCardLogin: AnalyticsLoggable {
    @Composable
    fun KeyCardLoginView() {
        val context = LocalContext.current
        // The activity is resolved here rather than inside the click handler, because the bottom
        // sheet it owns is only reachable through it.
        val activity = (context as Context).getMainActivity()

        // Starts false so the prompt is shown first; remember keeps the flag across
        // recompositions, but it resets to false whenever this composable leaves composition and
        // returns.
        val displayWebView = remember{ mutableStateOf(false) }

        // The prompt and the web view are guarded by opposite conditions on the same flag, so only
        // one of them is composed at a time.
        if(!displayWebView.value)
            PaddedColumn.PaddedColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ){

                Spacer(modifier = Modifier.height(40.dp))
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ){
                    // Equal weights on the spacers either side of the image split the leftover
                    // width evenly, which centres the fixed 180dp-wide image in the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.image_key_card_wallet),
                        contentDescription = null,
                        Modifier.width(180.dp).height(221.dp),
                        alignment = Alignment.Center,
                    )
                    Spacer(modifier = Modifier.weight(1f))

                }
                Text(
                    text = StringResources.getString("loginToAccess"),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top=16.dp),
                    style = MaterialTheme.typography.h2,
                    color = MaterialTheme.colors.onSurface
                )

                // heightIn sets a 60dp minimum height, so a short message still reserves the same
                // vertical space above the buttons.
                Text(
                    text = StringResources.getString("canAddFunds"),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top=16.dp)
                        .heightIn(60.dp),
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(24.dp))

                // IntrinsicSize.Max together with each button's fillMaxHeight makes both buttons
                // as tall as the taller one, so if one label wraps to two lines the other button
                // grows to match; the equal weights give each button half of the width left after
                // the 12dp spacer.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 36.dp)
                        .height(IntrinsicSize.Max),
                    verticalAlignment = Alignment.Bottom){

                    Buttons.PrimaryOutlineButton(
                        StringResources.getString("createAccount"),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        textColor = MaterialTheme.colors.tealButtonColorSecondary,
                        borderColor = MaterialTheme.colors.tealButtonColorSecondary,
                    ) {
                        // Logging happens before the flag flips, and setting the flag triggers a
                        // recomposition that swaps the prompt for the web view.
                        logEvent(AnalyticsEvent.KEYCARD_CREATE_ACCOUNT_TAP)
                        displayWebView.value = true
                    }
                    Spacer(Modifier.width(12.dp))
                    Buttons.PrimaryButton(
                        StringResources.getString("logIn"),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        buttonColor = MaterialTheme.colors.tealButtonColor
                    ) {
                        logEvent(AnalyticsEvent.KEYCARD_LOGIN_TAP)
                        // The sheet content is assigned before showBottomSheet is called, so the
                        // sheet opens on the account login rather than on whatever was there
                        // before. The Box gives the sheet a minimum height of 300dp.
                        activity.bottomSheetContent.value = { Box(modifier = Modifier.fillMaxSize().fillMaxHeight().heightIn(300.dp)) {
                            // The popup view is constructed inside the lambda, so a new instance
                            // is created each time the sheet content is composed, and it always
                            // starts in the LOGIN flow.
                            AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.LOGIN)
                        } }

                        activity.showBottomSheet()
                    }


                }
            }

        // The account creation page replaces the login prompt until the user navigates back
        if(displayWebView.value)
            // The page address is read from the string resources under its key, and the trailing
            // lambda is what the web view calls when the user navigates back.
            WebViewWithBackHandling(url = StringResources.getString("createAccounturl")) {
                // Clearing the flag recomposes this screen with the prompt in place of the web
                // view.
                displayWebView.value = false
            }
    }
}
