/*
 * Shows the session's keycards in a RecyclerView in one of two modes, chosen by the view type
 * passed to newInstance. Quick view narrows the list to the primary keycard and switches the
 * add/manage button by login state. Full view shows every card that is not hotlisted and hides
 * those controls. The adapter calls back into this fragment for row actions, which either save the
 * primary card or launch the purchase, autoload and card-option screens with the card's details as
 * intent extras. After the view has been created once, refreshKeycardList re-reads the session
 * list and reapplies the current mode's filter.
 */
package org.mivario.android.app.septakey.keycard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.databinding.FragmentKeycardPanelBinding;
import org.mivario.android.app.septakey.account.AddKeycardActivity;
import org.mivario.android.app.septakey.account.MyAccountActivity;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil;
import org.mivario.android.app.septakey.keycard.autoload.AutoloadSettingsActivity;
import org.mivario.android.app.septakey.keycard.cardoptions.ChangePinActivity;
import org.mivario.android.app.septakey.keycard.cardoptions.HotlistActivity;
import org.mivario.android.app.septakey.keycard.cardoptions.RenameKeycardActivity;
import org.mivario.android.app.septakey.purchase.CheckoutActivity;
import org.mivario.android.app.septakey.purchase.PassSelectionActivity;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;
import org.mivario.android.app.support.AnalyticsManager;

public class KeycardPanelFragment extends Fragment implements KeycardItemAdapter.KeycardItemListener {

    private static final String TAG = KeycardPanelFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the view type and onCreateView reads it back.
     */
    private static final String KEYCARD_VIEW_TYPE = "KEYCARD_VIEW_TYPE";

    private KeycardItemAdapter mAdapter;
    /**
     * Holds the parent fragment, cast to the listener in onAttach. It is null when the fragment
     * has no parent, which hideKeyCardPanel checks before use.
     */
    private KeycardPanelListener mListener;

    private FragmentKeycardPanelBinding binding;
    /**
     * Host activity captured in onCreateView and used as the Context for intents, preferences and
     * session calls. It stays null until the view is first created.
     */
    private Activity activity;

    /**
     * Kept as is when the fragment was built without arguments.
     */
    private KeycardDetails.KeycardDetailsViewType viewType = KeycardDetails.KeycardDetailsViewType.QUICKVIEW;

    public KeycardPanelFragment() {}

    public static KeycardPanelFragment newInstance(KeycardDetails.KeycardDetailsViewType viewType) {
        KeycardPanelFragment keycardPanelFragment = new KeycardPanelFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEYCARD_VIEW_TYPE, viewType);
        keycardPanelFragment.setArguments(args);

        return keycardPanelFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentKeycardPanelBinding.inflate(inflater, container, false);

        activity = getActivity();

        // Arguments set by newInstance replace the QUICKVIEW default. The view type must be read
        // before initializeView, which branches on it.
        if (getArguments() != null) {
            viewType = (KeycardDetails.KeycardDetailsViewType) getArguments().get(KEYCARD_VIEW_TYPE);
        }

        initializeView();

        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the parent fragment does not implement
        // KeycardPanelListener.
        mListener = (KeycardPanelListener) getParentFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not held. refreshKeycardList checks for null
        // because it is public and can still be called afterwards.
        binding = null;
    }

    /**
     * Only the stored primary ID changes here, and the rows are redrawn. The adapter's list is not
     * re-filtered, so quick view keeps its current card until refreshKeycardList runs.
     */
    @Override
    public void setPrimaryKeycard(String fareMediaId) {
        // Save the new primary keycard
        SessionManager.getSession().setPrimaryFareMediaId(activity, fareMediaId);

        AnalyticsManager.logCustomEvent(TAG, "Changing_Primary_Keycard", "Keycard_Actions", null);

        // Notify adapter
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void startAddFundsActivity(KeycardDetails keycard) {
        // Extras are keyed by plain string literals, so the receiving activity must read the same
        // keys.
        Intent intent = new Intent(activity, CheckoutActivity.class);
        intent.putExtra("SELECTED_KEYCARD", keycard);
        intent.putExtra("TRAVEL_WALLET_BALANCE", keycard.getBalances().getTravelWallet());
        // The fare product is the travel wallet, built from its own product ID with a fixed 5d as
        // the third constructor argument.
        intent.putExtra("FARE_PRODUCT", new
                FareProduct(KeycardProductType.TRAVEL_WALLET, KeycardProductType.TRAVEL_WALLET.getProductId(), 5d));
        startActivity(intent);
    }

    @Override
    public void startPassSelectionActivity(KeycardDetails keycard, FareProduct.PassFrequency passFrequency) {
        // Sends the same keycard and balance extras as startAddFundsActivity, plus the pass
        // frequency from the caller.
        Intent intent = new Intent(activity, PassSelectionActivity.class);
        intent.putExtra("SELECTED_KEYCARD", keycard);
        intent.putExtra("TRAVEL_WALLET_BALANCE", keycard.getBalances().getTravelWallet());
        intent.putExtra("KEYCARD_PASS_FREQUENCY", passFrequency);
        startActivity(intent);
    }

    @Override
    public void startAutoloadSettingsActivity(String fareMediaId, FareProduct fareProduct) {
        Intent intent = new Intent(activity, AutoloadSettingsActivity.class);
        intent.putExtra("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        intent.putExtra("FARE_PRODUCT", fareProduct);
        startActivity(intent);
    }

    /**
     * The hotlist, change-PIN and rename screens all receive the same three extras: fare media ID,
     * alias and number.
     */
    @Override
    public void startHotlistActivity(String fareMediaId, String keycardAlias, String keycardNumber) {
        Intent intent = new Intent(activity, HotlistActivity.class);
        intent.putExtra("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        intent.putExtra("KEYCARD_ALIAS", keycardAlias);
        intent.putExtra("KEYCARD_NUMBER", keycardNumber);
        startActivity(intent);
    }

    @Override
    public void startChangePinActivity(String fareMediaId, String keycardAlias, String keycardNumber) {
        Intent intent = new Intent(activity, ChangePinActivity.class);
        intent.putExtra("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        intent.putExtra("KEYCARD_ALIAS", keycardAlias);
        intent.putExtra("KEYCARD_NUMBER", keycardNumber);
        startActivity(intent);
    }

    @Override
    public void startRenameKeycardActivity(String fareMediaId, String keycardAlias, String keycardNumber) {
        Intent intent = new Intent(activity, RenameKeycardActivity.class);
        intent.putExtra("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        intent.putExtra("KEYCARD_ALIAS", keycardAlias);
        intent.putExtra("KEYCARD_NUMBER", keycardNumber);
        startActivity(intent);
    }

    /**
     * When logged out, the full list is shown first. Then, in either login state, a card whose
     * fare media ID equals the stored primary ID replaces the list with just that card. For
     * example, with three cards and the primary matching the second, the adapter ends with only
     * the second. When logged in with no match, the adapter keeps whatever list it held before.
     */
    private void showQuickViewKeycard(List<KeycardDetails> keycardList) {
        if (!SessionManager.getSession().isLoggedIn()) {
            mAdapter.updateList(keycardList);
        }

        for ( final KeycardDetails keycard : keycardList ) {
            if ( keycard.getFareMediaId().equals(SessionManager.getSession().getPrimaryFareMediaId(activity)) ) {
                // Double-brace initialisation builds a one-element anonymous ArrayList subclass
                // holding the matching card.
                mAdapter.updateList(new ArrayList<KeycardDetails>() {
                    {
                        add(keycard);
                    }
                });
                // Stops at the first match, so at most one card is shown even if IDs repeat.
                break;
            }
        }
    }

    /**
     * Hotlisted cards are left out. Three cards with one hotlisted give a two-item list, and an
     * empty input gives an empty list.
     */
    private void showFullViewKeycards(List<KeycardDetails> keycardList) {
        List<KeycardDetails> allCards = new ArrayList<>();
        for ( KeycardDetails keycard : keycardList ) {
            if ( !keycard.getIsHotlisted()  ) {
                allCards.add(keycard);
            }
        }

        mAdapter.updateList(allCards);
    }

    /**
     * Needs initializeView to have run first, since it uses mAdapter. Only quick view touches the
     * binding, so that branch alone is guarded against a destroyed view.
     */
    public void refreshKeycardList() {
        List<KeycardDetails> keycardList = SessionManager.getSession().getKeycardDetails();

        switch (viewType) {
            case QUICKVIEW:
                showQuickViewKeycard(keycardList);
                if (binding != null) {
                    updateQuickView();
                }
                break;
            case FULLVIEW:
                showFullViewKeycards(keycardList);
                break;
        }
    }

    private void initializeView() {
        List<KeycardDetails> keycardList = SessionManager.getSession().getKeycardDetails();

        // The adapter starts with the full session list, and the show methods below then narrow it
        // for the mode.
        mAdapter = new KeycardItemAdapter(activity, this, keycardList);

        mAdapter.setViewType(viewType);

        binding.recyclerviewKeycards.setAdapter(mAdapter);

        switch (viewType) {
            case QUICKVIEW:
                showQuickViewKeycard(keycardList);
                // Must follow showQuickViewKeycard because it branches on the adapter's item count
                // after filtering.
                updateQuickView();
                break;
            case FULLVIEW:
                showFullViewKeycards(keycardList);
                updateFullView();
                break;
        }

        // Asks for confirmation first. Only OK hides the panel; Cancel just dismisses the dialog.
        binding.hideKeycard.setOnClickListener(view -> new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(R.string.keycard_panel_header)
                .setMessage(R.string.keycard_hide_cards_alert_message)
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.button_ok, (dialog, which) ->
                        hideKeyCardPanel())
                .create()
                .show());
    }

    private void hideKeyCardPanel() {
        AnalyticsManager.logCustomEvent(TAG, "Keycard_Hidden_from_Home_Screen", "Keycard_Actions", null);
        // The hidden flag is saved before the listener is told, so it persists even when no parent
        // listener exists.
        SharedPreferencesMivarioKeyUtil.setKeycardPanelHidden(activity, true);
        if (mListener != null) {
            mListener.hideKeycardPanel();
        }
    }

    /**
     * Chooses the button by state. Logged in with at least one shown card: the button offers
     * Manage and the dismiss control is hidden. Logged in with none: the dismiss control is shown
     * and the button offers Add. Logged out: the button offers Add, which opens the account screen
     * for a result with request code 13.
     */
    private void updateQuickView() {
        if ( SessionManager.getSession().isLoggedIn() ) {
            if(mAdapter.getItemCount() > 0){
                binding.dismissButtonVisibility.setVisibility(View.GONE);
                binding.buttonAddKeycard.setText(R.string.button_manage_keycard);
                binding.buttonAddKeycard.setOnClickListener(view -> startActivity(new Intent(activity, ManageKeycardsActivity.class)));
            }else{
                Log.d(KeycardPanelFragment.class.getSimpleName(), "Showing the X button");
                binding.dismissButtonVisibility.setVisibility(View.VISIBLE);
                binding.buttonAddKeycard.setText(R.string.button_add_keycard);
                binding.buttonAddKeycard.setOnClickListener(view -> startActivity(new Intent(activity, AddKeycardActivity.class)));
            }

        } else {
            binding.dismissButtonVisibility.setVisibility(View.GONE);
            binding.buttonAddKeycard.setText(R.string.button_add_keycard);
            binding.buttonAddKeycard.setOnClickListener(view -> this.startActivityForResult(
                    new Intent(activity, MyAccountActivity.class), 13));
        }
    }

    /**
     * Full view has neither the dismiss group nor the add button.
     */
    private void updateFullView() {
        binding.dismissibleKeycardGroup.setVisibility(View.GONE);
        binding.buttonAddKeycard.setVisibility(View.GONE);
    }

    /**
     * Implemented by the parent fragment and called after the panel has been marked hidden.
     */
    public interface KeycardPanelListener {
        void hideKeycardPanel();
    }
}
