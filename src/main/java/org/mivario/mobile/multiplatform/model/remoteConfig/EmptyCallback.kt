/*
 * A no-op callback object, usable wherever a () -> Unit is needed.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal data object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
