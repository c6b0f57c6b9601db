package org.mivario.mobile.multiplatform.model.remoteConfig

import kotlinx.coroutines.flow.first

/** Suspends until all routes are available. */
internal suspend fun RemoteConfigVM.whenRoutesAreAvailable() = state.first { it.allRoutesAvailable }
