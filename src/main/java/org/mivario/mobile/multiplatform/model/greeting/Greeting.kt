/*
 * Maps each time-of-day greeting to its text in the current language, looked up by resource key.
 */
package org.mivario.mobile.multiplatform.model.greeting

import org.mivario.mobile.multiplatform.platform.lang
import org.mivario.mobile.multiplatform.platform.StringResourcesInternal

enum class Greeting {
    MORNING,
    AFTERNOON,
    NIGHT;

    val stringForGreeting: String
        get() = StringResourcesInternal.strFor(lang, when (this) {
            MORNING -> "greetingMorning"
            AFTERNOON -> "greetingAfternoon"
            // NIGHT uses the evening resource key.
            NIGHT -> "greetingEvening"
        })

}
