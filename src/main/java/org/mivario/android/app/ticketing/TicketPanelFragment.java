/*
 * Shows the session's active tickets in a list, routes the buy/manage button, and refreshes each
 * ticket's countdown every 5000 ms while the fragment is resumed and the user is logged in.
 * onCreateView builds the adapter from the session's active ticket list. onResume re-syncs the
 * adapter with the session and starts the update loop, and onPause removes it. Each pass of the
 * loop rebuilds the list, dropping stubs whose time text is "Expired" and passing their activation
 * ids to NumberOfRidersUtility. A host activity that implements the listener interface is told
 * when a logged-out user taps the button.
 */
package org.mivario.android.app.ticketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.databinding.FragmentTicketPanelBinding;
import org.mivario.android.app.septakey.account.MyAccountActivity;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.ticketing.manage.ManageTicketsActivity;
import org.mivario.android.app.ticketing.manage.active.ActiveTicketListAdapter;
import org.mivario.android.app.ticketing.manage.active.TimeRemainingText;
import org.mivario.android.app.ticketing.util.NumberOfRidersUtility;

public class TicketPanelFragment extends Fragment {
    private static final String TAG = TicketPanelFragment.class.getSimpleName();

    private FragmentTicketPanelBinding binding;
    private Activity activity;
    private ActiveTicketListAdapter mAdapter;
    /**
     * Bound to the main looper, so the runnable updates the adapter on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TicketPanelFragmentListener mListener;

    /**
     * This runnable loops an update period that loops every 5 seconds and updates the timer on each item presented in the list.
     */
    private final Runnable expirationTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if(mAdapter != null) {
                // Survivors go into a new list that replaces the adapter's contents after the
                // loop, so the indexes read by getItem do not shift during the pass.
                List<TicketStub> activeTicketStubs = new ArrayList<>();
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    TicketStub activeTicketStub = mAdapter.getItem(i);
                    // The remaining time is computed against the current clock on every pass, and
                    // the red-warning flag is stored on the stub alongside the text.
                    TimeRemainingText timeRemaining = DateTimeUtils.getTimeUntilExpired(activeTicketStub.getDeactivationTime(), System.currentTimeMillis());
                    activeTicketStub.setTimeRemaining(timeRemaining.timeRemainingText);
                    activeTicketStub.setRedWarning(timeRemaining.redWarning);
                    // if ticket is expired remove
                    if (!activeTicketStub.getTimeRemaining().equals("Expired")) {
                        activeTicketStubs.add(activeTicketStub);
                    } else {
                        Log.w(TAG, "A Ticket has expired!: " + activeTicketStub.getMasActivationId());
                        NumberOfRidersUtility.removeExpiredActiveTicket(activeTicketStub.getMasActivationId());
                    }
                }
                mAdapter.updateList(activeTicketStubs);
                // The next pass is scheduled only inside the null check, so the loop stops while
                // mAdapter is null until onResume posts it again.
                handler.postDelayed(this, 5000);
            }
        }
    };

    public interface TicketPanelFragmentListener {
        void onBuyOrManageTicketsClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentTicketPanelBinding.inflate(inflater, container, false);
        // Cached so actionButtonRoutingLogic can build its intents from this activity.
        activity = getActivity();
        initializeView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionManager.getSession().isLoggedIn()) {
            refreshTicketStubList();
            // post runs the first pass at once instead of waiting 5000 ms; onPause removes the
            // pending pass.
            handler.post(expirationTimerRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(expirationTimerRunnable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the interface.
        if (context instanceof TicketPanelFragmentListener) {
            mListener = (TicketPanelFragmentListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * setup the home version of the view
     */
    private void initializeView() {

        binding.buttonBuyTicket.setOnClickListener((v) -> actionButtonRoutingLogic());
        // The adapter starts from the session's list at view creation; refreshTicketStubList later
        // replaces that list.
        mAdapter = new ActiveTicketListAdapter(SessionManager.getSession().getActiveTicketList());
        binding.activeTicketStubRecycler.addItemDecoration(new DividerItemDecoration(binding.activeTicketStubRecycler.getContext(), DividerItemDecoration.VERTICAL));
        binding.activeTicketStubRecycler.setAdapter(mAdapter);
    }

    /**
     * Helper method to apply logic to direct the user based on the session and state of the action button.
     */
    private void actionButtonRoutingLogic() {
        // Logged-in users go to ticket management; otherwise the listener is notified and the
        // account screen is opened for a result with request code 13.
        if (SessionManager.getSession().isLoggedIn()) {
            if (activity != null) {
                startActivity(new Intent(activity, ManageTicketsActivity.class));
            }
        } else {
            mListener.onBuyOrManageTicketsClicked();
            startActivityForResult(new Intent(activity, MyAccountActivity.class),
                    13);
        }
    }

    /**
     * Refresh the list that is within the adapter to match the session.
     */
    public void refreshTicketStubList() {
        // Does nothing before onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.updateList(SessionManager.getSession().getActiveTicketList());
        }
    }
}
