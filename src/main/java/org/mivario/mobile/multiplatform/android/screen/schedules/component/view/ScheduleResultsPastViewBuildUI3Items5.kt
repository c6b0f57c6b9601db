/*
 * Returns null for any argument, including null itself.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

object ScheduleResultsPastViewBuildUI3Items5 : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? {
        return null
    }
}
