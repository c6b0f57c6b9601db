/*
 * Lists purchased tickets that are not yet activated under a collapsible header, and lets the user
 * pick up to five of them to activate together. Tickets arrive through Parceler-wrapped arguments
 * or notifyOfListChange and are shown by InactiveTicketListAdapter, which flips each ticket's
 * selected flag on tap and reports it back through onItemCheck and onItemUncheck. The fragment
 * keeps those picks in currentSelectedItems, and toggleActivateButtonClickability recomputes the
 * activate button's label, opacity and enabled state after each change. Confirming the dialog
 * sends an activation request through MobileTicketingServiceManager, with the host activity as the
 * listener.
 */
package org.mivario.android.app.ticketing.manage.inactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.FragmentInactiveTicketsBinding;
import org.mivario.android.app.databinding.ItemMobileTicketTypeBinding;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActivateTicketRequest;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.ticketing.MobileTicketingRequestManager;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;

/**
 * This is fragment class for Inactive Tickets list.
 *
 */
public class InactiveTicketsFragment extends Fragment implements InactiveTicketListAdapter.OnItemCheckListener {

    private static final String TAG = InactiveTicketsFragment.class.getSimpleName();
    /**
     * Bundle key shared by newInstance and restoreArgs.
     */
    public static final String INACTIVE_TICKET_LIST = "INACTIVE_TICKET_LIST";

    // Maximum number of tickets that can be activated at once
    private static final int MAX_TICKETS_SELECTION = 5;

    private Activity activity;

    private FragmentInactiveTicketsBinding binding;

    private ItemMobileTicketTypeBinding ticketGroupView;
    private InactiveTicketListAdapter mAdapter;

    /**
     * Tracks whether the list under the header is showing; it starts true, and each header tap
     * flips it in collapseOrExpandTab.
     */
    private boolean isExpanded = true;
    RecyclerView inactiveTicketRecycler;

    /**
     * Stays null until restoreArgs or notifyOfListChange sets it; onCreateView uses that null to
     * decide whether to read the arguments.
     */
    private List<MobileTicket> inactiveTickets;
    /**
     * Holds the tickets the user has ticked, in tick order. It may grow past
     * MAX_TICKETS_SELECTION, which only disables the button.
     */
    private final List<MobileTicket> currentSelectedItems = new ArrayList<>();

    /**
     * Creates an instance of InactiveTicketsFragment
     *
     * @param inactiveTickets
     * @return InactiveTicketsFragment with arguments
     */
    public static InactiveTicketsFragment newInstance(List<MobileTicket> inactiveTickets) {
        InactiveTicketsFragment fragment = new InactiveTicketsFragment();

        List<Parcelable> inactiveTicketParcels = new ArrayList<>();
        // each inactive ticket has to be wrapped so we can parcel it.
        for (MobileTicket inactiveTicket : inactiveTickets) {
            Parcelable parcel = Parcels.wrap(inactiveTicket);
            inactiveTicketParcels.add(parcel);
        }

        Bundle args = new Bundle();
        args.putParcelableArrayList(INACTIVE_TICKET_LIST, (ArrayList<? extends Parcelable>) inactiveTicketParcels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInactiveTicketsBinding.inflate(inflater, container, false);

        // A list that is already set wins over the arguments, for example one set by
        // notifyOfListChange before the view exists, or one kept from an earlier view.
        if (inactiveTickets == null) {
            restoreArgs();
        }
        activity = getActivity();
        initializeView();

        return binding.getRoot();
    }

    /**
     * Initialize and populate the list in the fragment
     */
    private void initializeView() {
        ticketGroupView = binding.purchasedFareTypeView;
        ticketGroupView.ticketTypeNumberOfTicketsTextView.setVisibility(View.VISIBLE);
        ticketGroupView.ticketTypeExpandArrow.setVisibility(View.VISIBLE);

        ticketGroupView.mobileTicketTypeContainer.setOnClickListener(v -> {
            // The current isExpanded value is passed in, so a tap collapses an expanded list and
            // expands a collapsed one.
            collapseOrExpandTab(isExpanded, ticketGroupView);
        });

        binding.purchasedTicketActivateButton.setOnClickListener((v) -> onActivateTicketClicked());

        inactiveTicketRecycler = binding.purchasedTicketListRecycler;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        inactiveTicketRecycler.setLayoutManager(layoutManager);
        // The fragment itself is the adapter's check listener, so row taps land in onItemCheck and
        // onItemUncheck.
        RecyclerView.Adapter ticketListAdapter = new InactiveTicketListAdapter(activity, inactiveTickets, this);
        inactiveTicketRecycler.setAdapter(ticketListAdapter);
        mAdapter = (InactiveTicketListAdapter) ticketListAdapter;

        updateNumberOfTickets();
        // Sets the initial button state; with nothing selected the button is disabled and faded.
        toggleActivateButtonClickability();
    }

    /**
     * Update number of tickets displayed on the list
     */
    private void updateNumberOfTickets() {
        if (mAdapter.getItemCount() > 0) {
            binding.purchasedNoTicketsTextView.setVisibility(View.GONE);
            binding.purchasedTicketsListGroup.setVisibility(View.VISIBLE);
        } else {
            binding.purchasedNoTicketsTextView.setVisibility(View.VISIBLE);
            binding.purchasedTicketsListGroup.setVisibility(View.GONE);
        }
        // ticketGroupView is set in initializeView, so the count label is only written once a view
        // has been built.
        if(ticketGroupView!=null) {
            ticketGroupView.ticketTypeNumberOfTicketsTextView.setText(getString(R.string.manage_tickets_number, mAdapter.getItemCount()));
        }
    }

    /**
     * This method is used to set collapse or expand state.
     *
     * @param isExpanded
     * @param ticketTypeBinding
     */
    private void collapseOrExpandTab(boolean isExpanded, ItemMobileTicketTypeBinding ticketTypeBinding) {
        // Collapsing turns the arrow to -90 degrees and hides the list; expanding turns it to 90
        // and shows the list again. The content description changes to match.
        if (isExpanded){
            ticketTypeBinding.ticketTypeExpandArrow.setRotation(-90);
            ticketTypeBinding.ticketTypeExpandArrow.setContentDescription(getString(R.string.card_arrow_collapsed_content_desc));
            binding.purchasedTicketListRecycler.setVisibility(View.GONE);
            this.isExpanded = false;
        } else {
            ticketTypeBinding.ticketTypeExpandArrow.setRotation(90);
            ticketTypeBinding.ticketTypeExpandArrow.setContentDescription(getString(R.string.card_arrow_expanded_content_desc));
            binding.purchasedTicketListRecycler.setVisibility(View.VISIBLE);
            this.isExpanded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Restore fragment arguments
     */
    private void restoreArgs() {
        List<MobileTicket> ticketList = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<Parcelable> parcels = arguments.getParcelableArrayList(INACTIVE_TICKET_LIST);
            if (parcels != null) {
                // unwrap each ticket because it was wrapped for the parcel
                for (Parcelable p : parcels) {
                    MobileTicket inactiveTicket = (MobileTicket) Parcels.unwrap(p);
                    ticketList.add(inactiveTicket);
                }
            } else {
                CrashlyticsManager.log(Log.ERROR, TAG, "List of inactive tickets is null");
            }
        }
        inactiveTickets = ticketList;
    }

    /**
     * This method is called when activate ticket button is clicked
     */
    private void onActivateTicketClicked() {
        // Title and message use plural forms chosen by the number selected, and the message also
        // shows that number.
        new AlertDialog.Builder(activity)
            .setCancelable(true)
            .setTitle(getResources().getQuantityString(R.plurals.inactive_tickets_dialog_title, currentSelectedItems.size()))
            .setMessage(getResources().getQuantityString(R.plurals.manage_tickets_activate_dialog, currentSelectedItems.size(),
                currentSelectedItems.size()))
            .setPositiveButton(R.string.manage_tickets_activate, (dialog, which) -> {
                dialog.dismiss();
                // Passes the live selection list, so the request is built from whatever is
                // selected when the button is pressed.
                activateTickets(currentSelectedItems);
            })
            .setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss())
            .create().show();
    }

    /**
     * This method is used to call ActivateTicketListener to activate the tickets.
     *
     * @param mobileTickets
     */
    private void activateTickets(List<MobileTicket> mobileTickets) {
        // Disabling first blocks a second request while this one is in flight.
        // toggleActivateButtonClickability is what enables the button again, for example when
        // notifyOfListChange clears the selection.
        binding.purchasedTicketActivateButton.setEnabled(false);
        ActivateTicketRequest request = MobileTicketingRequestManager.generateTicketActivationRequest(mobileTickets);
        // The host activity must implement ActivateTicketListener, or this cast throws
        // ClassCastException.
        MobileTicketingServiceManager.activateTickets((MobileTicketingServiceManager.ActivateTicketListener) activity, request);
    }

    @Override
    public void onItemCheck(MobileTicket item) {
        // The ticket is added even when the limit is passed: a sixth pick leaves six entries,
        // shows the toast and disables the button until one is unticked.
        currentSelectedItems.add(item);
        if (currentSelectedItems.size() > MAX_TICKETS_SELECTION) {
            Toast.makeText(activity, activity.getString(R.string.manage_tickets_too_many_selected, MAX_TICKETS_SELECTION), Toast.LENGTH_SHORT).show();
        }
        toggleActivateButtonClickability();
    }

    @Override
    public void onItemUncheck(MobileTicket item) {
        // List.remove(Object) drops the first entry equal to the item, if there is one.
        currentSelectedItems.remove(item);
        toggleActivateButtonClickability();
    }

    private void toggleActivateButtonClickability() {
        int numSelected = currentSelectedItems.size();
        // For example, 0 selected gives false, 3 gives true and 6 gives false.
        boolean clickable = numSelected > 0 && numSelected <= MAX_TICKETS_SELECTION;
        // Zero is raised to 1 only for choosing the plural form; the number shown in the text is
        // still numSelected.
        int plurality = Math.max(numSelected, 1);
        String activateText = getResources().getQuantityString(R.plurals.manage_tickets_activate_button, plurality, numSelected);
        binding.purchasedTicketActivateButton.setText(activateText);
        float opacity = clickable ? 1f : 0.3f;
        binding.purchasedTicketActivateButton.setAlpha(opacity);
        binding.purchasedTicketActivateButton.setEnabled(clickable);
    }

    /**
     * This method is used to update inactive tickets list
     *
     * @param stubs
     */
    public void notifyOfListChange(List<MobileTicket> stubs) {
        // Selections refer to the old list, so they are cleared before the new list goes in, and
        // the button is then recomputed as disabled.
        currentSelectedItems.clear();
        inactiveTickets = stubs;
        toggleActivateButtonClickability();
        // Before the first view is built the adapter is null and only inactiveTickets is updated,
        // which onCreateView then uses in place of the arguments.
        if (mAdapter != null) {
            mAdapter.updateList(stubs);
        }
        updateNumberOfTickets();
    }
}
