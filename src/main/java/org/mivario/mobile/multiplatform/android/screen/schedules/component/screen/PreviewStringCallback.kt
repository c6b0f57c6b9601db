package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

/**
 * Shared no-op callback for previews, so no new lambda is created per use.
 */
private object PreviewStringCallback : (String) -> Unit {
    // The preview ignores route selection.
    override fun invoke(it: String) {
    }
}
