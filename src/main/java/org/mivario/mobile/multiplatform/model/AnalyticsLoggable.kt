package org.mivario.mobile.multiplatform.model

/**
 * Interface which adds some logging functionality
 */
interface AnalyticsLoggable {
    /**
     * Identifier for this class, when logging.
     */
    val logIdentifier: String
        get() = (this::class.simpleName ?: "unknown")

    /**
     * Log a message.
     */
    fun log(vararg msg: String) = Analytics.log(logIdentifier, *msg)

    /**
     * Log an error.
     */
    fun logERR(vararg msg: String) = Analytics.logERR(logIdentifier, *msg)

    /**
     * Log an analytics event.
     */
    fun logEvent(event: AnalyticsEvent, parameters: Map<String, Any>? = null) = Analytics.logEvent(logIdentifier, event, parameters)
}
