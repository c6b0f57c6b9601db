/*
 * Shows a full-size web view in a Column for a recaptcha flow, attaching a remembered setup
 * callback built from the shared listener state and a recaptcha web view client.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener

// Compose content for embedding a web view
internal class WebViewContent(
    private val webViewState: WebViewState,
    private val recaptchaListener: MutableState<RecaptchaListener>
) {

    @Composable
    fun ColumnScope.Content() {
        val modifier = Modifier
            .fillMaxSize()

        // Remembered so the same callback instance is passed across recompositions.
        val recaptchaCallback = remember { RecaptchaWebViewSetup(recaptchaListener) }

        // Back presses are not captured for web history, and the default factory is used.
        WebView(
            state = webViewState,
            modifier = modifier,
            captureBackPresses = false,
            onCreated = recaptchaCallback,
            client = RecaptchaWebViewClient(),
            factory = null
        )
    }
}
