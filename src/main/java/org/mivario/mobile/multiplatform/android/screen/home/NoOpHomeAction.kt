/*
 * Click handler that does nothing, given as the row click of a saved home tile.
 */
package org.mivario.mobile.multiplatform.android.screen.home

internal object NoOpHomeAction : () -> Unit {

    override operator fun invoke() {}
}
