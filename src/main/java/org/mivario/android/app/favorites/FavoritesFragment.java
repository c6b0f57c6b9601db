package org.mivario.android.app.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.mivario.android.app.databinding.FragmentFavoritesNoneBinding;

/**
 * The favorites panel of the main panels. This version keeps no favorites of its own (the app's
 * favorites live on its Home tab), so the panel shows the no-favorites message.
 */
public class FavoritesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes container for layout params but does not attach, because the fragment manager
        // adds the returned view itself.
        return FragmentFavoritesNoneBinding.inflate(inflater, container, false).getRoot();
    }

    /**
     * Reloads the favorites; with none kept there is nothing to reload.
     */
    public void refreshFavorites() {
    }
}
