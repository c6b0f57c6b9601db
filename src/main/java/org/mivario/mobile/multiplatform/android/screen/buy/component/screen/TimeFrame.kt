/*
 * Enumerates the three time frames DAILY, WEEKLY and MONTHLY.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

enum class TimeFrame {
    DAILY,
    WEEKLY,
    MONTHLY,
}
