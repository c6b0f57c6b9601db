package org.mivario.mobile.multiplatform.android.screen.home.component.view

import org.mivario.mobile.multiplatform.android.MainActivity

/**
 * Closure that opens a URL link via the activity.
 * Extracted from the onClick handler of [BaseSimpleTile].
 *
 * @property url The URL link to open (null = no-op)
 * @property localActivity The Android activity to open the link from
 */
class BaseSimpleTileOpenLink(
    private val url: String?,
    private val localActivity: MainActivity,
) : () -> Unit {
    /**
     * Does nothing when url is null, so tiles with no link can still pass this as their click
     * handler.
     */
    override fun invoke() {
        url?.let { localActivity.openLink(it) }
    }
}
