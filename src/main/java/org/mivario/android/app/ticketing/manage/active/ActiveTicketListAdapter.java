package org.mivario.android.app.ticketing.manage.active;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ItemActiveTicketsBinding;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.ticketing.barcode.BarcodeActivity;
import org.mivario.android.app.view.TextView;

/**
 * This class is adapter class for active ticket list
 *
 */
public class ActiveTicketListAdapter extends RecyclerView.Adapter<ActiveTicketListAdapter.ActiveTicketViewHolder> {
    /**
     * The list is kept by reference: updateList clears it in place when the new list is empty, or
     * otherwise swaps in the new list.
     */
    private List<TicketStub> mTicketStubList;
    private static final String TAG = ActiveTicketListAdapter.class.getSimpleName();

    public ActiveTicketListAdapter(List<TicketStub> ticketStubList) {
        mTicketStubList = ticketStubList;
    }

    @NonNull
    @Override
    public ActiveTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemActiveTicketsBinding binding = ItemActiveTicketsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ActiveTicketViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveTicketViewHolder holder, int position) {
        TicketStub stub = mTicketStubList.get(position);
        Context context = holder.itemView.getContext();
        // The click opens BarcodeActivity with the stub bound at this time, passed under the extra
        // key "ACTIVE TICKET".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BarcodeActivity.class);
            intent.putExtra("ACTIVE TICKET", stub);

            context.startActivity(intent);
        });
        holder.numberOfRiders.setText(context.getResources().getQuantityString(R.plurals.active_tickets_number_of_riders,
                stub.getNumberOfRiders(),
                stub.getNumberOfRiders()));

        holder.expirationTime.setText(stub.getTimeRemaining());
        // The warning case sets the warning text color; other cases restore the default color.
        if (stub.isRedWarning()) {
            holder.expirationTime.setTextColor(ContextCompat.getColor(context, R.color.late_departing));
        } else {
            holder.expirationTime.setTextColor(holder.defaultExpirationColors);
        }
    }

    @Override
    public int getItemCount() {
        return mTicketStubList.size();
    }

    /**
     * Returns clone() of the stored stub, not the stored object. The expiration timer edits what
     * it gets here, and the diff then compares that against the stub the adapter still holds.
     */
    public TicketStub getItem(int position) {
        return mTicketStubList.get(position).clone();
    }

    /**
     * Update currently displayed list and notify observers
     *
     * @param newList See {@link DiffUtil.Callback#getNewListSize()}
     */
    public void updateList(List<TicketStub> newList) {
        // An empty new list clears the current list directly instead of using DiffUtil
        if (newList.size() == 0) {
            // An empty list is handled by clearing the held list in place and redrawing
            // everything, with no per-item diff.
            mTicketStubList.clear();
            notifyDataSetChanged();
        } else {
            // The diff must be computed while the adapter still holds the old list. The new list
            // is swapped in before dispatching, so the rebinds triggered by the dispatch read the
            // new data.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ActiveStubsDiffCallback(mTicketStubList, newList));
            mTicketStubList = newList;
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * ViewHolder for an Active TicketStub item
     *
     */
    public static class ActiveTicketViewHolder extends RecyclerView.ViewHolder {
        TextView numberOfRiders; /*!< TextView to show number of passengers for the active ticket */
        TextView expirationTime; /*!< TextView to show expiration time for the active ticket */
        final ColorStateList defaultExpirationColors; /*!< Text colors of expirationTime as inflated */


        /**
         * Constructor for active ticket view holder
         *
         * @param binding item_active_tickets binding
         */
        public ActiveTicketViewHolder(@NonNull ItemActiveTicketsBinding binding) {
            super(binding.getRoot());
            this.numberOfRiders = binding.barcodeNumberOfRiders;
            this.expirationTime = binding.ticketExpirationTime;
            this.defaultExpirationColors = this.expirationTime.getTextColors();
        }
    }

    /**
     * Callback class used to calculate the difference between two active ticket lists to improve view performance.
     * This class implements DiffUtil.Callback interface with TicketStub object. It identifies items by their
     * masActivationId to call the appropriate update and insert notification method.
     *
     */
    private static class ActiveStubsDiffCallback extends DiffUtil.Callback {
        private final List<TicketStub> oldItems;
        private final List<TicketStub> newItems;

        /**
         * Default constructor. Takes old and new data list.
         *
         * @param oldData Old ticket data in the existing list
         * @param newData New ticket data
         */
        ActiveStubsDiffCallback(List<TicketStub> oldData, List<TicketStub> newData) {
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
            // Rows are matched by activation id, ignoring case. A null id on an old item throws
            // here.
            return oldItems.get(oldItemPosition).getMasActivationId().equalsIgnoreCase(newItems.get(newItemPosition).getMasActivationId());
        }

        /** Check whether two items have the same data and is used to detect if the item contents have changed. */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A false result makes DiffUtil rebind the row. That is how a changed time text or
            // warning reaches the screen.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }
    }
}
