/*
 * Shows the active tickets handed in through the fragment arguments and keeps their remaining-time
 * text current. newInstance wraps each TicketStub with Parceler into the arguments bundle, and
 * onCreateView unwraps them in restoreArgs before building the RecyclerView and its
 * ActiveTicketListAdapter. While the fragment is resumed, a main-thread Runnable recomputes each
 * ticket's time left every 5 seconds, drops expired tickets and pushes the result to the adapter.
 * notifyOfListChange lets the host replace the list. Both paths end in updateNoTicketsMessage,
 * which shows the empty message whenever the adapter holds no rows.
 */
package org.mivario.android.app.ticketing.manage.active;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.mivario.android.app.databinding.FragmentActiveTicketsBinding;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.ticketing.util.NumberOfRidersUtility;

/**
 * This is fragment class for Active Tickets List
 *
 */
public class ActiveTicketsFragment extends Fragment {
    private static final String TAG = ActiveTicketsFragment.class.getSimpleName();

    /**
     * Bundle key shared by newInstance and restoreArgs for the wrapped ticket list.
     */
    public static final String ACTIVE_TICKET_LIST = "ACTIVE_TICKET_LIST";

    private Activity activity;

    private FragmentActiveTicketsBinding binding;

    private ActiveTicketListAdapter mAdapter;
    /**
     * Filled by restoreArgs and given to the adapter as its initial list, so at first the adapter
     * holds this same list object.
     */
    private List<TicketStub> activeTickets = new ArrayList<>();

    /**
     * Creates an instance of ActiveTicketsFragment
     *
     * @param activeTickets
     * @return ActiveTicketsFragment with arguments
     */
    public static ActiveTicketsFragment newInstance(List<TicketStub> activeTickets) {
        ActiveTicketsFragment fragment = new ActiveTicketsFragment();

        List<Parcelable> activeTicketsParcels = new ArrayList<>();
        // each active ticket has to be wrapped so we can parcel it.
        for (TicketStub activeTicket : activeTickets) {
            Parcelable parcel = Parcels.wrap(activeTicket);
            activeTicketsParcels.add(parcel);
        }

        Bundle args = new Bundle();
        // The cast holds because activeTicketsParcels was created as an ArrayList; an empty input
        // list stores an empty list, not null.
        args.putParcelableArrayList(ACTIVE_TICKET_LIST, (ArrayList<? extends Parcelable>) activeTicketsParcels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentActiveTicketsBinding.inflate(inflater, container, false);

        // restoreArgs must run before initializeView, which hands activeTickets to the adapter. It
        // runs on every view creation, so a recreated view starts again from the arguments.
        restoreArgs();
        activity = getActivity();
        initializeView();

        return binding.getRoot();
    }

    /**
     * Initialize and populate the list in the fragment
     */
    private void initializeView() {
        RecyclerView activeTicketRecycler = binding.activeTicketListRecycler;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        activeTicketRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activeTicketRecycler.getContext(), layoutManager.getOrientation());
        activeTicketRecycler.addItemDecoration(dividerItemDecoration);
        RecyclerView.Adapter ticketListAdapter = new ActiveTicketListAdapter(activeTickets);
        activeTicketRecycler.setAdapter(ticketListAdapter);
        mAdapter = (ActiveTicketListAdapter) ticketListAdapter;
        updateNoTicketsMessage();
    }

    /**
     * Posting to the main looper keeps the timer on the UI thread, where the adapter and views may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expirationTimerRunnable = new Runnable() {
        public void run() {
            List<TicketStub> newStubList = new ArrayList<>();
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // getItem returns clone() results, so the setters below act on those rather than
                // on the adapter's stored entries. updateList's DiffUtil pass then compares old
                // and new entries with equals to pick the rows to rebind.
                TicketStub item = mAdapter.getItem(i);
                TimeRemainingText timeUntilExpired = DateTimeUtils.getTimeUntilExpired(item.getDeactivationTime(), System.currentTimeMillis());
                item.setTimeRemaining(timeUntilExpired.timeRemainingText);
                item.setRedWarning(timeUntilExpired.redWarning);
                // For example, if one of three tickets now reports "Expired", newStubList gets two
                // entries and the diff removes one row. If all three expire, updateList receives
                // an empty list and clears the adapter.
                if (!item.getTimeRemaining().equals("Expired")) { // "Expired" must be an exact match here to remove the ticket
                    newStubList.add(item);
                } else {
                    Log.w(TAG, "A Ticket has expired!: " + item.getMasActivationId());
                    NumberOfRidersUtility.removeExpiredActiveTicket(item.getMasActivationId());
                }
            }
            mAdapter.updateList(newStubList); // Any items that changed will get updated and changes will be visible
            updateNoTicketsMessage();
            // Each run schedules the next, so the chain continues until onPause removes it.
            handler.postDelayed(this, 5000); // Re-run every 5 sec so that ticket timers update
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs the first update at once, so times are fresh as soon as the fragment resumes.
        handler.post(expirationTimerRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending run stops the chain. Since onPause precedes onDestroyView, the
        // runnable does not run after mAdapter and binding are cleared.
        handler.removeCallbacks(expirationTimerRunnable);
    }

    /**
     * Update message when no active tickets exist
     */
    private void updateNoTicketsMessage() {
        if (mAdapter.getItemCount() > 0) {
            binding.activeNoTicketsTextView.setVisibility(View.GONE);
        } else {
            binding.activeNoTicketsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mAdapter = null;
    }

    /**
     * Restore fragment arguments
     */
    private void restoreArgs() {
        // Starts empty so that missing arguments or a missing list leave the fragment with no
        // tickets rather than null.
        List<TicketStub> ticketList = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<Parcelable> parcels = arguments.getParcelableArrayList(ACTIVE_TICKET_LIST);
            if (parcels != null) {
                // unwrap each ticket because it was wrapped for the parcel
                for (Parcelable p : parcels) {
                    TicketStub activeTicket = (TicketStub) Parcels.unwrap(p);
                    ticketList.add(activeTicket);
                }
            } else {
                CrashlyticsManager.log(Log.ERROR, TAG, "List of active tickets is null");
            }
        }

        activeTickets = ticketList;
    }

    public void notifyOfListChange(List<TicketStub> stubs) {
        // The adapter is null while no view exists, so updates made then are dropped.
        if (mAdapter != null) {
            mAdapter.updateList(stubs);
            updateNoTicketsMessage();
        }
    }
}
