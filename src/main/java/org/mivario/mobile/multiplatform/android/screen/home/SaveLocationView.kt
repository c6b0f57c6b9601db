/*
 * Compose screens for picking an autocomplete search result and saving it as a labelled location,
 * reached either with a fixed label or from an account list of saved locations. Every composable
 * reads the single searchVM, whose state supplies both the search results and the saved locations,
 * and refreshes when that state changes. Choosing a result and confirming the dialog calls
 * addSavedLocation or updateSavedLocation, depending on a shared isEditing flag. BuildUIForAccount
 * shows the saved list until isAdding is set, then composes the same SearchForLocationView used by
 * BuildUI.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.search.SearchVM
import org.mivario.mobile.multiplatform.model.search.SearchViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class SaveLocationView: AnalyticsLoggable {
    /**
     * One view model instance for the whole class, so results, loading status and saved locations
     * stay consistent across the composables below.
     */
    internal val searchVM = SearchVM()

    @Composable
    fun BuildUI(locationLabel: String) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        // Remembered here and passed down by reference, so when the save flow flips it, the title
        // recomposes. With label "Home" it reads "Add Home" first and "Edit Home" after a save.
        val isEditing = remember { mutableStateOf(false) }
        mainActivity.updateTopBar(
            mainText = "${if (isEditing.value) "Edit" else "Add"} ${locationLabel}",
            backgroundColor = primary,
            routeCheck = HomeNavigation.Routes.tripPlannerSearchSave
        )


        SearchForLocationView(locationLabel,isEditing)

    }

    @Composable
    fun SearchForLocationView(locationLabel: String,isEditing: MutableState<Boolean>) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        // The false default means content treats the model as not loaded until the flow first
        // emits.
        val areAllLoaded = BaseKMPViewModel.areAllLoaded(searchVM).getState(false)

        val searchText = remember { mutableStateOf("") }

        // Read through getState, so this composable recomposes whenever otherResults changes; e.g.
        // a result with coordinates [lon] or null geometry is dropped below, [lon, lat] is kept.
        val searchResults_t = searchVM.state.getState().value.otherResults
        // only results with at least a coordinate pair can be saved
        val searchResults = searchResults_t.filter{ if(it.geometry?.coordinates?.size != null) it.geometry?.coordinates?.size!! >= 2 else false }

        // The subheader and the content receive the same searchText state, so what is typed in one
        // is what the other sees.
        PaddedColumn.PaddedColumn(
            modifier = Modifier.fillMaxHeight(),
            scrollable = false,
            disablePadding = true,
            subheader = SaveLocationViewSearchForLocationView1(primary, locationLabel, mainActivity, this, searchText),
            content = { SaveLocationSearchContent(areAllLoaded, searchResults, this@SaveLocationView, locationLabel, isEditing, searchText).Content(this) })

    }

    @Composable
    internal fun SearchForLocationResultsListView(locationLabel: String,isEditing:MutableState<Boolean>) {
        val mainActivity = LocalContext.current.getMainActivity()

        // Dialog state is local to this composable and resets when it leaves composition.
        val isSaving = remember { mutableStateOf(false) }
        val isSuccess = remember { mutableStateOf(false) }
        val acFeatureToAdd = remember { mutableStateOf<ACFeature?>(null) }

        val searchResults_t = searchVM.state.getState().value.otherResults
        // only results with at least a coordinate pair can be saved
        val searchResults = searchResults_t.filter{ if(it.geometry?.coordinates?.size != null) it.geometry?.coordinates?.size!! >= 2 else false }

        // The dialog shows only while isSaving is true. Each confirmed save inverts isEditing and
        // raises isSuccess, so a first add leaves isEditing true and the next save goes through
        // updateSavedLocation. With no feature chosen, the confirmation text falls back to an
        // empty name.
        if (isSaving.value) {
            PopupDialogs.SaveLocationDialog(isSaving
                ,StringResources.getString("saveConfirmation",acFeatureToAdd.value?.shortHandDisplay ?: "",locationLabel)
                ,locationLabel
                ,saveButtonOnClick = {
                        if (isEditing.value) {

                          // While isEditing is true the saved location under this label is replaced;
                          // otherwise a new one is added under it.
                          searchVM.updateSavedLocation(locationLabel,acFeatureToAdd.value!!)
                        }
                        else {
                            searchVM.addSavedLocation(locationLabel,acFeatureToAdd.value!!)
                        }
                        isEditing.value = !isEditing.value
                        isSuccess.value = true


                    },
            )
        }

        if (isSuccess.value) {
            // Closing the success dialog moves one step back.
            PopupDialogs.ShowSuccessDialog(isSuccess,descriptionText= StringResources.getString("saveLocationAdded",locationLabel),closeButtonOnClick = SaveLocationViewSearchForLocationResultsListView2(mainActivity))
        }

        // The list content receives acFeatureToAdd and isSaving, the same states the save dialog
        // above reads.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            content = SaveLocationViewSearchForLocationResultsListView3(searchResults, this, acFeatureToAdd, isSaving))
    }

    @Composable
    fun BuildUIForAccount() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        val areAllLoaded = BaseKMPViewModel.areAllLoaded(searchVM).getState(false)
        // isAdding switches the whole screen between the saved list and the search view.
        // locationLabel starts empty until the list content sets it.
        val isAdding = remember { mutableStateOf(false) }
        val locationLabel = remember { mutableStateOf("") }
        val isEditing = remember { mutableStateOf(false) }
        // isEditing wins over isAdding, so the order of checks matters. For example, isAdding
        // true, isEditing false and label "Work" gives "Add Work"; isEditing true gives "Edit
        // Work" whatever isAdding is; otherwise the savedLocations string is used.
        mainActivity.updateTopBar(mainText = if (isAdding.value && !isEditing.value) "Add ${locationLabel.value}"
                                else if (isEditing.value) "Edit ${locationLabel.value}"
                                else StringResources.getString("savedLocations"),
                            backgroundColor = primary,
                            routeCheck = AccountNavigation.Routes.editSavedLocations,
                            hidden = false)
        // The early return keeps the saved list out of composition while searching. Passing the
        // same isEditing lets the save dialog choose between update and add.
        if (isAdding.value) {
            SearchForLocationView(locationLabel.value, isEditing)
            return
        }

        // The content gets the mutable label, isAdding and isEditing, so actions taken in the list
        // drive the branch above.
        PaddedColumn.PaddedColumn(modifier = Modifier.fillMaxHeight()
        ,scrollable = false
        ,disablePadding = true
        ,content = { BuildUIForAccountContent(areAllLoaded, this@SaveLocationView, locationLabel, isAdding, isEditing).run { invoke() } })


    }

    @Composable
    internal fun SavedLocationsInAccountListView(
        locationLabel:MutableState<String>,
        showSearchForLocation: MutableState<Boolean>,
        isEditing: MutableState<Boolean>
    ) {
        // The state is cast to SearchViewState to reach saved-location data for the list below.
        val searchState =
            (searchVM.state.getState().value as SearchViewState)

        val isSaving = remember { mutableStateOf(false) }
        val isDeleting = remember { mutableStateOf(false) }
        val acFeatureToAdd = remember { mutableStateOf<ACFeature?>(null) }


        // The edit dialog fills its header and address from acFeatureToAdd. Its edit action is
        // built from isEditing and showSearchForLocation, and its delete action from isDeleting
        // and isSaving.
        if (isSaving.value) {
            PopupDialogs.EditSavedLocationDialog(state = isSaving,
                headerText = acFeatureToAdd.value?.headerDisplay,
                descriptionText = acFeatureToAdd.value?.addressDisplay,
                locationLabel = locationLabel.value,
                editButtonOnClick = EnableEditingAndSearchAction(isEditing, showSearchForLocation),
                deleteButtonClick = ShowDeletePopupAction(isDeleting, isSaving))
        }
        if (isDeleting.value) {
            // Confirming removes the saved location stored under the current label, then clears
            // isDeleting to close this dialog.
            PopupDialogs.ConfirmDeleteLocationDialog(state = isDeleting,
                locationLabel = locationLabel.value,
                deleteButtonClick = {
                    searchVM.removeSavedLocation(locationLabel.value)
                    isDeleting.value = false
                })
        }
        // The list receives locationLabel, showSearchForLocation, isSaving and acFeatureToAdd, the
        // states that the two dialogs above read.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            content = SaveLocationViewSavedLocationsInAccountListView4(searchState, this, locationLabel, showSearchForLocation, isSaving, acFeatureToAdd))
    }
}
