/*
 * Keeps one list of messages that is cleared and refilled from ECDBLoader whenever the database or
 * the event list changes. Expired messages are deleted before each read. Every onResume asks the
 * server for the event list. The result comes back as an ECAPIEventListEvent, and this class
 * reloads from the database instead of using the event's own lists. Taps and ECReplyMessageEvent
 * replies go to the host through Callbacks, which falls back to a do-nothing implementation while
 * detached.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.database.ECDBListLoaderType;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.database.events.ECDBEventsChangeEvent;
import com.dorrono.ecsdk.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.ui.adapters.ECMessageListAdapter;
import com.dorrono.ecsdk.ui.databinding.ViewEcmessageListEmptyBinding;
import com.dorrono.ecsdk.ui.events.ECReplyMessageEvent;
import com.dorrono.ecsdk.utils.ECSDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The flat list of messages, newest first, read from the database and refreshed from the server
 * each time it is shown. Taps and reply requests go to the host's {@link Callbacks}.
 */
public class ECMessageListFragment extends ListFragment {

    public interface Callbacks {
        void onItemSelected(ECEventBaseData messageData);

        void onReplySelected(ECEventBaseData messageData);

        boolean isChatBarShowing();
    }

    private static final Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(ECEventBaseData messageData) {
        }

        @Override
        public void onReplySelected(ECEventBaseData messageData) {
        }

        @Override
        public boolean isChatBarShowing() {
            return false;
        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * One instance for the whole fragment's life. loadMessagesFromDB refills it in place, and
     * onListItemClick indexes it, so a tapped position matches the order loadMessages returned.
     */
    private final List<ECEventBaseData> mMessages = new ArrayList<>();
    private ECMessageListAdapter mAdapter;

    public ECMessageListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Callbacks. Attaching to any other context fails at
        // once, not at the first tap.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ECMessageListAdapter(getActivity(), mMessages, false);
        setListAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view is inflated and added to the list's own parent, because setEmptyView only
        // switches the visibility of a view that is already in the layout.
        View empty = ViewEcmessageListEmptyBinding.inflate(LayoutInflater.from(getContext()), (ViewGroup) getListView().getParent(), false).getRoot();
        ((ViewGroup) getListView().getParent()).addView(empty);
        getListView().setEmptyView(empty);
        // Registration lasts only while the view exists, so reloads and reply events are handled
        // only while the list is shown.
        EventBus.getDefault().register(this);
        loadMessagesFromDB();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request's result is handled only through the ECAPIEventListEvent subscriber, which
        // reads the database again.
        ECSDKHelper.getInstance().apiEventList(getActivity());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBEventsChangeEvent event) {
        loadMessagesFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventListEvent event) {
        loadMessagesFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECReplyMessageEvent event) {
        mCallbacks.onReplySelected(event.message);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Position indexes mMessages directly, because the list adds no header rows.
        mCallbacks.onItemSelected(mMessages.get(position));
    }

    private void loadMessagesFromDB() {
        ECDBLoader loader = ECDBLoader.getInstance(getActivity());
        // Expired messages are deleted before the read, so they never show even for one refresh.
        loader.deleteExpiredMessages();
        mMessages.clear();
        mMessages.addAll(loader.loadMessages(0, ECDBListLoaderType.All));
        mAdapter.notifyDataSetChanged();
    }
}
