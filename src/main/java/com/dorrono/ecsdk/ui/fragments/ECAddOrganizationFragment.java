/*
 * Shows the organizations the app has joined, built fresh from ECOrganizationHelper whenever an
 * organization event arrives, and a heading that appears only while some joined organization still
 * waits for activation. The add button opens ECOrganizationPickerFragment as a child dialog, and
 * the picker reports back through the listener interface this class implements. A tapped category
 * refills the open picker. A tapped organization closes the picker and is joined unless it is
 * already among the app's organizations. isValid lets the host refuse to continue while no
 * organization is joined.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.events.ECOrganizationNotActiveEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECAddOrgActivity;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationRecyclerViewAdapter;
import com.dorrono.ecsdk.ui.databinding.FragmentEcaddOrganizationBinding;
import com.dorrono.ecsdk.ui.databinding.FragmentOrganizationListBinding;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's organizations: the joined ones (set active, leave, registration fields, topics), those
 * waiting for activation, and a button that opens the picker to join another. A picked
 * organization is joined at once; in ECAddOrgActivity the screen then closes.
 */
public class ECAddOrganizationFragment extends Fragment implements ECOrganizationPickerFragment.OnListFragmentInteractionListener {

    /**
     * The same tag shows the picker and finds it again in both picker callbacks, so the picker
     * must be shown through getChildFragmentManager with this tag.
     */
    private static final String TAG_PICKER = "organization_picker";

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener mListener;
    private FragmentEcaddOrganizationBinding binding;
    private FragmentOrganizationListBinding mListBinding;
    private ECOrganizationRecyclerViewAdapter mAdapter;

    public ECAddOrganizationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEcaddOrganizationBinding.inflate(inflater, container, false);
        // The list layout is inflated against the root for its layout params but not attached
        // there. It is then inserted as the root's first child, ahead of the views the root layout
        // already holds.
        mListBinding = FragmentOrganizationListBinding.inflate(inflater, binding.getRoot(), false);
        mListBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.getRoot().addView(mListBinding.getRoot(), 0);

        binding.addOrgBtn.setOnClickListener(v -> new ECOrganizationPickerFragment().show(getChildFragmentManager(), TAG_PICKER));

        // Registration lasts only while the view exists and is undone in onDestroyView, so events
        // reach updateOrganizations only while the bindings are set.
        EventBus.getDefault().register(this);
        updateOrganizations();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before anything else, so no event can rebuild an adapter after the current
        // one is finished and the bindings are cleared.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.finishViewAdapter();
        }
        super.onDestroyView();
        binding = null;
        mListBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event) {
        updateOrganizations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationNotActiveEvent event) {
        updateOrganizations();
    }

    /**
     * Each call discards the old adapter and builds a new one from a copy of the current joined
     * list, so a change is never patched into the old adapter. It does nothing once the view is
     * gone.
     */
    private void updateOrganizations() {
        if (binding == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.finishViewAdapter();
        }
        mAdapter = new ECOrganizationRecyclerViewAdapter(new ArrayList<>(ECOrganizationHelper.getAppOrgs(getContext())), getContext());
        mListBinding.list.setAdapter(mAdapter);
        // The not-activated heading depends only on whether the waiting list is non-empty. For
        // example, one waiting organization makes it visible, and none hides it.
        boolean notActivated = !ECOrganizationHelper.getNotActiveOrgs(getContext()).isEmpty();
        binding.notActivatedTitleTv.setVisibility(notActivated ? View.VISIBLE : View.GONE);
    }

    /**
     * At least one organization has to stay joined; otherwise the user is told and false returned.
     */
    public boolean isValid() {
        if (!ECOrganizationHelper.getAppOrgs(getContext()).isEmpty()) {
            return true;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.add_org_error_select_more_0)
                .setPositiveButton(R.string.text_ok, (dialog, id) -> dialog.dismiss())
                .show();
        return false;
    }

    @Override
    public void onListFragmentInteraction(ECOrganizationData item) {
        // The picker is closed first, so it closes even when the tapped organization is already
        // joined.
        ECOrganizationPickerFragment picker = (ECOrganizationPickerFragment) getChildFragmentManager().findFragmentByTag(TAG_PICKER);
        if (picker != null) {
            picker.dismiss();
        }
        // Already-joined organizations are matched by the list's contains, which uses equals. A
        // repeat pick stops here, with nothing added or updated.
        if (ECOrganizationHelper.getAppOrgs(getContext()).contains(item)) {
            return;
        }
        ECOrganizationHelper.addOrganization(getContext(), item, false);
        // The last argument is true only when this fragment sits in ECAddOrgActivity, so any other
        // host passes false.
        boolean inAddScreen = getActivity() instanceof ECAddOrgActivity;
        ECAddOrgActivity.updateJoinedOrgs(getActivity(), true, inAddScreen);
    }

    @Override
    public void onListFragmentInteraction(String category, List<ECOrganizationData> organizations) {
        ECOrganizationPickerFragment picker = (ECOrganizationPickerFragment) getChildFragmentManager().findFragmentByTag(TAG_PICKER);
        if (picker != null) {
            picker.showOrganizations(organizations, false);
        }
    }
}
