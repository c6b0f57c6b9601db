/*
 * Shows the fares information page full screen in an embedded WebView, loading the address read
 * from RemoteConfigVM.currentState.faresInfo.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class FareInfoMainView {
    @Composable
    fun BuildUI() {
        val state = rememberWebViewState(url = RemoteConfigVM.currentState.faresInfo)

        // The settings are applied in onCreated, when the native WebView is created. JavaScript
        // and DOM storage are turned on, and wide viewport with overview mode fits the page to the
        // screen width. All zoom, including pinch and the zoom buttons, is switched off.
        WebView(
            state = state,
            modifier = Modifier.fillMaxSize(),
            onCreated = {
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true
                it.settings.loadWithOverviewMode = true
                it.settings.useWideViewPort = true
                it.settings.builtInZoomControls = false
                it.settings.displayZoomControls = false
                it.settings.defaultTextEncodingName = "utf-8"
                it.settings.setSupportZoom(false)
            }
        )
    }
}
