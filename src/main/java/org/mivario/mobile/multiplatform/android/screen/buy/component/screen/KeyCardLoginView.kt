/*
 * Composable wrapper that shows KeyCardLogin's KeyCardLoginView with no arguments.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.Composable

@Composable
fun TestView() {
    KeyCardLogin.KeyCardLoginView()
}
