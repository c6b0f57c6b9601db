/*
 * Shows the alerts info page in a full-screen web view, loading the URL held in the current remote
 * config state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class AlertsInfoView {

    @Composable
    fun BuildUI() {
        // Read from the shared remote config state when this composable runs; no fallback is
        // applied here.
        val url = RemoteConfigVM.currentState.alertsInfo

        val state = rememberWebViewState(url)

        WebView(
            state = state,
            modifier = Modifier.fillMaxSize(),
            onCreated = { webView ->
                with(webView.settings) {
                    // Applied once when the WebView is created: scripts and DOM storage enabled,
                    // page fitted to screen width, all zooming disabled.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    builtInZoomControls = false
                    displayZoomControls = false
                    defaultTextEncodingName = "utf-8"
                    setSupportZoom(false)
                }
            }
        )
    }
}
