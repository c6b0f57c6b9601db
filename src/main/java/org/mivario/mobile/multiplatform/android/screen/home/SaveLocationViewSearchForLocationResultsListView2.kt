/*
 * Back handler that asks the activity to navigate up.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity

internal data class SaveLocationViewSearchForLocationResultsListView2(
    val localActivity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        localActivity.navigateUp()
    }
}
