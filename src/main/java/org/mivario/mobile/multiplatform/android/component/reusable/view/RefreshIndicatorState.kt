/*
 * Four named refresh-indicator states, each carrying no data or behaviour.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

enum class RefreshIndicatorState {
    Default,
    PullingDown,
    ReachedThreshold,
    Refreshing
}
