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
     * One view model per view instance, shared by the search and account screens built from it.
     */
    private val searchVM = SearchVM()

    @Composable
    fun BuildUI(locationLabel: String) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        // Remembered here and passed down, so the title and the save branch share one flag; it
        // starts false, giving an "Add" title.
        val isEditing = remember { mutableStateOf(false) }
        // The top bar is updated on every recomposition, so the title follows isEditing as soon as
        // a save flips it.
        mainActivity.updateTopBar(
            topBarTitle = "${if (isEditing.value) "Edit" else "Add"} ${locationLabel}",
            backgroundColor = primary,
            backButtonNavTo = HomeNavigation.Routes.tripPlannerSearchSave
        )


        SearchForLocationView(locationLabel,isEditing)

    }

    @Composable
    fun SearchForLocationView(locationLabel: String,isEditing: MutableState<Boolean>) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        // Defaults to false until the view model reports loaded, so a spinner shows first rather
        // than an empty list.
        val areAllLoaded = BaseKMPViewModel.areAllLoaded(searchVM).getState(false)

        val searchText = remember { mutableStateOf("") }

        val searchResults_t = searchVM.state.getState().value.otherResults
        // only results with at least a coordinate pair can be saved
        val searchResults = searchResults_t.filter{ if(it.geometry?.coordinates?.size != null) it.geometry?.coordinates?.size!! >= 2 else false }

        PaddedColumn.PaddedColumn(
            modifier = Modifier.fillMaxHeight(),
            isHorizontallyScrollable = false,
            shouldPadSides = true,
            topContent = {
            Text(
                StringResources.getString("searchAndSelect", locationLabel),
                color = primary,
                style = MIVARIOTypography.labelMedium,
                modifier = Modifier.padding(MIVARIOPadding.default).fillMaxWidth()
            )
            SearchTextbox(
                getText = { searchText.value },
                setText = { searchText.value = it })
        },
            mainContent = {
            if (areAllLoaded.value == false) {
                Spacer(Modifier.height(MIVARIOPadding.notificationMedium))
                CircularProgressIndicator(modifier = Modifier.height(MIVARIOPadding.notificationMedium))
            } else {

                // Fewer than two characters typed shows the no-results text instead of a list,
                // even while earlier results are still held in the view model state.
                if (searchText.value.length < 2) {
                    Text(
                        StringResources.getString("noResultsFound"),
                        color = MaterialTheme.colors.primary,
                        style = MIVARIOTypography.labelMedium
                    )
                } else {
                    // Only reached once at least two characters are typed; with no saveable match,
                    // the typed text itself is shown in place of a list.
                    if (searchResults.count() <= 0) {
                        Text(searchText.value)
                    } else {

                        Column(modifier = Modifier.padding(MIVARIOPadding.notificationMedium)){
                            SearchForLocationResultsListView(locationLabel,isEditing)
                        }
                    }
                }
            }

        })

    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun SearchForLocationResultsListView(locationLabel: String,isEditing:MutableState<Boolean>) {
        val mainActivity = LocalContext.current.getMainActivity()

        val isSaving = remember { mutableStateOf(false) }
        val isSuccess = remember { mutableStateOf(false) }
        val acFeatureToAdd = remember { mutableStateOf<ACFeature?>(null) }

        // Recomputed here with the same coordinate filter as the caller, so the list stays in step
        // with the count check that decided whether to show it.
        val searchResults_t = searchVM.state.getState().value.otherResults
        // only results with at least a coordinate pair can be saved
        val searchResults = searchResults_t.filter{ if(it.geometry?.coordinates?.size != null) it.geometry?.coordinates?.size!! >= 2 else false }

        // The confirmation dialog is driven by isSaving, which a row tap sets after storing the
        // tapped feature; a null feature shows an empty name in the message.
        if (isSaving.value) {
            PopupDialogs.SaveLocationDialog(isSaving
                ,StringResources.getString("saveConfirmation",acFeatureToAdd.value?.shortHandDisplay ?: "",locationLabel)
                ,locationLabel
                ,confirmCallback = {
                        if (isEditing.value) {

                          // While isEditing is true the plural saveLocations is called instead of
                          // saveLocation; both receive the MutableState holding the chosen
                          // feature, not its current value.
                          searchVM.saveLocations(locationLabel,acFeatureToAdd)
                        }
                        else {
                            searchVM.saveLocation(locationLabel,acFeatureToAdd)
                        }
                        isEditing.value = !isEditing.value
                        isSuccess.value = true


                    },
            )
        }

        if (isSuccess.value) {
            // Closing the success dialog moves one step back in the navigation config;
            // navigationConfig is asserted non-null here, so this throws if it was never set.
            PopupDialogs.ShowSuccessDialog(isSuccess,successMessage= StringResources.getString("saveLocationAdded",locationLabel),closeCallback = {
                mainActivity.setNavConfig(mainActivity.navigationConfig!!.back(null))

            })
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            content = {
                itemsIndexed(searchResults, itemContent = { index, it ->

                    val isLast = (index == (searchResults.count() - 1))
                    val borderSize = if (isLast) MIVARIOPadding.border else 0.dp
                    Card(
                        modifier = Modifier.defaultMinSize(minHeight = 48.dp)
                            .fillMaxWidth(),
                        elevation = borderSize,
                        onClick = {
                                acFeatureToAdd.value = it
                                isSaving.value = true



                        }) {
                        // Single line with ellipsis keeps each card at the 48.dp minimum height
                        // unless the address needs less.
                        Text(
                            it?.addressDisplay ?: "",
                            modifier = Modifier.padding(MIVARIOPadding.notificationMedium),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                })
            })
    }

    @Composable
    fun BuildUIForAccount() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary

        val areAllLoaded = BaseKMPViewModel.areAllLoaded(searchVM).getState(false)
        val isAdding = remember { mutableStateOf(false) }
        val locationLabel = remember { mutableStateOf("") }
        val isEditing = remember { mutableStateOf(false) }
        // Title precedence: adding without editing shows "Add", editing shows "Edit" whether or
        // not adding, otherwise the saved-locations heading.
        mainActivity.updateTopBar(topBarTitle = if (isAdding.value && !isEditing.value) "Add ${locationLabel.value}"
                                else if (isEditing.value) "Edit ${locationLabel.value}"
                                else StringResources.getString("savedLocations"),
                            backgroundColor = primary,
                            backButtonNavTo = AccountNavigation.Routes.editSavedLocations,
                            isVisibile = true)
        if (isAdding.value) {
            // While adding, the search view replaces the saved-locations list entirely; the early
            // return keeps both from composing in the same pass.
            SearchForLocationView(locationLabel.value, isEditing)
            return
        }

        PaddedColumn.PaddedColumn(modifier = Modifier.fillMaxHeight()
        ,isHorizontallyScrollable = false
        ,shouldPadSides = true
        ,mainContent = {
                if (areAllLoaded.value == false) {
                    Spacer(Modifier.height(MIVARIOPadding.notificationMedium))
                    CircularProgressIndicator(modifier = Modifier.height(MIVARIOPadding.notificationMedium))
                } else {
                    SavedLocationsInAccountListView(locationLabel=locationLabel,
                        showSearchForLocation=isAdding,
                        isEditing=isEditing)


                }

            })


    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun SavedLocationsInAccountListView(
        locationLabel:MutableState<String>,
        showSearchForLocation: MutableState<Boolean>,
        isEditing: MutableState<Boolean>
    ) {
        val savedLocations =
            (searchVM.state.getState().value as SearchViewState).savedLocations

        val isSaving = remember { mutableStateOf(false) }
        val isDeleting = remember { mutableStateOf(false) }
        val acFeatureToAdd = remember { mutableStateOf<ACFeature?>(null) }


        if (isSaving.value) {
            PopupDialogs.EditSavedLocationDialog(isVisible = isSaving,
                shortHandDisplay = acFeatureToAdd.value?.headerDisplay,
                addressDisplay = acFeatureToAdd.value?.addressDisplay,
                locationLabel = locationLabel.value,
                dismissCallback = { showSearchForLocation.value = false;isEditing.value = false },
                deleteCallback = {
                    isDeleting.value = true
                    isSaving.value = false
                })
        }
        if (isDeleting.value) {
            PopupDialogs.ConfirmDeleteLocationDialog(isVisible = isDeleting,
                locationLabel = locationLabel.value,
                confirmCallback = {
                    searchVM.removeSavedLocation(locationLabel.value)
                    isDeleting.value = false
                })
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
            content = {
                itemsIndexed(savedLocations, itemContent = { index, it ->

                    if (it.locationLabel == null || it.locationLabel == "") return@itemsIndexed
                    val isLast = (index == (savedLocations.count() - 1))
                    val borderSize = if (isLast) MIVARIOPadding.border else 0.dp
                    Card(
                        modifier = Modifier.defaultMinSize(minHeight = 48.dp)
                            .fillMaxWidth(),
                        elevation = borderSize,
                        onClick = {
                            acFeatureToAdd.value = it.acFeature
                            isSaving.value = true
                            locationLabel.value = it.locationLabel ?: ""
                        }) {
                        Text(
                            "${it.locationLabel}: ${it.acFeature?.addressDisplay ?: ""}",
                            modifier = Modifier.padding(MIVARIOPadding.notificationMedium),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                })
            })
    }
}
