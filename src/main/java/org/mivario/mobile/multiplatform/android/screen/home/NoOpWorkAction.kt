/*
 * Click handler that does nothing, given as the row click of a saved work tile.
 */
package org.mivario.mobile.multiplatform.android.screen.home

internal object NoOpWorkAction : () -> Unit {

    override operator fun invoke() {}
}
