package org.mivario.mobile.multiplatform.base

import java.io.Closeable
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.platform.BaseViewModel

abstract class BaseKMPViewModel<T: BaseKMPViewState>(initialState: T) : BaseViewModel() {
    companion object {
        /**
         * Iterates through every [BaseKMPViewModel] provided, re-fetching all data provided by [load].
         * Note that this bypasses the loading indicator usually used.
         */
        fun refreshAll(vararg viewModels: BaseKMPViewModel<*>) {
            viewModels.forEach { it.refresh() }
        }

        /**
         * Iterates through every [BaseKMPViewModel] provided, re-fetching all data provided by [load].
         * Note that this by-passes the loading indicator usually used.
         */
        fun List<BaseKMPViewModel<*>>.refreshAll() {
            refreshAll(*toTypedArray())
        }

        /**
         * Produces a [Flow] of a [Boolean] which becomes true when none of the provided [BaseKMPViewModel] are still loading ([BaseKMPViewState.isLoading] equals false)
         */
        fun areAllLoaded(vararg viewModels: BaseKMPViewModel<out BaseKMPViewState>): Flow<Boolean> {
            // With no view models, combine over an empty list emits nothing, so the result never
            // reports true.
            return combine(
                flows = viewModels.map { it.state },
            ) { viewModelStates ->
                viewModelStates.none { it.isLoading }
            }
        }

        /**
         * Produces a [Flow] of a [Boolean] which becomes true when none of the provided [BaseKMPViewModel] are still loading ([BaseKMPViewState.isLoading] equals false)
         */
        fun List<BaseKMPViewModel<out BaseKMPViewState>>.areAllLoaded(): Flow<Boolean> {
            return areAllLoaded(*this.toTypedArray())
        }

        /**
         * Returns a list of all [BaseKMPViewModel] that currently reports an error (that is; its error to have some value besides null).
         * If all reports null for their [BaseKMPViewState.error], this returned list will be empty.
         */
        fun filterForErrors(vararg viewModels: BaseKMPViewModel<*>): List<BaseKMPViewModel<*>> {
            return buildList {
                viewModels.forEach {
                    // Reads the current value once; later state changes do not update the returned
                    // list.
                    if (it.state.value.error != null) {
                        add(it)
                    }
                }
            }
        }

        /**
         * Returns a list of all [BaseKMPViewModel] that currently reports an error (that is; its error to have some value besides null).
         * If all reports null for their [BaseKMPViewState.error], this returned list will be empty.
         */
        fun List<BaseKMPViewModel<out BaseKMPViewState>>.filterForErrors(): List<BaseKMPViewModel<*>> {
            return filterForErrors(*this.toTypedArray())
        }
    }

    private val _state: MutableStateFlow<T> = MutableStateFlow(initialState)
    private val _events = Channel<Any>(Channel.UNLIMITED)

    /**
     * The state flow that is managed by this [BaseKMPViewModel] and presented to clients
     */
    val state: StateFlow<T> get() = _state

    /**
     * Contains all events that are sent through this [BaseKMPViewModel]'s [sendEvent] function
     */
    val events get() = _events.receiveAsFlow()

    /**
     * Implemented by a class providing the functionality to refresh/send definitive data back to the caller. This is expected not to flicker the loading to true unless explicitly calling for a loading screen.
     */
    protected abstract fun load()

    /**
     * Waits [interval] seconds, then runs [action] repeatedly with that pause in between while the scope is active
     * and auto-refresh is enabled (or [overrideUserPreferences] is set). Exceptions from [action] go to [onFail];
     * with [stopOnError] the first one also ends the loop.
     */
    internal fun repeat(action: ()-> Unit, onFail: (Exception) -> Unit, interval: Double, overrideUserPreferences: Boolean = false, stopOnError: Boolean = false) {
         var continueLooping = true
        vmScope.launch {
            // These checks run once at launch; continueLooping is still true here, so only
            // cancellation before start can skip the first delay.
            if (!isActive) return@launch
            if (!continueLooping) return@launch
            // Interval is in seconds; 1.5 becomes 1500 ms, and fractions below a millisecond are
            // truncated.
            delay((interval*1000).toLong())
            while (true) {
                try {
                    action()
                } catch (e: Exception) {
                    onFail(e)
                    if (stopOnError) break
                }
                // The preference is re-read after every run, so turning auto-refresh off stops the
                // loop after the current action rather than immediately.
                continueLooping = if (overrideUserPreferences) {
                    true
                } else {
                    AppStorageCache.current.preferencesObject.autoRefreshEnabled
                }
                if (!isActive) {
                    break
                }
                else if (!continueLooping) {
                    break
                }
                // delay is cancellable, so cancelling vmScope (see onClear) ends the loop here
                // even mid-pause.
                delay((interval*1000).toLong())
            }
        }
    }

    /**
     * Sets the [state] ([StateFlow]) that this [BaseKMPViewModel] holds.
     * [StateFlows][StateFlow] like the one [state] compare states with equals; a new state equal to the current one is not emitted.
     * Thus, it is crucial that the contract is read for [BaseKMPViewState] that is boilerplate to define which fields are considered equal
     * @param reducer A translation of the current state into the new state
     */
    fun setState(reducer: T.(T) -> T) {
        // Read and write are two steps, so concurrent calls can overwrite each other's update.
        _state.value = _state.value.reducer(_state.value)
    }

    /**
     * The same for a state transition held as a value (an object or class implementing (T) -> T).
     */
    @JvmName("setStateWith")
    fun <R> setState(reducer: R) where R : (T) -> T, R : Any {
        _state.value = reducer(_state.value)
    }

    /**
     * Route an event to the [events] ([Flow]) that will be consumed by clients
     */
    protected fun sendEvent(event: Any) {
        // trySend on an unlimited channel keeps the event buffered until a collector receives
        // it.
        _events.trySend(event)
    }

    /**
     * Called when the [vmScope] is wrapping-up for final cleanup.
     */
    open fun onClear() {
        vmScope.cancel()
    }

    /**
     * Trigger [load] logic again. will bypass the [BaseKMPViewState.isLoading] flicker if overridden.
     */
    protected fun refresh() {
        load()
    }

    /**
     * Starts collecting from the state's flow and calls [provideNewState] to announce each new state
     */
    fun onChange(provideNewState: (T)->Unit): Closeable {
        // Each call owns its own Job, so closing one subscription leaves others and vmScope
        // untouched.
        val job = Job()
        state
            .onEach { provideNewState(it) }
            .launchIn(CoroutineScope(Dispatchers.Main + job))
        return object: Closeable {
            override fun close() {
                job.cancel()
            }
        }
    }
}
