/*
 * Shows the organizations the app can join in a dialog with a live search box. It uses the list
 * ECOrganizationHelper already holds, and fetches from the server only when that list is empty.
 * Taps go to a listener taken from the parent fragment if it implements the interface, otherwise
 * from the host context. The listener is passed into every adapter this dialog builds.
 * showOrganizations can also be called from outside, for example to switch to one category's
 * organizations, and each call replaces the adapter.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationPickerRecyclerViewAdapter;
import com.dorrono.ecsdk.ui.databinding.FragmentEcorganizationpickerListBinding;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Lists the organizations the app can join, with a search box that also finds private ones by
 * their access code. Taps go to the parent fragment (or the activity) as a
 * {@link OnListFragmentInteractionListener}.
 */
public class ECOrganizationPickerFragment extends DialogFragment {

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ECOrganizationData item);

        void onListFragmentInteraction(String category, List<ECOrganizationData> organizations);
    }

    private OnListFragmentInteractionListener mListener;
    private FragmentEcorganizationpickerListBinding binding;
    private ECOrganizationPickerRecyclerViewAdapter mAdapter;

    public ECOrganizationPickerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity, so when this dialog is opened by a
        // fragment's child manager, taps go to that fragment. If neither implements the interface,
        // the listener stays null and is passed on as null.
        if (getParentFragment() instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) getParentFragment();
        } else if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEcorganizationpickerListBinding.inflate(inflater, container, false);
        binding.orgPickerList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orgSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submitted query to the SearchView's default handling.
                // Filtering happens only as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text typed before any adapter exists is not filtered, and later adapters start
                // unfiltered.
                if (mAdapter != null) {
                    mAdapter.filter(newText);
                }
                return true;
            }
        });

        List<ECOrganizationData> organizations = ECOrganizationHelper.getAvailableAppOrgs(getContext());
        // Only an empty local list triggers the server request, which passes false as its flag.
        if (organizations.isEmpty()) {
            ECOrganizationHelper.apiOrganizationList(getContext(), false, new ECAPIListener<Map<String, List<ECOrganizationData>>>() {
                @Override
                public void onAPICompleted(Map<String, List<ECOrganizationData>> result) {
                    // The view may be gone by the time the server answers, so the binding is
                    // checked first. A result without an "orgs" entry leaves the list empty. On
                    // error the failure is only logged, and the list also stays empty.
                    if (binding != null && result.get("orgs") != null) {
                        // Whether the organizations are grouped by category comes from a boolean
                        // resource, in both the fetched and the local branch.
                        showOrganizations(result.get("orgs"), getResources().getBoolean(R.bool.SHOW_ORG_CATEGORIES));
                    }
                }

                @Override
                public void onAPIError(ECError error) {
                    Timber.e("Organization list: %s", error.errorMessage);
                }

                @Override
                public void onAPIProgress(long bytesTransferred, long bytesTotal) {
                }
            });
        } else {
            showOrganizations(organizations, getResources().getBoolean(R.bool.SHOW_ORG_CATEGORIES));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Shows these organizations, grouped by category when asked.
     */
    public void showOrganizations(List<ECOrganizationData> organizations, boolean showCategories) {
        // Needs a live binding, so callers must call it only between onCreateView and
        // onDestroyView. The adapter gets its own copy of the list and the listener held at this
        // moment.
        mAdapter = new ECOrganizationPickerRecyclerViewAdapter(new ArrayList<>(organizations), mListener, false, showCategories);
        binding.orgPickerList.setAdapter(mAdapter);
    }
}
