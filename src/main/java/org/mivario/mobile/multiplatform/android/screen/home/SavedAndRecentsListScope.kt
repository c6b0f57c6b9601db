/*
 * Builds the first rows of a lazy list: a nearby-location tile, then a row for the saved home
 * entry, then a row for the saved work entry. Each saved row picks the matching saved location by
 * label. It shows that location's short display text, or the "addNow" string when there is none,
 * and counts as populated only when the shown text differs from that fallback. The caller's
 * MutableState holders pass straight through to each row's click and edit handlers.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.component.view.SearchResultTiles
import org.mivario.mobile.multiplatform.model.search.SearchViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 *
 * Creates the items of the saved and recents list
 *
 */

internal class SavedAndRecentsListScope(
    private val searchState: SearchViewState,
    private val view: TripPlannerSearchView,
    private val savedLocationLabel: MutableState<String>,
    private val selectedLocationDescription: MutableState<String>,
    private val showEditPopup: MutableState<Boolean>,
    private val localActivity: MainActivity,
    private val setDestination: Boolean

) : (LazyListScope) -> Unit {
    /**
     * Used as the content lambda of a lazy list; each call adds three items in fixed order:
     * nearby, home, work.
     */
    override fun invoke(lazyColumn: LazyListScope) {

        lazyColumn.item {
            SearchResultTiles.NearbyLocationResultTile()
        }

        // assign to our addresses the home/work saved addresses if available
        val address = searchState.savedLocations.lastOrNull { it.label == StringResources.getString("homeDatabaseLabel") }
        // Example: with no home entry, address is null, the label becomes the addNow text and
        // addressPopulated is false; a null location or null shortHandDisplay falls back the same
        // way.
        val addressLabel = address?.location?.shortHandDisplay ?: StringResources.getString("addNow")
        val addressPopulated = addressLabel != StringResources.getString("addNow")
        lazyColumn.item(
            content = TripPlannerSearchViewSavedAndRecentsUI41(
                addressLabel,
                address,
                addressPopulated,
                view,
                savedLocationLabel,
                selectedLocationDescription,
                showEditPopup,
                localActivity,
                setDestination
            )

        )

        // lastOrNull means that when several saved locations share the work label, the one latest
        // in the list is shown.
        val workAddress =
            searchState.savedLocations.lastOrNull { it.label == StringResources.getString("workDatabaseLabel") }
        val workAddressLabel = workAddress?.location?.shortHandDisplay ?: StringResources.getString("addNow")
        // hasValue checks workAddress for null while the edit button uses this text test, so an
        // entry with no display text gets hasValue true but no edit button.
        val workAddressPopulated = workAddressLabel != StringResources.getString("addNow")
        lazyColumn.item {
            SearchResultTiles.BasicResultTile(
                heading = StringResources.getString("workDatabaseLabel"),
                address = workAddressLabel,
                bottomBorder = false,
                hasValue = workAddress != null,
                icon = painterResource(R.drawable.ic_briefcase),
                showEditButton = workAddressPopulated ,
                onEditClick = TripPlannerSearchViewSavedAndRecentsUI421(view, savedLocationLabel, selectedLocationDescription, workAddressLabel, showEditPopup),
                onClick = TripPlannerSearchViewSavedAndRecentsUI422(workAddressPopulated, view, localActivity, workAddress, setDestination)
            )
        }

    }
}
