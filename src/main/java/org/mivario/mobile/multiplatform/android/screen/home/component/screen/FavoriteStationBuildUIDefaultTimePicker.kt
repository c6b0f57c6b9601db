package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import java.time.LocalTime

// Placeholder picker callback that ignores the selected time
object FavoriteStationBuildUIDefaultTimePicker : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {}
}
