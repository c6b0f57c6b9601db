/*
 * Fragment that shows an account menu item and opens MyAccountActivity when it is tapped.
 * setAccountAvatarClickable stores a flag and invalidates the menu, so onPrepareOptionsMenu runs
 * again to rebuild the item, reapply its alpha and enable or disable it.
 */
package org.mivario.android.app.septakey;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.account.MyAccountActivity;
import org.mivario.android.app.septakey.authentication.SessionManager;

public class MivarioKeyFragment extends Fragment {

    private static final String TAG = "MivarioKeyFragment";

    // Class Vars
    private Context context;
    MenuItem menuItemMivarioKey;
    private Drawable avatarIcon;
    boolean isAvatarClickable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept for onPrepareOptionsMenu and openMyAccountActivity, so both rely on this method
        // having run first.
        context = getContext();

        // Without this the fragment gets no options-menu callbacks.
        setHasOptionsMenu(true);
        return container;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(getActivity() != null){
            // Cleared first so inflating again on every prepare does not stack duplicate items.
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_mivario_key, menu);
            menuItemMivarioKey = menu.findItem(R.id.mivario_account);
        }

        if (menuItemMivarioKey != null) {
            // When logged out, no icon is set and avatarIcon keeps what an earlier call stored,
            // possibly null, which skips the alpha step.
            if (SessionManager.getSession().isLoggedIn()){
                // Set user profile icon
                avatarIcon = ContextCompat.getDrawable(context, R.drawable.ic_account_profile);

                // Set current avatar image
                menuItemMivarioKey.setIcon(avatarIcon);
            }

            // Set alpha
            if (avatarIcon != null) {
                if (isAvatarClickable) {
                    // mutate() gives this drawable its own state, so the alpha change does not
                    // spread to other uses of the resource; 255 is fully opaque and 100 is dimmed.
                    avatarIcon.mutate().setAlpha(255);
                } else {
                    avatarIcon.mutate().setAlpha(100);
                }
            }

            menuItemMivarioKey.setEnabled(isAvatarClickable);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mivario_account) {
            openMyAccountActivity();
        }

        // Returns true for every item, so all selections count as handled here.
        return true;
    }

    public void setAccountAvatarClickable(boolean isClickable){
        isAvatarClickable = isClickable;
        if(getActivity() != null){
            getActivity().invalidateOptionsMenu();
        }
    }

    private void openMyAccountActivity(){
        Intent intent = new Intent(context, MyAccountActivity.class);
        startActivityForResult(intent, 13);
    }
}
