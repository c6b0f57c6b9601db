/*
 * Lists the user's saved payment cards as selectable rows and tells the host activity which card
 * was tapped. The constructor requires the activity itself to implement
 * SelectablePaymentMethodAdapterListener, and uses that one object both as the inflation and
 * string context and as the click listener. Each row shows a primary or secondary label, the card
 * type and number, and the expiry, and its highlight comes from the card's own selected flag. The
 * adapter never changes that flag, so the highlight moves only after the host changes the data and
 * the rows are rebound, for example through updateList, which diffs by payment profile id.
 */
package org.mivario.android.app.septakey.purchase;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.view.TextView;

public class SelectablePaymentMethodAdapter extends RecyclerView.Adapter<SelectablePaymentMethodAdapter.SelectablePaymentMethodViewHolder> {
    private final static String TAG = SelectablePaymentMethodAdapter.class.getSimpleName();
    private final Activity activity;
    private final SelectablePaymentMethodAdapterListener mListener;
    private List<PaymentMethod> paymentMethodList;

    public SelectablePaymentMethodAdapter(Activity activity, List<PaymentMethod> paymentMethods) {
        // Checked before any field is assigned. An activity that fails the check is logged at
        // error level through CrashlyticsManager and the same IllegalArgumentException is thrown,
        // so no adapter is created.
        if (!(activity instanceof SelectablePaymentMethodAdapterListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Activity Must Implement SelectablePaymentMethodAdapterListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }
        mListener = (SelectablePaymentMethodAdapterListener) activity;
        this.activity = activity;
        this.paymentMethodList = paymentMethods;
    }

    @Override
    public SelectablePaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selectable_payment_method, parent, false);
        return new SelectablePaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectablePaymentMethodViewHolder holder, int position) {
        PaymentMethod method = paymentMethodList.get(position);
        // There are only two labels, so any card not flagged primary is labelled as secondary.
        if (method.getPrimary()) {
            holder.name.setText(activity.getString(R.string.my_profile_primary_card_label));
        } else {
            holder.name.setText(activity.getString(R.string.my_profile_secondary_card_label));
        }
        holder.cardTypeNumber.setText(PaymentUtils.getCardTypeAndNumber(method.getCreditCardInfo()));
        holder.expDate.setText(activity.getString(R.string.checkout_expiration_date,
                PaymentUtils.getExpDateText(method.getCreditCardInfo())));
        // Both branches set the border and the start icon, so a recycled row that showed a
        // selected card loses its check mark and thick border when it is bound to an unselected
        // one. Passing 0 for all four positions removes the drawables.
        if (method.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.blue_border_thick);
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password_valid, 0, 0, 0);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.light_gray_border);
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.rootView.setOnClickListener(v -> {
            // NO_POSITION comes back while a row is being removed or its data is waiting for
            // layout. Such taps are dropped instead of indexing the list with -1.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onPaymentMethodSelected(paymentMethodList.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentMethodList.size();
    }

    /**
     * Returns the field itself, not a copy, so any change a caller makes acts on the same list the
     * rows are drawn from.
     */
    public List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    /**
     * The diff is computed against the old list before the field is swapped, and dispatch comes
     * last so the notifications see the new list. Pass a new list object each time: if the same
     * mutated list is passed back, old and new entries are the same objects and no row is reported
     * as changed.
     */
    public void updateList(List<PaymentMethod> paymentMethodList) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PaymentMethodDiffCallback(this.paymentMethodList, paymentMethodList));
        this.paymentMethodList = paymentMethodList;
        diffResult.dispatchUpdatesTo(this);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    class SelectablePaymentMethodViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        LinearLayout rootView;
        TextView name;
        TextView cardTypeNumber;
        TextView expDate;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        SelectablePaymentMethodViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.selectable_payment_method);
            name = (TextView) itemView.findViewById(R.id.payment_method_name);
            cardTypeNumber = (TextView) itemView.findViewById(R.id.payment_method_card_type_number);
            expDate = (TextView) itemView.findViewById(R.id.payment_method_exp_date);
        }
    }

    public interface SelectablePaymentMethodAdapterListener {
        void onPaymentMethodSelected(PaymentMethod selectedMethod);
    }

    private class PaymentMethodDiffCallback extends DiffUtil.Callback {
        private final List<PaymentMethod> oldItems;
        private final List<PaymentMethod> newItems;

        PaymentMethodDiffCallback(List<PaymentMethod> before, List<PaymentMethod> after) {
            this.oldItems = before;
            this.newItems = after;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are matched by payment profile id ignoring case. Matched pairs are then
            // compared with PaymentMethod.equals to decide whether the row needs rebinding.
            return oldItems.get(oldItemPosition).getPaymentProfileId().equalsIgnoreCase(newItems.get(newItemPosition).getPaymentProfileId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }
    }
}
