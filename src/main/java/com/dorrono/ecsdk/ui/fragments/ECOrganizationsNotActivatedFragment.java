/*
 * Shows the organizations that ECOrganizationHelper.getNotActiveOrgs returns in a RecyclerView, as
 * a vertical list or a grid depending on the column-count argument. onCreateView picks the layout
 * manager, sets the first adapter and registers with the default EventBus, and onDestroyView
 * unregisters, so the two event handlers run only while the view exists. Each event rebuilds the
 * adapter from a fresh query instead of changing the old one. An organization-change event can
 * also restart the host activity.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.events.ECOrganizationNotActiveEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationNotActivatedRecyclerViewAdapter;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of Items.
 */
public class ECOrganizationsNotActivatedFragment extends Fragment {

    /**
     * Assigned only when the inflated root is a RecyclerView, yet both event handlers use it
     * without a null check, so they rely on the layout root being a RecyclerView.
     */
    private RecyclerView recyclerView;

    /**
     * Runs on the main thread because it replaces the adapter on a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event){
        recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getActivity()),getActivity()));
        // The restart needs all of these: the event is flagged removed, the new organization is
        // non-null and differs from the previous one, and the host is running. The cast means the
        // host must be an ECBaseActivity.
        if(event.removed){
            // Restart the running activity when the organization change affects the language restriction
           if(event.organization != null && !event.organization.equals(event.previousOrganization) && ((ECBaseActivity)getActivity()).isRunning && (ECLocaleManager.shouldRestrictLanguageIfNeeded(event.organization) || ECLocaleManager.shouldRestrictLanguageIfNeeded(event.previousOrganization))){
               ((ECBaseActivity)getActivity()).restart();
           }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationNotActiveEvent event){
        // Same full refresh as for a change event, without the restart check.
        recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getActivity()),getActivity()));
    }
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 unless arguments supply another value; any value of 1 or less gives a single-column
     * list.
     */
    private int mColumnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ECOrganizationsNotActivatedFragment() {
    }

    /**
     * The column count goes into the arguments bundle because the framework recreates the fragment
     * through the empty constructor, which would lose a constructor parameter.
     */
    @SuppressWarnings("unused")
    public static ECOrganizationsNotActivatedFragment newInstance(int columnCount) {
        ECOrganizationsNotActivatedFragment fragment = new ECOrganizationsNotActivatedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and 0 falls into the linear-list branch
            // below.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_not_activated_list, container, false);
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // For example, 3 gives a GridLayoutManager with three spans, while 0 or 1 gives a
            // LinearLayoutManager.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getActivity()),getActivity()));
        }
        // Registration happens here and unregistration in onDestroyView, so they pair once per
        // view; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
