/*
 * Keeps a Compose long state set to the current epoch second and refreshes it each second until
 * the calling coroutine is cancelled.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableLongState
import java.time.Instant
import kotlinx.coroutines.delay

internal suspend fun horizontalActiveKTDisplayClock(currentTime: MutableLongState) {
    while (true) {
        currentTime.longValue = Instant.now().epochSecond
        delay(1000L)
    }
}
