package org.mivario.mobile.multiplatform.model.remoteConfig

import kotlinx.coroutines.flow.first

// MARK: - Calendar

/** Suspends until calendars are available. */
internal suspend fun RemoteConfigVM.whenCalendarIsAvailable() = state.first { it.calendarsAvailable }
