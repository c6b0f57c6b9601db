/*
 * Click callback whose only job is to ask the main activity to close its bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity

internal class CloseSheetOnClick(private val activity: MainActivity) : () -> Unit {
  override fun invoke() = activity.closeBottomSheet()
}
