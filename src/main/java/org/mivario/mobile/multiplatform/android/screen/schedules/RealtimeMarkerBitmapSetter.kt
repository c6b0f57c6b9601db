/*
 * Stores a rendered realtime marker bitmap into the given Compose state, replacing whatever bitmap
 * it held before.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class RealtimeMarkerBitmapSetter(
    private val state: MutableState<Bitmap?>,
) : (Bitmap) -> Unit {
    override fun invoke(bm: Bitmap) {
        state.value = bm
    }
}
