/*
 * Renders the trip planner search screen in Compose, along with the list of saved and recent
 * locations, and both read and change state held in one SearchVM. BuildUI reads the view model
 * state and drops results that lack at least two coordinates. It then updates the activity top bar
 * and shows either the save-location search or a padded column with a search bar that forwards
 * each text change to searchVM.update. SavedAndRecentsUI shows an edit dialog that can lead into a
 * delete confirmation, which calls removeSavedLocation. The MutableState holders created in
 * BuildUI are passed down to the content builders, so a flag set in one place changes what another
 * place renders.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.Subheaders
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.search.SearchVM
import org.mivario.mobile.multiplatform.model.search.SearchViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class TripPlannerSearchView: AnalyticsLoggable  {
    /**
     * Created once per TripPlannerSearchView instance, so both composables share the same search
     * and saved-location state, and a new instance starts with a fresh view model.
     */
    val searchVM = SearchVM()

    @Composable
    fun SavedAndRecentsUI(
        isEditing: MutableState<Boolean>,
        showSearchForLocation: MutableState<Boolean>,
        savedLocationLabel: MutableState<String>,
        setDestination: Boolean
    ) {
        // The cast assumes the view model state is a SearchViewState; any other value makes it
        // throw during composition.
        val state = searchVM.state.getState().value as SearchViewState
        val mActivity = LocalContext.current.getMainActivity()
        // These flags survive recomposition but reset when this composable leaves composition;
        // newLocationName is only shown here, as the edit dialog's description.
        val editDialog = remember { mutableStateOf(false) }
        val confirmDeleteDialog = remember { mutableStateOf(false) }
        val newLocationName = remember { mutableStateOf("") }

        if (editDialog.value) {
            // Keyed on the two holders, so the callback is rebuilt if different holder objects are
            // passed in.
            val closeEditDialog =
                remember(isEditing, showSearchForLocation) { TripPlannerSearchViewSavedAndRecentsUI11(isEditing, showSearchForLocation, editDialog) }
            // Has no keys, so this callback is built once and kept for as long as the composable
            // stays in composition.
            val confirmDeleteSavedLocation = remember { TripPlannerSearchViewSavedAndRecentsUI21(editDialog, confirmDeleteDialog) }
            PopupDialogs.EditSavedLocationDialog(
                state = editDialog,
                headerText = savedLocationLabel.value,
                descriptionText = newLocationName.value,
                locationLabel = savedLocationLabel.value,
                editButtonOnClick = closeEditDialog,
                deleteButtonClick = confirmDeleteSavedLocation
            )
        }

        // The label is read when the button is clicked, so the location removed is whichever label
        // is current at that moment; the dialog is then closed.
        if (confirmDeleteDialog.value) {
            PopupDialogs.ConfirmDeleteLocationDialog(
                state = confirmDeleteDialog,
                locationLabel = savedLocationLabel.value,
                deleteButtonClick = {
                    searchVM.removeSavedLocation(savedLocationLabel.value)
                    confirmDeleteDialog.value = false
                }
            )
        }

        // The list builder receives the same label, name and editDialog holders that the dialogs
        // above read.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            content = SavedAndRecentsListScope(
                state,
                this@TripPlannerSearchView,
                savedLocationLabel,
                newLocationName,
                editDialog,
                mActivity,
                setDestination
            )
        )
    }


    @Composable
    fun BuildUI(initialLaunch: Boolean, setDestination: Boolean, startPointInputClick: Boolean) {
        val mActivity = LocalContext.current.getMainActivity()
        val primaryColor = MaterialTheme.colors.primary
        // Unlike the search state read further down, this value comes from areAllLoaded over
        // searchVM and is handed only to the column content builder.
        val state = BaseKMPViewModel.areAllLoaded(searchVM).getState(false)
        // The start-point flag selects which string resource key is used as the search hint.
        val placeholderText = with(StringResources) {
            if (startPointInputClick) getString("startingPoint") else getString("homeSearchPrompt")
        }
        val searchText = remember {
            mutableStateOf("") }
        val showSearchForLocation = remember { mutableStateOf(false) }
        val isEditing = remember { mutableStateOf(false) }
        // These holders are created here and shared with the top bar, the save-location view and
        // the column content.
        val savedLocationLabel = remember { mutableStateOf("") }
        // Only results with at least two coordinates can be placed on the map
        val destinationFilteredResults = (searchVM.state.getState().value as SearchViewState).transitResults.filter { item ->
            item.geometry?.coordinates?.let { it.size >= 2 } ?: false
        }
        // The same filter as above: a result with null geometry, null coordinates, or a single
        // coordinate such as [12.5] is dropped.
        val otherFilteredResults = (searchVM.state.getState().value as SearchViewState).otherResults.filter { item ->
            item.geometry?.coordinates?.let { it.size >= 2 } ?: false
        }

        // While editing with the label "Home", the title becomes "Edit Home" and the back button
        // is hidden; otherwise the title is empty.
        mActivity.updateTopBar(
            mainText = if(isEditing.value) "Edit ${savedLocationLabel.value}" else "",
            backgroundColor = primaryColor,
            backHidden = isEditing.value,
            routeCheck = HomeNavigation.Routes.tripPlannerSearch
        )

        // When this flag is true, the save-location search replaces the whole column, and a new
        // SaveLocationView is constructed on each recomposition.
        if (showSearchForLocation.value) {
            SaveLocationView().SearchForLocationView(savedLocationLabel.value, isEditing)
        } else {
            // The subheader stores each typed value in searchText and passes it to
            // searchVM.update, which feeds the results filtered above.
            PaddedColumn.PaddedColumn(
                modifier = Modifier.fillMaxHeight(),
                scrollable = false,
                subheader = {
                    Spacer(modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth()
                        .background(primaryColor)
                    )
                    Subheaders.SearchSubheader(
                        headerColor = primaryColor,
                        searchHint = placeholderText,
                        alwaysShowBack = true,
                        onBackIconClickWhileEmpty = { mActivity.navigateUp() },
                        onValueChange = { value: String ->
                            searchText.value = value
                            searchVM.update(value)
                        }
                    )
                },
                content = TripPlannerSearchViewBuildUI2(
                    state,
                    this@TripPlannerSearchView,
                    isEditing,
                    showSearchForLocation,
                    savedLocationLabel,
                    setDestination,
                    destinationFilteredResults,
                    otherFilteredResults,
                    searchText,
                    initialLaunch,
                    mActivity
                )
            )
        }
    }
}
