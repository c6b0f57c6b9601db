/*
 * Design-time preview that renders FavoritesView's UI from a freshly constructed instance.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun BuildUIPreview() {
    val view = FavoritesView();
    return view.BuildUI()

}
