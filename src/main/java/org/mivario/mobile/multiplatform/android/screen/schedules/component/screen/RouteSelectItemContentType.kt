/*
 * Adapts a per-item content-type function to index lookup by applying contentType to items[index].
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

private class RouteSelectItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
