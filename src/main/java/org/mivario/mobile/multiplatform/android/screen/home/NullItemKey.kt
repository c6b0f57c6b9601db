/*
 * A key function that ignores its item and returns null for every input.
 */
package org.mivario.mobile.multiplatform.android.screen.home

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
