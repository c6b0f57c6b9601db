/*
 * Stores a rendered stop marker bitmap into the given Compose state, replacing any earlier bitmap.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class StopMarkerBitmapSetter(
    private val state: MutableState<Bitmap?>,
) : (Bitmap) -> Unit {
    override fun invoke(bm: Bitmap) {
        state.value = bm
    }
}
