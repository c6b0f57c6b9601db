/*
 * Maps a list index to the content-type function's result for the item at that index; an index
 * outside the list throws.
 */
package org.mivario.mobile.multiplatform.android.screen.home

internal class ItemTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
