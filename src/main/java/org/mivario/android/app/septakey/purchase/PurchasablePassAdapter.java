/*
 * Shows each fare product as a pass row with a buy button and reports the chosen product to the
 * host when that button is tapped. onBindViewHolder reads the product at a position from
 * fareProductList and fills the cached views of a PurchasablePassViewHolder. The buy listener is
 * passed in by the host through the constructor. updateList swaps in a new list and uses
 * PurchaseablePassItemDiffCallback, which matches rows by product id, so only rows that moved,
 * changed, appeared or vanished are redrawn. Binding, item count, click handling and diffing all
 * read the one list field, so a replacement reaches all of them together.
 */
package org.mivario.android.app.septakey.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.view.TextView;

public class PurchasablePassAdapter extends RecyclerView.Adapter<PurchasablePassAdapter.PurchasablePassViewHolder> {
    private final static String TAG = PurchasablePassAdapter.class.getSimpleName();
    private final Context context;
    private final PurchaseblePassItemListener mListener;
    /**
     * Replaced only by updateList; the adapter reads entries but never adds or removes them
     * itself.
     */
    private List<FareProduct> fareProductList;

    PurchasablePassAdapter(Context context, PurchaseblePassItemListener listener, List<FareProduct> fareProducts) {
        this.context = context;
        mListener = listener;
        fareProductList = fareProducts;
    }

    @Override
    public PurchasablePassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchaseable_pass, parent, false);
        return new PurchasablePassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchasablePassViewHolder holder, int position) {
        FareProduct product = fareProductList.get(position);
        // Gives an abbreviated month and a day with no year, using US English month names whatever
        // the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.US);

        // Set item views based on the data model
        holder.name.setText(product.getProductName());
        // Dates are shown only when both ends are known. If either is null the text is cleared, so
        // a recycled row does not keep another product's dates.
        if (product.getValidityStartDate() != null && product.getValidatyEndDate() != null) {
            holder.validDates.setText(context.getString(R.string.keycard_products_pass_valid_dates,
                    sdf.format(product.getValidityStartDate()), sdf.format(product.getValidatyEndDate())));
        } else {
            holder.validDates.setText("");
        }
        holder.rides.setText(context.getString(R.string.keycard_products_pass_rides, product.getTripLeft()));
        holder.price.setText(PaymentUtils.getFormattedPrice(product.getProductPrice()));
        KeycardProductType productType = KeycardProductType.getEnum(product.getProductId());
        String description = product.getProductDesc();
        // The description comes from the first case that applies. The two independence pass types
        // always use their resource text, even when the server sent a description. Otherwise a
        // non-blank server description is used trimmed, so "  Weekly pass " shows as "Weekly
        // pass". Otherwise a known type falls back to its resource text. If no case applies, the
        // view's text and visibility are left as they were.
        if (productType == KeycardProductType.ONE_DAY_INDEPENDENCE_PASS ||
                productType == KeycardProductType.THREE_BUNDLE_INDEPENDENCE_PASS) {
            holder.description.setText(productType.getProductDescriptionResId());
            holder.description.setVisibility(View.VISIBLE);
        } else if (description != null && !description.trim().isEmpty()) {
            holder.description.setText(description.trim());
            holder.description.setVisibility(View.VISIBLE);
        } else if (productType != KeycardProductType.UNKNOWN) {
            holder.description.setText(productType.getProductDescriptionResId());
            holder.description.setVisibility(View.VISIBLE);
        }
        // Runs after the dates text is set, so day passes hide the date line whether or not dates
        // were filled in.
        if (FareProduct.PassFrequency.Day == product.getPassFrequency()) {
            holder.validDates.setVisibility(View.GONE);
        } else {
            holder.validDates.setVisibility(View.VISIBLE);
        }
        // The product is looked up when the tap happens, from the holder's current adapter
        // position, rather than captured at bind. After updateList the tap therefore goes to
        // whatever product now sits in that row.
        holder.buttonBuy.setOnClickListener(v -> mListener.onBuyClicked(fareProductList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return fareProductList.size();
    }

    public void updateList(List<FareProduct> fareProductList) {
        // The diff is computed while the field still holds the old list. The field is replaced
        // before dispatch so that the item count and any rebinding triggered by the notifications
        // read the new list.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PurchaseablePassItemDiffCallback(this.fareProductList, fareProductList));
        this.fareProductList = fareProductList;
        diffResult.dispatchUpdatesTo(this);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    class PurchasablePassViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView name;
        TextView validDates;
        TextView rides;
        TextView price;
        TextView description;
        Button buttonBuy;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        PurchasablePassViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // Casts to the app's own TextView type, so the layout must declare these ids with that
            // type or construction fails with a ClassCastException.
            name = (TextView) itemView.findViewById(R.id.item_pass_name);
            validDates = (TextView) itemView.findViewById(R.id.item_pass_dates);
            rides = (TextView) itemView.findViewById(R.id.item_pass_rides);
            price = (TextView) itemView.findViewById(R.id.item_pass_price);
            description = (TextView) itemView.findViewById(R.id.item_pass_description);
            buttonBuy = (Button) itemView.findViewById(R.id.button_buy);
        }
    }

    public interface PurchaseblePassItemListener {
        void onBuyClicked(FareProduct selectedProduct);
    }

    /**
     * Holds references to both lists, and DiffUtil calls it only while calculateDiff runs.
     */
    private class PurchaseablePassItemDiffCallback extends DiffUtil.Callback {
        private final List<FareProduct> before;
        private final List<FareProduct> after;

        PurchaseablePassItemDiffCallback(List<FareProduct> before, List<FareProduct> after) {
            this.before = before;
            this.after = after;
        }

        @Override
        public int getOldListSize() {
            return before.size();
        }

        @Override
        public int getNewListSize() {
            return after.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows count as the same item when their product ids match ignoring case, so "ABC" and
            // "abc" are treated as one product that may have moved.
            return before.get(oldItemPosition).getProductId().equalsIgnoreCase(after.get(newItemPosition).getProductId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Decides whether a matched row must be rebound. It relies on FareProduct.equals, so
            // same-id products that compare unequal are redrawn.
            return before.get(oldItemPosition).equals(after.get(newItemPosition));
        }
    }
}
