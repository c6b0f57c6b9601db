/*
 * A list-item key function that returns null for every item it receives.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

object ItemsDefaultKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
