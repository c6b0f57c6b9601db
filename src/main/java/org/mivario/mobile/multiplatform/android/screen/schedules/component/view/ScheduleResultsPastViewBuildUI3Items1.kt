/*
 * Ignores its argument and returns null for every item, whatever it is.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

object ScheduleResultsPastViewBuildUI3Items1 : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? {
        return null
    }
}
