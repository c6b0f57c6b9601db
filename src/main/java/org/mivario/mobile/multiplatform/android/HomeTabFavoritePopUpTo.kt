/*
 * Popping up with this config keeps the popped destinations' state for restoring.
 */
package org.mivario.mobile.multiplatform.android

import androidx.navigation.PopUpToBuilder

object HomeTabFavoritePopUpTo : (PopUpToBuilder) -> Unit {

    override fun invoke(builder: PopUpToBuilder) {
        builder.saveState = true
    }
}
