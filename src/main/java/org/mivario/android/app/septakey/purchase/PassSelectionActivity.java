/*
 * Reads the keycard, its Travel Wallet balance and a pass frequency from the intent or saved
 * state, and finishes at once when the keycard is missing. Otherwise it requests the keycard's
 * eligible products from MivarioKeyServiceManager, and onKeycardProductsLoaded turns the reply
 * into one row per non-empty category. Each row holds its own PurchasablePassAdapter list of
 * passes. A pass's buy action calls back into onBuyClicked, which starts CheckoutActivity with the
 * keycard, the balance and the chosen product.
 */
package org.mivario.android.app.septakey.purchase;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityPassSelectionBinding;
import org.mivario.android.app.databinding.ItemPassCategoryBinding;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;

/**
 * Lists the passes a keycard can buy for one pass frequency, grouped by category as the service
 * groups them. Choosing one opens checkout with the card, its Travel Wallet balance and the pass.
 */
public class PassSelectionActivity extends BaseActivity implements MivarioKeyServiceManager.KeycardProductsListener,
        PurchasablePassAdapter.PurchaseblePassItemListener {

    private static final String TAG = PassSelectionActivity.class.getSimpleName();

    private ActivityPassSelectionBinding binding;

    private KeycardDetails keycardDetails;
    /**
     * Not used on this screen; it is only passed through to checkout.
     */
    private Double travelWalletBalance;
    private FareProduct.PassFrequency passFrequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(savedInstanceState);
        binding = ActivityPassSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Falls back to a generic passes title when no frequency was given.
        setTitle(passFrequency != null ? passFrequency.getNameResId() : R.string.keycard_products_passes);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the launching extras, so initializeActivity reads either bundle alike.
        outState.putSerializable("SELECTED_KEYCARD", keycardDetails);
        outState.putSerializable("TRAVEL_WALLET_BALANCE", travelWalletBalance);
        outState.putSerializable("KEYCARD_PASS_FREQUENCY", passFrequency);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onKeycardProductsLoaded(Map<String, List<FareProduct>> productTypeGroups) {
        List<String> categories = new ArrayList<>();
        for (Map.Entry<String, List<FareProduct>> group : productTypeGroups.entrySet()) {
            if (group.getValue() != null && !group.getValue().isEmpty()) {
                categories.add(group.getKey());
                // Checkout tells passes, Travel Wallet loads and tickets apart by product type.
                for (FareProduct product : group.getValue()) {
                    // The type is looked up from the product id.
                    product.setKeycardProductType(KeycardProductType.getEnum(product.getProductId()));
                }
            }
        }
        binding.recyclerviewPassCategories.setAdapter(new PassCategoryAdapter(categories, productTypeGroups));
        // The no-results message shows when no category has products, including an empty map.
        binding.purchasePassNoResultsMsg.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onKeycardProductsLoadFailed() {
        // The list stays empty, and the no-results message stays hidden from initializeView.
        Toast.makeText(this, R.string.error_msg_keycard_products, Toast.LENGTH_SHORT).show();
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    @Override
    public void onBuyClicked(FareProduct selectedProduct) {
        Intent intent = new Intent(this, CheckoutActivity.class);
        intent.putExtra("SELECTED_KEYCARD", keycardDetails);
        intent.putExtra("TRAVEL_WALLET_BALANCE", travelWalletBalance);
        intent.putExtra("FARE_PRODUCT", selectedProduct);
        startActivity(intent);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }

        // Saved state takes precedence over the extras, so a recreated screen keeps its keycard.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            keycardDetails = (KeycardDetails) state.getSerializable("SELECTED_KEYCARD");
            travelWalletBalance = (Double) state.getSerializable("TRAVEL_WALLET_BALANCE");
            passFrequency = (FareProduct.PassFrequency) state.getSerializable("KEYCARD_PASS_FREQUENCY");
        }
        if (keycardDetails == null) {
            Log.e(TAG, "Missing keycard, cannot list its passes");
            // finish() does not stop onCreate, which still inflates the layout; initializeView
            // then skips the request because the keycard is null.
            finish();
        }
    }

    private void initializeView() {
        binding.recyclerviewPassCategories.setLayoutManager(new LinearLayoutManager(this));
        binding.purchasePassNoResultsMsg.setVisibility(View.GONE);
        if (keycardDetails != null) {
            binding.progressView.setVisibility(View.VISIBLE);
            // passFrequency is passed as read, possibly null.
            MivarioKeyServiceManager.getEligibleKeycardProducts(this, keycardDetails.getFareMediaId(), passFrequency);
        }
    }

    /**
     * One row per category: its name and the category's passes.
     */
    private class PassCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> categories;
        /**
         * Shared with the activity's callback; rows look their products up by category name.
         */
        private final Map<String, List<FareProduct>> productTypeGroups;

        PassCategoryAdapter(List<String> categories, Map<String, List<FareProduct>> productTypeGroups) {
            this.categories = categories;
            this.productTypeGroups = productTypeGroups;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached to the parent here; RecyclerView attaches the row itself.
            ItemPassCategoryBinding item = ItemPassCategoryBinding.inflate(LayoutInflater.from(PassSelectionActivity.this), parent, false);
            item.recyclerviewPurchaseablePasses.setLayoutManager(new LinearLayoutManager(PassSelectionActivity.this));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Re-binds to the recycled row's view, and each bind gives the inner list a fresh
            // adapter for this position's category.
            ItemPassCategoryBinding item = ItemPassCategoryBinding.bind(holder.itemView);
            String category = categories.get(position);
            item.itemPassCategory.setText(category);
            item.recyclerviewPurchaseablePasses.setAdapter(new PurchasablePassAdapter(PassSelectionActivity.this,
                    PassSelectionActivity.this, productTypeGroups.get(category)));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
