/*
 * Builds the saved home row of the saved locations list as a lazy list item. The tile shows the
 * home label and the saved address, and it marks itself as having a value when a saved place
 * object exists. It offers an edit button only when a home address is saved. Edit taps go to
 * TripPlannerSearchViewSavedAndRecentsUI411, which fills the edit popup state, and plain taps go
 * to TripPlannerSearchViewSavedAndRecentsUI412, which either starts saving a home address or plans
 * a trip with the saved one.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.component.view.SearchResultTiles
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * haveSavedHomeAddress and savedHomePlace arrive separately; the tap handler reads savedHomePlace
 * only when haveSavedHomeAddress is true.
 */
internal fun TripPlannerSearchViewSavedAndRecentsUI41(
    savedHomeLocationAddress: String,
    savedHomePlace: SavedLocation?,
    haveSavedHomeAddress: Boolean,
    view: TripPlannerSearchView,
    savedLocationLabel: MutableState<String>,
    selectedLocationDescription: MutableState<String>,
    showEditPopup: MutableState<Boolean>,
    localActivity: MainActivity,
    setDestination: Boolean,
): @Composable (LazyItemScope) -> Unit = { p1: LazyItemScope ->

        SearchResultTiles.BasicResultTile(
            heading = StringResources.getString("homeDatabaseLabel"),
            address = savedHomeLocationAddress,
            bottomBorder = true,
            hasValue = savedHomePlace != null,
            icon = painterResource(R.drawable.ic_home_thick),
            showEditButton = haveSavedHomeAddress,
            onEditClick = TripPlannerSearchViewSavedAndRecentsUI411(view, savedLocationLabel, selectedLocationDescription, savedHomeLocationAddress, showEditPopup),
            onClick = TripPlannerSearchViewSavedAndRecentsUI412(haveSavedHomeAddress, view, localActivity, savedHomePlace, setDestination)
        )
}
