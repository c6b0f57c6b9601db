package org.mivario.mobile.multiplatform.android.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState

/**
 * A full-size web page (the Key account creation page) in place of the screen's content. Back goes
 * back within the page's own history first; from its first page, back calls onBack.
 */
@Composable
fun WebViewWithBackHandling(url: String, onBack: () -> Unit) {
    val state = rememberWebViewState(url)
    val navigator = rememberWebViewNavigator()
    // This handler takes every back press while the page is shown; onBack must leave the page, or
    // back from the first page does nothing visible.
    BackHandler {
        if (navigator.canGoBack) navigator.navigateBack() else onBack()
    }
    WebView(
        state = state,
        modifier = Modifier.fillMaxSize(),
        navigator = navigator,
        onCreated = { it.settings.javaScriptEnabled = true }
    )
}
