/*
 * Builds the main panel screen: it inflates a layout with three frames and fills them with a
 * ticket panel, a keycard panel and a favorites list, with swipe-to-refresh around the favorites.
 * Each child panel is created once and refreshed on later update calls. onDestroyView clears the
 * binding and the panel references, so the next view creation builds the panels again. The stored
 * preference decides whether the keycard panel is visible on each resume, and the panel can also
 * hide itself through the listener callback.
 */
package org.mivario.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.databinding.FragmentMainPanelsBinding;
import org.mivario.android.app.favorites.FavoritesFragment;
import org.mivario.android.app.favorites.FavoritesSwipeRefreshLayout;
import org.mivario.android.app.septakey.MivarioKeyFragment;
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil;
import org.mivario.android.app.septakey.keycard.KeycardPanelFragment;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.ticketing.TicketPanelFragment;
import org.mivario.mobile.multiplatform.android.MainActivity;

public class MainPanelFragment extends MivarioKeyFragment implements KeycardPanelFragment.KeycardPanelListener {

    private final static String TAG = "MainPanelFragment";

    /**
     * A new instance is created on every onCreateView; unlike the other panels, this reference is
     * not cleared in onDestroyView.
     */
    FavoritesFragment favoritesFragment;
    KeycardPanelFragment keycardPanelFragment;
    TicketPanelFragment ticketPanelFragment;

    // swipe-to-refresh stuff
    private FavoritesSwipeRefreshLayout mRefreshLayout;

    /**
     * The cast in onCreateView throws ClassCastException if the hosting activity is not
     * MainActivity.
     */
    MainActivity parentActivity;
    private Activity activity;
    List<MobileTicket> activeTicketList = new ArrayList<>();

    private FragmentMainPanelsBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        favoritesFragment = new FavoritesFragment();
        parentActivity = (MainActivity) getActivity();

        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentMainPanelsBinding.inflate(inflater, container, false);

        mRefreshLayout = binding.swipeRefresh;

        activity = getActivity();

        // Both panels and favorites are set up only when a fragment manager is present.
        if (getFragmentManager() != null) {
            updateTicketPanel();
            updateKeycardPanel();

            // Favorites are placed only on first creation, not when the view is rebuilt from saved
            // state.
            if(savedInstanceState == null){
                Log.d(TAG, "Instance state null,  switching to favorites fragment");
                switchToFavorites();
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on the activity field assigned in onCreateView.
        if (SharedPreferencesMivarioKeyUtil.isKeycardPanelHidden(activity)) {
            hideKeycardPanel();
        } else {
            binding.keycardPanelFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is null between this call and the next onCreateView, so hideKeycardPanel
        // must run only while the view exists.
        binding = null;

        // Clearing these makes the update methods create fresh panel fragments on the next view
        // instead of refreshing the old ones.
        keycardPanelFragment = null;
        ticketPanelFragment = null;
    }

    public void switchToFavorites() {
        CrashlyticsManager.log(4, TAG, "switchToFavorites");
        // This uses the parent fragment manager, whereas the ticket and keycard panels go through
        // the child fragment manager.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.favorites_panel_frame, favoritesFragment)
                    .commit();
        }
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(() -> {
            // The spinner stays visible for 2000 ms, then stops, and only after that are the
            // favorites reloaded.
            mRefreshLayout.postDelayed(() -> {
                mRefreshLayout.setRefreshing(false);
                favoritesFragment.refreshFavorites();
            }, 2000);
        });
    }

    public void updateKeycardPanel() {
        // The first call creates and attaches the panel; later calls only reload its keycard list.
        if(keycardPanelFragment == null) {
            keycardPanelFragment = KeycardPanelFragment.newInstance(KeycardDetails.KeycardDetailsViewType.QUICKVIEW);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.keycard_panel_frame, keycardPanelFragment)
                    .commit();
        } else {
            keycardPanelFragment.refreshKeycardList();
        }
    }

    /**
     * Invoked by the keycard panel through KeycardPanelListener; GONE also frees the frame's
     * layout space.
     */
    @Override
    public void hideKeycardPanel() {
        binding.keycardPanelFrame.setVisibility(View.GONE);
    }

    public void updateTicketPanel() {
        // Same create-once-then-refresh pattern as the keycard panel, here reloading ticket stubs.
        if(ticketPanelFragment == null) {
            ticketPanelFragment = new TicketPanelFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mobileticket_panel_frame, ticketPanelFragment)
                    .commit();
        } else {
            ticketPanelFragment.refreshTicketStubList();
        }
    }
}
