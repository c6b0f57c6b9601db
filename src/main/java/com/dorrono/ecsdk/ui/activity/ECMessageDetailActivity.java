package com.dorrono.ecsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECChatBarFragment;
import com.dorrono.ecsdk.ui.fragments.ECMessageDetailFragment;

/**
 * An activity showing the details of a single message.
 * <p/>
 * This activity is mostly just a 'shell' activity containing a
 * {@link ECMessageDetailFragment} and a chat bar for replies.
 */
public class ECMessageDetailActivity extends ECBaseActivity implements ECChatBarFragment.OnFragmentInteractionListener, ECMessageDetailFragment.Callbacks {

    /**
     * Kept only while the options menu exists; it is refreshed in onCreateOptionsMenu, so it is
     * null until the menu is first built.
     */
    private ShareActionProvider mShareActionProvider;



    /**
     * No-op until the menu has created the provider; it just pushes a fresh intent when the
     * message changes.
     */
    private void updateShareIntent() {
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(createShareIntent());
        }
    }

    /**
     * With no detail fragment or no loaded event data, this returns a bare intent with no action
     * or type, so the menu can be built before the message arrives.
     */
    public Intent createShareIntent() {
        ECMessageDetailFragment mf = (ECMessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ecitem_detail_container);
        Intent shareIntent = new Intent();
        if ((mf != null) && (mf.eventData != null)) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mf.eventData.message);
            shareIntent.setType("text/plain");
        }
        return shareIntent;
    }

    /**
     * Called once the detail fragment has its data. The chat bar only appears when the message
     * allows replies; otherwise the container is hidden so it takes no space.
     */
    @Override
    public void messageDataLoaded(ECEventData md) {
        if (md.allowReply){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replace rather than add, so a second load swaps in a fresh chat bar instead of
            // stacking another one in the container.
            ECChatBarFragment cbf = ECChatBarFragment.newInstanceFor(md, true);
            transaction.replace(R.id.chat_bar_fragment, cbf);
            // Commit the transaction
            transaction.commit();
            findViewById(R.id.chat_bar_fragment).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.chat_bar_fragment).setVisibility(View.GONE);
        }
        // Re-create the menu to enable sharing
        invalidateOptionsMenu();
    }

    @Override
    public void onChatBarFragmentInteraction(int result) {
        // NOP
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmessage_detail);


        // Set the Toolbar as the supporting action bar for the Activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The intent extras go to the fragment unchanged, so it reads the same keys the caller
            // put on the intent.
            Fragment fragment = new ECMessageDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.ecitem_detail_container, fragment);
            // Commit the transaction
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecdetail, menu);
        // The share item is hidden until event data is loaded and allows sharing;
        // messageDataLoaded invalidates the menu so this runs again after loading.
        MenuItem item = menu.findItem(R.id.menu_item_share);
        ECMessageDetailFragment detailFragment = (ECMessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ecitem_detail_container);
        if ((detailFragment == null) || (detailFragment.eventData == null) || !detailFragment.eventData.allowShare) {
            item.setVisible(false);
        }
        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(createShareIntent());
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras without a message leave the current detail as it is.
        Bundle arguments = intent.getExtras();
        if (arguments != null) {
            // This looks up ecitem_detail_container, where onCreate adds the detail fragment.
            ECMessageDetailFragment detailFragment = (ECMessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ecitem_detail_container);
            detailFragment.loadMessageFor(arguments);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
                ECMessageDetailFragment detailFragment = (ECMessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ecitem_detail_container);
                // The list activity class comes from the SDK, so an app can replace it. The
                // current message is passed back under "item_message", the key the list and maps
                // screens read.
                Class listClass = ECUISDK.getMessageListClass();
                Intent back = new Intent(this, listClass);
                back.putExtra("item_message", detailFragment.eventData);
                // CLEAR_TOP brings back an existing list instance instead of stacking a new one on
                // top of this screen.
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, back);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
