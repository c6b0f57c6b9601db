package org.mivario.android.app.ticketing.manage.inactive;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ItemInactiveTicketsSelectableBinding;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.view.TextView;

/**
 * This class is adapter class for inactive ticket list
 *
 */
public class InactiveTicketListAdapter extends RecyclerView.Adapter<InactiveTicketListAdapter.InactiveTicketViewHolder>  {
    /**
     * Held by reference. updateList replaces it with the list it is given.
     */
    private List<MobileTicket>inactiveTicketsList;
    private final OnItemCheckListener mListener;
    private final Activity activity;
    private static final String TAG = InactiveTicketListAdapter.class.getSimpleName();

    InactiveTicketListAdapter(Activity activity, List<MobileTicket> inactiveTicketsList, OnItemCheckListener listener) {
        this.activity = activity;
        this.inactiveTicketsList = inactiveTicketsList;
        mListener = listener;
    }

    @NonNull
    @Override
    public InactiveTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInactiveTicketsSelectableBinding binding = ItemInactiveTicketsSelectableBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new InactiveTicketViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull InactiveTicketViewHolder holder, int position) {
        MobileTicket mobileTicket = inactiveTicketsList.get(position);
        // Selection is stored on the MobileTicket, not the view, so every bind restores the
        // checked look for recycled holders.
        updateCheckedState(holder, mobileTicket);
        holder.itemView.setOnClickListener(v -> {
            // Flips the ticket's own flag first. The view refresh and the listener both read the
            // new value.
            mobileTicket.setSelected(!mobileTicket.isSelected());
            updateCheckedState(holder, mobileTicket);
            if (mobileTicket.isSelected()) {
                mListener.onItemCheck(mobileTicket);
            } else {
                mListener.onItemUncheck(mobileTicket);
            }
        });
        holder.ticketName.setText(activity.getString(R.string.manage_tickets_ticket_name, mobileTicket.getDiscountType()));
        holder.expirationDate.setText(activity.getString(R.string.manage_tickets_use_by_date, DateTimeUtils.getDateMonthDayYear(mobileTicket.getEndValidity())));
    }

    /**
     * Both branches set the background, so a recycled holder never keeps another row's selected
     * color.
     */
    private void updateCheckedState(@NonNull InactiveTicketViewHolder holder, MobileTicket mobileTicket) {
        holder.checkBox.setChecked(mobileTicket.isSelected());
        if (mobileTicket.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.row_item_selected));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return inactiveTicketsList.size();
    }

    /**
     * Update currently displayed list and notify observers
     *
     * @param newList See {@link DiffUtil.Callback#getNewListSize()}
     */
    public void updateList(List<MobileTicket> newList) {
        // The diff must read the old list before it is replaced. Dispatching after the swap lets
        // rebinds see the new items.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new InactiveListDiffCallback(inactiveTicketsList, newList));
        inactiveTicketsList = newList;
        result.dispatchUpdatesTo(this);
    }

    /**
     * This interface is used to implement if item is checked or not.
     *
     */
    public interface OnItemCheckListener {
        /**
         * Called after the ticket's selected flag has already been flipped.
         */
        void onItemCheck(MobileTicket item);
        void onItemUncheck(MobileTicket item);
    }

    /**
     * ViewHolder for an Inactive MobileTicket item
     *
     */
    public static class InactiveTicketViewHolder extends RecyclerView.ViewHolder {
        TextView ticketName;
        TextView expirationDate;
        CheckBox checkBox;

        /**
         * Constructor for inactive ticket view holder
         *
         * @param binding item_inactive_tickets_selectable binding
         */
        public InactiveTicketViewHolder(@NonNull ItemInactiveTicketsSelectableBinding binding) {
            super(binding.getRoot());
            this.ticketName = binding.ticketNameTextView;
            this.expirationDate = binding.ticketTypeExpirationTextView;
            this.checkBox = binding.checkBox;
            // The checkbox takes no taps of its own. Taps reach the row's listener, which keeps
            // the ticket's flag and the box in step.
            this.checkBox.setClickable(false);
        }
    }

    /**
     * Callback class used to calculate the difference between two inactive ticket lists to improve view performance.
     * This class implements DiffUtil.Callback interface with MobileTicket object. It identifies items by their
     * getTicketVersion() to call the appropriate update and insert notification method.
     *
     */
    private static class InactiveListDiffCallback extends DiffUtil.Callback {
        private final List<MobileTicket> oldItems;
        private final List<MobileTicket> newItems;

        /**
         * Default constructor. Takes old and new data list.
         *
         * @param oldData Old ticket data in the existing list
         * @param newData New ticket data
         */
        InactiveListDiffCallback(List<MobileTicket> oldData, List<MobileTicket> newData) {
            this.oldItems = oldData;
            this.newItems = newData;
        }

        /** Returns the size of the old list. */
        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        /** Returns the size of the new list. */
        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        /** Used to detect whether two items represent the same object. */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are matched by ticket version, ignoring case. A null version on an old item
            // throws here.
            return oldItems.get(oldItemPosition).getTicketVersion().equalsIgnoreCase(newItems.get(newItemPosition).getTicketVersion());
        }

        /** Check whether two items have the same data and is used to detect if the item contents have changed. */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A false result makes DiffUtil rebind the row.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }
    }
}
