/*
 * Keeps one shared set of debug log lines and a flag that controls whether they are shown. Callers
 * reach it through the companion `instance` and its current state. Each change launches a
 * coroutine in `vmScope` and swaps in a new copy of the state through `setState`.
 */
package org.mivario.mobile.multiplatform.model.debug

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class DebugVM: BaseKMPViewModel<DebugViewState>(DebugViewState()), AnalyticsLoggable {
    companion object {
        /**
         * Created once, when the companion is first used; `getCurrentState` reads this object's
         * state value.
         */
        val instance = DebugVM()

        fun getCurrentState(): DebugViewState {
            return instance.state.value
        }
    }

    init {
        load()
    }

    override fun load() {
        vmScope.launch {
            setState {
                copy(
                    logs = state.value.logs
                )
            }
        }
    }

    fun addLog(message: String) {
        // The new list is built from the state as it stands now, before the coroutine runs.
        val updatedLogs = state.value.logs.toMutableList()
        // Drop the oldest entry once the log grows past 50 lines
        if (updatedLogs.size > 50) {
            updatedLogs.removeAt(0)
        }
        updatedLogs.add(message)

        vmScope.launch {
            setState {
                copy(
                    logs = updatedLogs
                )
            }
        }
    }

    fun toggleShowDebugLogs() {
        vmScope.launch {
            setState {
                copy(
                    showDebugLogs = !state.value.showDebugLogs
                )
            }
        }
    }
}
