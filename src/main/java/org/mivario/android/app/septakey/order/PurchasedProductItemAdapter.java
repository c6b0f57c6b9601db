/*
 * Lists the products of one order, one row each with the product name and its price formatted by
 * PaymentUtils. OrderItemAdapter builds a fresh instance for each order card it binds, handing
 * over that order's product list by reference. updateList swaps in a new list and lets DiffUtil
 * work out row-level changes, matching products by id ignoring case and comparing contents with
 * FareProduct.equals.
 */
package org.mivario.android.app.septakey.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.view.TextView;

public class PurchasedProductItemAdapter extends RecyclerView.Adapter<PurchasedProductItemAdapter.PurchasedProductItemViewHolder> {
    private static final String TAG = "PurchasedProductItemAdapter";
    private final Context mContext;
    /**
     * Must be non-null, since getItemCount reads its size; kept by reference, not copied.
     */
    private List<FareProduct> purchasedProductsList;

    PurchasedProductItemAdapter(Context context, List<FareProduct> purchasedProductsList) {
        this.mContext = context;
        this.purchasedProductsList = purchasedProductsList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PurchasedProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new PurchasedProductItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_order_purchased_product, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PurchasedProductItemViewHolder holder, int position) {
        FareProduct product = this.purchasedProductsList.get(position);
        holder.name.setText(product.getProductName());
        holder.price.setText(PaymentUtils.getFormattedPrice(product.getProductPrice()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.purchasedProductsList.size();
    }

    /**
     * Live list, not a copy; editing it directly sends no change notice.
     */
    public List<FareProduct> getPurchasedProductsList() {
        return this.purchasedProductsList;
    }

    public void updateList(List<FareProduct> newPurchasedProductList) {
        // The old list is captured for the diff before the field is replaced; dispatching after
        // the swap means any rebinding reads the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PurchasedProductItemDiffCallback(this.purchasedProductsList, newPurchasedProductList));
        this.purchasedProductsList = newPurchasedProductList;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; it only caches the
     * two text views.
     */
    class PurchasedProductItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;

        PurchasedProductItemViewHolder(View v) {
            super(v);
            this.name = (TextView) v.findViewById(R.id.item_purchased_product_name);
            this.price = (TextView) v.findViewById(R.id.item_purchased_product_price);
        }
    }

    /**
     * Ids that differ only by letter case count as the same product; FareProduct.equals then
     * decides whether that row is rebound in place. Both lists must stay unchanged while the diff
     * runs.
     */
    private class PurchasedProductItemDiffCallback extends DiffUtil.Callback {
        private final List<FareProduct> newProducts;
        private final List<FareProduct> oldProducts;

        PurchasedProductItemDiffCallback(List<FareProduct> oldProducts, List<FareProduct> newProducts) {
            this.oldProducts = oldProducts;
            this.newProducts = newProducts;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getOldListSize() {
            return this.oldProducts.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getNewListSize() {
            return this.newProducts.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldProducts.get(oldItemPosition).getProductId().equalsIgnoreCase(this.newProducts.get(newItemPosition).getProductId());
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldProducts.get(oldItemPosition).equals(this.newProducts.get(newItemPosition));
        }
    }
}
