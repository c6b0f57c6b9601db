/*
 * Turns a key function that takes (index, item) into one that takes only the index, by looking the
 * item up in the held list.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

internal typealias Key = (index: Int, item: Any?) -> Any

/**
 * Key function of the arrivals list
 */
internal class ArrivalKeyFunction<E>(
    private val key: Key,
    private val items: List<E>
) : (Int) -> Any {

    override fun invoke(index: Int) = key.invoke(index, items[index])
}
