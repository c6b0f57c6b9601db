/*
 * Turns an index into a key by applying key to items[index].
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

private class RouteSelectItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) :
    (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
