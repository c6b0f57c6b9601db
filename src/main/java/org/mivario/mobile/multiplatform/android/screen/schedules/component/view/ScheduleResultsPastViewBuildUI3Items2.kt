/*
 * Turns an index into a key by applying the key lambda to the item of items at that index.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

class ScheduleResultsPastViewBuildUI3Items2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any {
        return key(items[index])
    }
}
