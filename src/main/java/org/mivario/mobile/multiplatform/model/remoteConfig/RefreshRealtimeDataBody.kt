package org.mivario.mobile.multiplatform.model.remoteConfig

// MARK: - Realtime Refresh

internal suspend fun RemoteConfigVM.refreshRealtimeDataBody(onComplete: (() -> Unit)) = getRealTimeAlerts(onComplete)
