/*
 * Lists the active organization's topics and subscribes the user to all of them the first time no
 * topic is subscribed. onCreateView sets the layout and passes the active organization to
 * getAvailableTopics. That method shows a loading dialog and fetches the topic map through
 * ECOrganizationHelper.apiTopicsList. With no topics, an alert closes the activity. Otherwise the
 * list shows directly, or after an ECSDK.subscribeToTopics call for every topic. The preferences
 * "topic_count" and "topic_auto_subscribed" carry this state between runs. Row taps are handled by
 * ECTopicDataRecyclerViewAdapter.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import dmax.dialog.SpotsDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A fragment representing a list of Items.
 */
public class ECTopicDataFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Default of one column gives a divided vertical list.
     */
    private int mColumnCount = 1;
    private RecyclerView mRecyclerView;
    /**
     * Loaded from preferences in the fetch callback. When true, an earlier automatic subscription
     * succeeded, so a list with zero subscribed topics is shown as it is instead of subscribing
     * again.
     */
    private Boolean autoSubscribed = Boolean.FALSE;
    /**
     * Kept in a field so both fetch callbacks and onDestroy can dismiss it.
     */
    AlertDialog loadingDialog;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ECTopicDataFragment() {
    }

    @SuppressWarnings("unused")
    public static ECTopicDataFragment newInstance(int columnCount) {
        ECTopicDataFragment fragment = new ECTopicDataFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first organization's topics are read from the response. An empty list returns
     * before any dialog or request.
     */
    public void getAvailableTopics(List<ECOrganizationData> organizations){

        if(organizations.isEmpty()){
            return;
        }

        loadingDialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setMessage(" ")
                .build();
        loadingDialog.show();

        // The callbacks may run after the fragment has left its activity, when getActivity() could
        // be null, so they write preferences through this application context.
        Context fContext = getActivity().getApplicationContext();

        ECOrganizationHelper.apiTopicsList(getContext(), new ECAPIListener() {

            @Override
            public void onAPIProgress(long total, long progress) {

            }

            @Override
            public void onAPIError(ECError error) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                Timber.e("Failed to get topics list: " + error.errorMessage);
            }

            @Override
            public void onAPICompleted(Object data) {
                // The response maps organization ids, as strings, to topic lists. For example, id
                // 42 is looked up under "42". A missing key gives null.
                List<ECTopicData> topics = ((Map<String, List<ECTopicData>>) data).get(Integer.toString(organizations.get(0).id));
                if(topics != null){
                    // A non-null list stores its size, so an empty list stores 0. A null list
                    // leaves the earlier count.
                    ECPreferenceManager.putInt(fContext, "topic_count",topics.size());
                }
                if(topics == null || topics.size() <= 0){
                    Activity mScreen = getActivity();
                    // Checked because the activity may be gone when the response arrives. Closing
                    // the alert then finishes the screen, since there is nothing to pick.
                    if(mScreen != null){
                        androidx.appcompat.app.AlertDialog.Builder msgDialog = new androidx.appcompat.app.AlertDialog.Builder(mScreen);
                        msgDialog.setMessage(getString(R.string.NO_SUBSCRIBED_ALERT_TOPICS));
                        msgDialog.setPositiveButton(ECTopicDataFragment.this.getString(R.string.close), (dialog, which) -> {
                            if(mScreen != null){
                                mScreen.finish();
                            }
                        });
                        msgDialog.show();
                    }
                }else{
                    ECPreferenceManager.putInt(fContext, "topic_count",topics.size());
                    // For example, five topics with two subscribed give topicsSubscribed 2, so the
                    // list shows as is. Zero subscribed, with no earlier automatic subscription,
                    // subscribes all five.
                    autoSubscribed = ECPreferenceManager.getBoolean(fContext,"topic_auto_subscribed",Boolean.FALSE);
                    Integer topicsSubscribed = 0;
                    if(topics.size()>0){
                        for (ECTopicData topic : topics) {
                            topicsSubscribed+=(topic.subscribed ?  1 : 0);
                        }
                    }
                    if(autoSubscribed || topicsSubscribed!=0){
                        mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                    }else{
                        // The subscription uses the active organization from storage, not
                        // organizations.get(0).
                        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(fContext);
                        ECClientData client = new ECClientData(fContext);
                        ECSDK.subscribeToTopics(fContext, new ECAPIListener() {

                            @Override
                            public void onAPIProgress(long total, long progress) {
                            }

                            @Override
                            public void onAPIError(ECError error) {
                                // The flag is cleared so the next load tries the automatic
                                // subscription again. The list still shows, with its unsubscribed
                                // state.
                                ECPreferenceManager.putBoolean(fContext,"topic_auto_subscribed",Boolean.FALSE);
                                mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                            }

                            @Override
                            public void onAPICompleted(Object data) {
                                // Marks the local copies subscribed so the check marks match the
                                // server without fetching again.
                                ECPreferenceManager.putBoolean(fContext,"topic_auto_subscribed",Boolean.TRUE);
                                for (ECTopicData topic : topics) {
                                    topic.subscribed = Boolean.TRUE;
                                }
                                mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                            }
                        }, client, organization, topics);
                    }
                }
                // Runs as soon as the subscription request is started, without waiting for its
                // result, so the list can appear after the dialog has closed.
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }

            }
        },organizations);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_item_list, container, false);
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Dividers are added only in list mode, oriented to match the layout manager.
                DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getOrientation());
                mRecyclerView.addItemDecoration(itemDecoration);
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            ECOrganizationData defaultOrg = ECOrganizationHelper.getActiveOrg(this.getContext());
            // Without an active organization, no request is made and the list stays empty.
            if(defaultOrg!=null){
                List<ECOrganizationData> listDefaultOrg = Arrays.asList(defaultOrg);
                this.getAvailableTopics(listDefaultOrg);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so a dialog still showing when the fragment is destroyed does not outlive
        // it.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
