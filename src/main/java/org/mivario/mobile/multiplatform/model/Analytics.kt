/*
 * Sends log lines to the console and, outside test runs, to the debug view model and Crashlytics,
 * and logEvent also records a named Firebase Analytics event. The error and iOS variants reshape
 * their arguments and pass them into the same log call.
 */
package org.mivario.mobile.multiplatform.model

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.analytics.analytics
import dev.gitlive.firebase.crashlytics.crashlytics
import org.mivario.mobile.multiplatform.model.debug.DebugVM

object Analytics {

    fun log(vararg msgs: String) {
        println("MIVARIO.Analytics.log: ${msgs.joinToString(" ")}")

        try {
            if (!isRunningTestSuite) {
                DebugVM.instance.addLog(msgs.joinToString(" "))
                Firebase.crashlytics.log(msgs.joinToString(" "))
            }
        } catch (ex: Exception) {
            println("MIVARIO.Analytics.log: ERR no firebase found")
        }
    }

    fun logERR(vararg msgs: String) {
        // Prefixes the tag, so logERR("x") logs "ERR x".
        log("ERR", *msgs)
    }

    fun logIOS(msgList: List<String>) {
        log(*msgList.toTypedArray())
    }

    fun logERRiOS(msgList: List<String>) {
        logERR(*msgList.toTypedArray())
    }

    fun logEvent(
        logIdentifier: String,
        event: AnalyticsEvent,
        parameters: Map<String, Any>? = null
    ) {
        log(
            "$logIdentifier EVENT ${event.name.lowercase()} PARAMS: $parameters",
        )

        // The lowercased enum constant gives the event name, so HOME_TAB_TAP becomes home_tab_tap.
        Firebase.analytics.logEvent(event.name.lowercase(), parameters)
    }

}
