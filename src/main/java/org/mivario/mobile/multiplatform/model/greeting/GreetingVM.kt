/*
 * Works out a greeting from the current hour as soon as the view model is created and publishes it
 * in the view state. Any exception while reading the hour or choosing the greeting is logged and
 * stored as the state's error.
 */
package org.mivario.mobile.multiplatform.model.greeting

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.reportString

class GreetingVM : BaseKMPViewModel<GreetingViewState>(GreetingViewState()), AnalyticsLoggable {
    init {
        load()
    }

    override fun load() {
        vmScope.launch {
            try {
                setState {
                    copy(
                        greeting = getGreetingFor(dateTimeUtils.currentHour),
                    )
                }
            } catch (e: Exception) {
                logERR(e.reportString())
                setState {
                    copy(
                        error = e.reportString(),
                    )
                }
            }
        }
    }

    internal fun getGreetingFor(hour: Int): Greeting {
        // Hours 0 to 4 fall through to the else branch and also give NIGHT; for example, 3 gives
        // NIGHT and 14 gives AFTERNOON.
        return when (hour) {
            in 18..23 -> Greeting.NIGHT
            in 12..17 -> Greeting.AFTERNOON
            in 5..11 -> Greeting.MORNING
            else -> Greeting.NIGHT
        }
    }
}
