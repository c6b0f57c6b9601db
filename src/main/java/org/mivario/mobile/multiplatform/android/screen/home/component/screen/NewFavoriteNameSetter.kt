/*
 * Stores each edit of the favorite's name text into shared state as typed, without trimming or
 * validation.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class NewFavoriteNameSetter(
    private val newFavoriteName: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        newFavoriteName.value = value
    }
}
