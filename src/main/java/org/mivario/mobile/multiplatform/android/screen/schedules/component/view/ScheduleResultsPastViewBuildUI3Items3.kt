/*
 * Turns an index into a content type by applying the contentType lambda to that item of items, and
 * passes on a null result.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

class ScheduleResultsPastViewBuildUI3Items3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? {
        return contentType(items[index])
    }
}
