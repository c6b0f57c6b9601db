/*
 * Each row's holder owns two nested adapters, one for the balance list and one for the autoload
 * submenu. It also owns three submenu bindings, inflated into the expanding container once per
 * holder. onBindViewHolder rebuilds a row from its KeycardDetails: the primary-card label, balance
 * items, autoload products and every click listener, so a recycled holder takes on the new card's
 * state. Expansion is stored on the KeycardDetails itself, so it survives recycling, while an open
 * submenu resets to the details on each bind and each toggle. The view type is read only when a
 * row binds, and only decides whether the primary label shows.
 */
package org.mivario.android.app.septakey.keycard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ItemKeycardBinding;
import org.mivario.android.app.databinding.ItemSubmenuAutoloadSettingsBinding;
import org.mivario.android.app.databinding.KeycardPanelSubmenuAddFareProductBinding;
import org.mivario.android.app.databinding.KeycardPanelSubmenuAutoloadBinding;
import org.mivario.android.app.databinding.KeycardPanelSubmenuCardOptionsBinding;
import org.mivario.android.app.databinding.ViewKeycardBalanceBinding;
import org.mivario.android.app.databinding.ViewKeycardPassBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;

/**
 * Shows keycards as expandable rows: the card's name, then its Travel Wallet balance and passes
 * with the card's actions (add funds, add a pass, autoload, card options). The pass, autoload and
 * card option actions open a submenu in place of the details; its back entry closes it. Every
 * action is handed to the listener with the card it belongs to.
 */
public class KeycardItemAdapter extends RecyclerView.Adapter<KeycardItemAdapter.KeycardViewHolder> {

    /**
     * Used for every inflation, for string lookups and for the session's primary-card lookup.
     */
    private final Activity activity;
    private final KeycardItemListener mListener;
    /**
     * Held by reference as given; updateList swaps it and rebinds all rows, and a null list fails
     * in getItemCount.
     */
    private List<KeycardDetails> keycardList;
    /**
     * Starts as the quick view, which hides the primary-card label.
     */
    private KeycardDetails.KeycardDetailsViewType viewType = KeycardDetails.KeycardDetailsViewType.QUICKVIEW;

    public KeycardItemAdapter(Activity activity, KeycardItemListener listener, List<KeycardDetails> keycardList) {
        this.activity = activity;
        this.mListener = listener;
        this.keycardList = keycardList;
    }

    /**
     * Affects only rows bound after the call, since onBindViewHolder is the only reader.
     */
    public void setViewType(KeycardDetails.KeycardDetailsViewType viewType) {
        this.viewType = viewType;
    }

    public void updateList(List<KeycardDetails> keycardList) {
        this.keycardList = keycardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KeycardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row layout, so the viewType argument is unused; the holder constructor adds
        // the submenus.
        return new KeycardViewHolder(ItemKeycardBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KeycardViewHolder holder, int position) {
        KeycardDetails keycard = keycardList.get(position);
        ItemKeycardBinding binding = holder.binding;

        binding.itemKeycardName.setText(keycard.getAliasName());

        // getFareMediaId must not be null here, or equals throws; a card matching the session's
        // primary fare media id counts as primary.
        boolean isPrimary = keycard.getFareMediaId().equals(SessionManager.getSession().getPrimaryFareMediaId(activity));
        if (isPrimary) {
            binding.pinnedDividerTextView.setText(R.string.keycard_primary_card);
            // Clearing the listener matters because a recycled holder may still carry the
            // set-primary listener from a non-primary card.
            binding.pinnedDividerTextView.setOnClickListener(null);
        } else {
            binding.pinnedDividerTextView.setText(R.string.keycard_set_primary_card);
            binding.pinnedDividerTextView.setOnClickListener(v -> mListener.setPrimaryKeycard(keycard.getFareMediaId()));
        }
        // The quick view shows only the primary card, which needs no label.
        binding.pinnedDividerTextView.setVisibility(
                viewType == KeycardDetails.KeycardDetailsViewType.FULLVIEW ? View.VISIBLE : View.GONE);

        // For a card listing the Travel Wallet and a day pass, the balance list shows the wallet
        // row, then the day pass.
        holder.balanceAdapter.updateList(getBalanceItems(keycard));

        List<FareProduct> autoloadProducts = new ArrayList<>();
        for (FareProduct product : getProducts(keycard)) {
            // isAutoloadAvailable may be null; only TRUE counts, so null and false both leave the
            // product out.
            if (Boolean.TRUE.equals(product.isAutoloadAvailable())) {
                autoloadProducts.add(product);
            }
        }
        // With no autoload products the entry is hidden, but the submenu's list is still updated,
        // to empty, so it never shows an earlier card's products.
        binding.itemKeycardAutoloadSettings.setVisibility(autoloadProducts.isEmpty() ? View.GONE : View.VISIBLE);
        holder.autoloadAdapter.update(keycard, autoloadProducts);

        // Expansion comes from the model so it survives recycling; any open submenu closes, back
        // to the details.
        showExpanded(holder, keycard.isExpanded());
        showSubmenu(holder, null);

        // Flips the stored flag and closes any submenu, so reopening a card always shows its
        // details first.
        View.OnClickListener toggleExpanded = v -> {
            keycard.setExpanded(!keycard.isExpanded());
            showExpanded(holder, keycard.isExpanded());
            showSubmenu(holder, null);
        };
        binding.itemKeycardName.setOnClickListener(toggleExpanded);
        // The name and the expand arrow both toggle the row.
        binding.itemKeycardExpandCard.setOnClickListener(toggleExpanded);

        binding.itemKeycardAddBalance.setOnClickListener(v -> mListener.startAddFundsActivity(keycard));
        // Submenus only swap what shows inside the expanding container; their own buttons then
        // call the listener.
        binding.itemKeycardAddProduct.setOnClickListener(v -> showSubmenu(holder, holder.addFareProductMenu.getRoot()));
        binding.itemKeycardAutoloadSettings.setOnClickListener(v -> showSubmenu(holder, holder.autoloadMenu.getRoot()));
        binding.itemKeycardCardOptions.setOnClickListener(v -> showSubmenu(holder, holder.cardOptionsMenu.getRoot()));

        // Each pass button hands its frequency to the listener along with the whole card.
        holder.addFareProductMenu.purchaseDailyPass.setOnClickListener(v ->
                mListener.startPassSelectionActivity(keycard, FareProduct.PassFrequency.Day));
        holder.addFareProductMenu.purchaseWeeklyPass.setOnClickListener(v ->
                mListener.startPassSelectionActivity(keycard, FareProduct.PassFrequency.Weekly));
        holder.addFareProductMenu.purchaseMonthlyPass.setOnClickListener(v ->
                mListener.startPassSelectionActivity(keycard, FareProduct.PassFrequency.Monthly));

        // Card options pass the card's id, alias and number rather than the KeycardDetails object.
        holder.cardOptionsMenu.itemKeycardCardOptionsChangePin.setOnClickListener(v ->
                mListener.startChangePinActivity(keycard.getFareMediaId(), keycard.getAlias(), keycard.getCardNumber()));
        holder.cardOptionsMenu.itemKeycardCardOptionsHotlist.setOnClickListener(v ->
                mListener.startHotlistActivity(keycard.getFareMediaId(), keycard.getAlias(), keycard.getCardNumber()));
        holder.cardOptionsMenu.itemKeycardCardOptionsRename.setOnClickListener(v ->
                mListener.startRenameKeycardActivity(keycard.getFareMediaId(), keycard.getAlias(), keycard.getCardNumber()));

        // One back listener serves all three submenus, since closing any of them shows the
        // details.
        View.OnClickListener back = v -> showSubmenu(holder, null);
        holder.addFareProductMenu.itemKeycardAddFareProductBack.setOnClickListener(back);
        holder.autoloadMenu.itemKeycardAutoloadBack.setOnClickListener(back);
        holder.cardOptionsMenu.itemKeycardCardOptionsBack.setOnClickListener(back);
    }

    @Override
    public int getItemCount() {
        return keycardList.size();
    }

    /**
     * Hiding the expanding container also hides any submenu in it, because the submenus were
     * inflated into it.
     */
    private void showExpanded(KeycardViewHolder holder, boolean expanded) {
        holder.binding.itemExpandingContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.binding.itemKeycardExpandCard.setImageResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    /**
     * Shows the given submenu in place of the card's details, or the details when it is null.
     */
    private void showSubmenu(KeycardViewHolder holder, View submenu) {
        // Passing autoloadMenu's root hides the details and the other two submenus; passing null
        // shows the details and hides all three.
        holder.binding.itemKeycardDetails.setVisibility(submenu == null ? View.VISIBLE : View.GONE);
        for (View menu : new View[]{holder.addFareProductMenu.getRoot(), holder.autoloadMenu.getRoot(),
                holder.cardOptionsMenu.getRoot()}) {
            menu.setVisibility(menu == submenu ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Treats a null product list as empty. A non-null list is returned as is, so setContentType in
     * getBalanceItems changes the card's own products.
     */
    private static List<FareProduct> getProducts(KeycardDetails keycard) {
        return keycard.getProducts() == null ? new ArrayList<>() : keycard.getProducts();
    }

    /**
     * The Travel Wallet balance first, then every pass on the card except the Travel Wallet itself.
     */
    private static List<FareProduct> getBalanceItems(KeycardDetails keycard) {
        List<FareProduct> items = new ArrayList<>();
        // Built fresh on every bind from the card's balances; when balances is null the wallet is
        // given a null amount.
        FareProduct travelWallet = new FareProduct(KeycardProductType.TRAVEL_WALLET,
                KeycardProductType.TRAVEL_WALLET.getProductId(),
                keycard.getBalances() == null ? null : keycard.getBalances().getTravelWallet());
        travelWallet.setContentType(FareProduct.TRAVEL_WALLET_BALANCE_CONTENT_TYPE);
        for (FareProduct product : getProducts(keycard)) {
            // The wallet's own product entry is not listed as a pass; it only supplies the wallet
            // row's autoload flag.
            if (KeycardProductType.TRAVEL_WALLET.getProductId().equals(product.getProductId())) {
                travelWallet.setAutoloadEnabled(product.isAutoloadEnabled());
            } else {
                // Tags each pass so BalanceAdapter picks the pass layout for it.
                product.setContentType(FareProduct.PASS_CONTENT_TYPE);
                items.add(product);
            }
        }
        // Inserted at index 0 after the loop, so the wallet row comes first whether or not the
        // card lists the wallet as a product.
        items.add(0, travelWallet);
        return items;
    }

    /**
     * An inner class because it inflates its submenus and sets up layout managers with the
     * adapter's activity.
     */
    class KeycardViewHolder extends RecyclerView.ViewHolder {
        final ItemKeycardBinding binding;
        final KeycardPanelSubmenuAddFareProductBinding addFareProductMenu;
        final KeycardPanelSubmenuAutoloadBinding autoloadMenu;
        final KeycardPanelSubmenuCardOptionsBinding cardOptionsMenu;
        final BalanceAdapter balanceAdapter = new BalanceAdapter();
        final AutoloadAdapter autoloadAdapter = new AutoloadAdapter();

        KeycardViewHolder(ItemKeycardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Each submenu is inflated once per holder and attached to the expanding container;
            // binding only toggles their visibility.
            addFareProductMenu = KeycardPanelSubmenuAddFareProductBinding.inflate(inflater, binding.itemExpandingContainer, true);
            autoloadMenu = KeycardPanelSubmenuAutoloadBinding.inflate(inflater, binding.itemExpandingContainer, true);
            cardOptionsMenu = KeycardPanelSubmenuCardOptionsBinding.inflate(inflater, binding.itemExpandingContainer, true);

            // Each holder keeps its own nested adapters, which every bind refills with the new
            // card's data.
            binding.recyclerviewKeycardBalances.setLayoutManager(new LinearLayoutManager(activity));
            binding.recyclerviewKeycardBalances.setAdapter(balanceAdapter);
            autoloadMenu.itemKeycardAutoloadSettingsRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
            autoloadMenu.itemKeycardAutoloadSettingsRecyclerview.setAdapter(autoloadAdapter);
        }
    }

    /**
     * One card's Travel Wallet balance and passes.
     */
    private class BalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FareProduct> items = new ArrayList<>();

        void updateList(List<FareProduct> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the content type set by getBalanceItems as the view type, so wallet and pass
            // rows never reuse each other's layout.
            return items.get(position).getContentType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Any type other than the wallet balance gets the pass layout.
            if (viewType == FareProduct.TRAVEL_WALLET_BALANCE_CONTENT_TYPE) {
                ViewKeycardBalanceBinding balance = ViewKeycardBalanceBinding.inflate(inflater, parent, false);
                // An anonymous subclass because ViewHolder is abstract; the binding is not kept,
                // and onBindViewHolder rebuilds it from itemView.
                return new RecyclerView.ViewHolder(balance.getRoot()) {
                };
            }
            ViewKeycardPassBinding pass = ViewKeycardPassBinding.inflate(inflater, parent, false);
            return new RecyclerView.ViewHolder(pass.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FareProduct item = items.get(position);
            // A null autoload flag shows as off.
            boolean autoloadEnabled = Boolean.TRUE.equals(item.isAutoloadEnabled());
            int autoloadText = autoloadEnabled ? R.string.keycard_autoload_on : R.string.keycard_autoload_off;
            int autoloadIcon = autoloadEnabled ? R.drawable.ic_auto_refill_enabled : R.drawable.ic_auto_refill_disabled;
            if (getItemViewType(position) == FareProduct.TRAVEL_WALLET_BALANCE_CONTENT_TYPE) {
                ViewKeycardBalanceBinding balance = ViewKeycardBalanceBinding.bind(holder.itemView);
                // A null amount is formatted as zero.
                String amount = MivarioKeyConstants.FARE_FORMATTER.format(item.getProductPrice() == null ? 0d : item.getProductPrice());
                // Splits the formatted amount at its first '.', so an output such as "12.50" gives
                // "12" for the dollars and ".50" for the cents; the formatter's output must
                // contain a '.'.
                int point = amount.indexOf('.');
                balance.itemKeycardBalanceTravelWalletName.setText(KeycardProductType.TRAVEL_WALLET.getProductShortNameResId());
                balance.itemKeycardBalanceDollars.setText(activity.getString(R.string.keycard_balance_dollars, amount.substring(0, point)));
                balance.itemKeycardBalanceCents.setText(amount.substring(point));
                balance.itemKeycardBalanceAutoloadText.setText(autoloadText);
                balance.itemKeycardBalanceAutoloadIcon.setImageResource(autoloadIcon);
            } else {
                ViewKeycardPassBinding pass = ViewKeycardPassBinding.bind(holder.itemView);
                // The icon follows the product type found from the product id, while the title
                // uses the product's own name.
                KeycardProductType productType = KeycardProductType.getEnum(item.getProductId());
                pass.itemKeycardPassTypeIcon.setImageResource(productType.getIconResId());
                pass.itemKeycardPassType.setText(item.getProductName());
                // A null trip count or end date leaves that text empty; the view stays visible.
                pass.itemKeycardPassTripsLeft.setText(item.getTripLeft() == null ? ""
                        : activity.getString(R.string.keycard_products_pass_rides, item.getTripLeft()));
                pass.itemKeycardPassExpirationDate.setText(item.getValidatyEndDate() == null ? ""
                        : activity.getString(R.string.keycard_pass_expires,
                        new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(item.getValidatyEndDate())));
                pass.itemKeycardPassAutoloadText.setText(autoloadText);
                pass.itemKeycardPassAutoloadIcon.setImageResource(autoloadIcon);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The card's products that can be autoloaded; choosing one opens its autoload settings.
     */
    private class AutoloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept so that each item's click can pass the card's fare media id.
         */
        private KeycardDetails keycard;
        private List<FareProduct> products = new ArrayList<>();

        void update(KeycardDetails keycard, List<FareProduct> products) {
            this.keycard = keycard;
            this.products = products;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSubmenuAutoloadSettingsBinding item = ItemSubmenuAutoloadSettingsBinding.inflate(
                    LayoutInflater.from(activity), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FareProduct product = products.get(position);
            ItemSubmenuAutoloadSettingsBinding item = ItemSubmenuAutoloadSettingsBinding.bind(holder.itemView);
            // Falls back to the product type's short name when the product has no name of its own.
            item.itemSubmenuAutoloadSettings.setText(product.getProductName() != null ? product.getProductName()
                    : activity.getString(KeycardProductType.getEnum(product.getProductId()).getProductShortNameResId()));
            item.itemSubmenuAutoloadSettingsContainer.setOnClickListener(v ->
                    mListener.startAutoloadSettingsActivity(keycard.getFareMediaId(), product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Receives every row action; the adapter opens nothing itself and passes only the card data
     * each action needs.
     */
    public interface KeycardItemListener {
        void setPrimaryKeycard(String fareMediaId);

        void startAddFundsActivity(KeycardDetails keycard);

        void startPassSelectionActivity(KeycardDetails keycard, FareProduct.PassFrequency passFrequency);

        void startAutoloadSettingsActivity(String fareMediaId, FareProduct fareProduct);

        void startHotlistActivity(String fareMediaId, String keycardAlias, String keycardNumber);

        void startChangePinActivity(String fareMediaId, String keycardAlias, String keycardNumber);

        void startRenameKeycardActivity(String fareMediaId, String keycardAlias, String keycardNumber);
    }
}
