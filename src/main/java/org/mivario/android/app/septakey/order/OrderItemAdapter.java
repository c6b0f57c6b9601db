/*
 * Shows a list of orders as expandable cards in a RecyclerView, one card per order with its date
 * and total, number, type, status, first payment method and a nested list of purchased products
 * drawn by PurchasedProductItemAdapter. Tapping a card's header does not expand it here; the order
 * id, the wanted state and the adapter's ticket flag go to the hosting activity, which must
 * implement OrderItemAdapterListener. The expanded state shown always comes from the order model
 * at bind time. New data arrives through updateList, which diffs by order id so RecyclerView gets
 * item-level change notices instead of a full refresh.
 */
package org.mivario.android.app.septakey.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.view.TextView;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder> {
    private static final String TAG = "OrderItemAdapter";
    /**
     * Same object as activity, cast to the listener; receives every header tap.
     */
    private final OrderItemAdapterListener mListener;
    private final Activity activity;
    /**
     * Passed back unchanged with each tap so the listener can tell which of the two order lists
     * the tap came from.
     */
    private final boolean isMobileTicketing;
    /**
     * Replaced whole by updateList; onBindViewHolder and getItemCount both read whichever list is
     * current.
     */
    private List<OrdersResponse.Order> orderList;

    public interface OrderItemAdapterListener {
        /**
         * isShowing is true when the details were hidden at tap time, meaning the tap asks to
         * expand; false asks to collapse.
         */
        void onShowDetails(String orderId, boolean isShowing, boolean isTicketOrder);
    }

    /**
     * Fails fast unless activity implements the listener: the exception is logged through
     * CrashlyticsManager, then thrown. The list is kept by reference, not copied.
     */
    OrderItemAdapter(Activity activity, List<OrdersResponse.Order> orderList, boolean isMobileTicketing) {
        if (activity instanceof OrderItemAdapterListener) {
            this.mListener = (OrderItemAdapterListener) activity;
            this.activity = activity;
            this.orderList = orderList;
            this.isMobileTicketing = isMobileTicketing;
            return;
        }
        IllegalArgumentException ex = new IllegalArgumentException("Activity Must Implement OrderItemAdapterListener");
        CrashlyticsManager.log(6, TAG, ex.toString());
        throw ex;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the item layout's layout params are resolved.
        return new OrderItemViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_order, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {
        final OrdersResponse.Order order = this.orderList.get(position);
        // Locale.US keeps the month digits and AM/PM text fixed whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.US);
        // A positive total puts date and formatted price on one line; any other total shows only
        // the date.
        if (order.getTotalPrice() > 0.0d) {
            holder.timestampPrice.setText(this.activity.getString(R.string.item_order_timestamp_price, new Object[]{sdf.format(order.getOrderDate()), MivarioKeyConstants.FARE_FORMATTER.format(order.getTotalPrice())}));
        } else {
            holder.timestampPrice.setText(sdf.format(order.getOrderDate()));
        }
        holder.orderName.setText(this.activity.getString(R.string.item_order_number, new Object[]{order.getOrderNumber()}));
        // Expanded state is read from the model on every bind, so a recycled holder shows its new
        // order's state, not the previous one.
        if (order.isShowing()) {
            holder.buttonToggleDetailsView.setImageResource(R.drawable.ic_collapse);
            holder.orderDetails.setVisibility(View.VISIBLE);
        } else {
            holder.buttonToggleDetailsView.setImageResource(R.drawable.ic_expand);
            holder.orderDetails.setVisibility(View.GONE);
        }
        holder.orderType.setText(this.activity.getString(R.string.item_order_type, new Object[]{order.getOrderType()}));
        holder.orderStatus.setText(this.activity.getString(R.string.item_order_status, new Object[]{order.getOrderStatus()}));
        // A fresh layout manager and nested product adapter are built on every bind, so a recycled
        // holder never shows the previous order's products; holder.adapter only keeps a handle to
        // the current one.
        holder.recyclerViewPurchasedProducts.setLayoutManager(new LinearLayoutManager(this.activity));
        holder.adapter = new PurchasedProductItemAdapter(this.activity, order.getProducts());
        holder.recyclerViewPurchasedProducts.setAdapter(holder.adapter);
        // A zero total hides the amount row, yet its text is still set to a formatted zero so the
        // hidden view holds no amount left from a recycled card.
        if (order.getTotalPrice().doubleValue() != 0.0d) {
            holder.orderAmount.setVisibility(View.VISIBLE);
            holder.orderAmount.setText(this.activity.getString(R.string.item_order_payment_amount, new Object[]{MivarioKeyConstants.FARE_FORMATTER.format(order.getTotalPrice())}));
        } else {
            holder.orderAmount.setVisibility(View.GONE);
            holder.orderAmount.setText(this.activity.getString(R.string.item_order_payment_amount, new Object[]{MivarioKeyConstants.FARE_FORMATTER.format(0L)}));
        }
        // Only the first payment method is shown. When it carries card info, a space and the card
        // type and number are appended, so name "A" with card text "B" gives "A B".
        if (!order.getPaymentMethods().isEmpty()) {
            holder.paymentMethodContainer.setVisibility(View.VISIBLE);
            PaymentMethod paymentMethodObj = order.getPaymentMethods().get(0);
            CreditCard creditCardInfo = paymentMethodObj.getCreditCardInfo();
            StringBuilder paymentMethodNameBuilder = new StringBuilder(paymentMethodObj.getPaymentMethod());
            if (creditCardInfo != null) {
                paymentMethodNameBuilder.append(" ");
                paymentMethodNameBuilder.append(PaymentUtils.getCardTypeAndNumber(creditCardInfo));
            }
            holder.paymentMethod.setText(paymentMethodNameBuilder.toString());
        } else {
            // With no payment methods the row is hidden and its text set to a placeholder, so a
            // recycled card doesn't keep another order's method.
            holder.paymentMethodContainer.setVisibility(View.GONE);
            holder.paymentMethod.setText("n/a");
        }
        // The second argument is true when details are currently GONE, that is, a request to
        // expand. Nothing here changes visibility; the card follows order.isShowing() on its next
        // bind.
        holder.orderHeader.setOnClickListener(view ->
                this.mListener.onShowDetails(order.getOrderId(), holder.orderDetails.getVisibility() == View.GONE, this.isMobileTicketing));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.orderList.size();
    }

    /**
     * Returns the live list, not a copy; changing it directly sends no change notice to
     * RecyclerView.
     */
    public List<OrdersResponse.Order> getOrderList() {
        return this.orderList;
    }

    public void updateList(List<OrdersResponse.Order> newOrderList) {
        // The diff is computed before the field is replaced, since the callback compares old with
        // new; dispatching only after the assignment means any rebinding reads the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new OrderItemDiffCallback(this.orderList, newOrderList));
        this.orderList = newOrderList;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Caches the row's views, looked up once when the row is inflated; adapter is reassigned on
     * every bind.
     */
    static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        PurchasedProductItemAdapter adapter;
        LinearLayout orderHeader;
        TextView orderAmount;
        ImageButton buttonToggleDetailsView;
        LinearLayout orderDetails;
        TextView orderName;
        TextView orderStatus;
        TextView orderType;
        LinearLayout paymentMethodContainer;
        TextView paymentMethod;
        RecyclerView recyclerViewPurchasedProducts;
        TextView timestampPrice;

        OrderItemViewHolder(View v) {
            super(v);
            this.orderHeader = (LinearLayout) v.findViewById(R.id.item_order_header);
            this.timestampPrice = (TextView) v.findViewById(R.id.item_order_timestamp_price);
            this.orderName = (TextView) v.findViewById(R.id.item_order_name);
            this.buttonToggleDetailsView = (ImageButton) v.findViewById(R.id.item_order_collapse_button);
            this.orderDetails = (LinearLayout) v.findViewById(R.id.item_order_details);
            this.orderType = (TextView) v.findViewById(R.id.item_order_type);
            this.orderStatus = (TextView) v.findViewById(R.id.item_order_status);
            this.recyclerViewPurchasedProducts = (RecyclerView) v.findViewById(R.id.item_order_recyclerview_purchased_products);
            this.orderAmount = (TextView) v.findViewById(R.id.item_order_amount);
            this.paymentMethodContainer = (LinearLayout) v.findViewById(R.id.item_order_payment_method_container);
            this.paymentMethod = (TextView) v.findViewById(R.id.item_order_payment_method);
        }
    }

    /**
     * Two orders are the same item when their ids match ignoring case; Order.equals then decides
     * whether that card is rebound in place. Both lists are held by reference and must not change
     * while the diff runs.
     */
    private static class OrderItemDiffCallback extends DiffUtil.Callback {
        private final List<OrdersResponse.Order> newOrders;
        private final List<OrdersResponse.Order> oldOrders;

        OrderItemDiffCallback(List<OrdersResponse.Order> oldOrders, List<OrdersResponse.Order> newOrders) {
            this.oldOrders = oldOrders;
            this.newOrders = newOrders;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getOldListSize() {
            return this.oldOrders.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getNewListSize() {
            return this.newOrders.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldOrders.get(oldItemPosition).getOrderId().equalsIgnoreCase(this.newOrders.get(newItemPosition).getOrderId());
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldOrders.get(oldItemPosition).equals(this.newOrders.get(newItemPosition));
        }
    }
}
