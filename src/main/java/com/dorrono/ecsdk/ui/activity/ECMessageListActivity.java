package com.dorrono.ecsdk.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.ECMainActivity;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECChatBarFragment;
import com.dorrono.ecsdk.ui.fragments.ECMessageDetailFragment;
import com.dorrono.ecsdk.ui.fragments.ECMessageListFragment;

/**
 * An activity representing a list of messages. The list of items is a
 * {@link ECMessageListFragment}; touching an item leads to a
 * {@link ECMessageDetailActivity} representing item details.
 * <p/>
 * This activity also implements the required
 * {@link ECMessageListFragment.Callbacks} interface
 * to listen for item selections and replies.
 */

public class ECMessageListActivity extends ECBaseActivity
        implements  ECMessageListFragment.Callbacks,
                    ECChatBarFragment.OnFragmentInteractionListener {

    /**
     * Whether or not the activity is in two-pane mode.
     */
    private boolean mTwoPane;
    /**
     * True only between showChatBarForMessage and hideChatBar; it drives the discard prompts in
     * back, up and item selection.
     */
    boolean mShowingChatBar = false;

    /**
     * Holds the last chat bar created, so it can be asked whether a draft exists. hideChatBar
     * keeps this reference.
     */
    private ECChatBarFragment mChatBarFragment;


    @Override
    public Intent getParentActivityIntent(){
        return getParentActivityIntentImpl();
    }
    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * Up goes to the host app's registered main activity when there is one, otherwise to the SDK's
     * own ECMainActivity.
     */
    private Intent getParentActivityIntentImpl(){
        Intent i;
        if(ECUISDK.mainActivity != null){
            i = new Intent(this, ECUISDK.mainActivity.getClass());
        }else {
            i = new Intent(this, ECMainActivity.class);
        }
        // Set the appropriate flags on the intent so it resumes/restarts any existing ECMainActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @Override
    public boolean isChatBarShowing(){
        return mShowingChatBar;
    }

    public void hideChatBar(){
        mShowingChatBar = false;
        findViewById(R.id.chat_bar_fragment).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while a chat bar with a complete message is showing; otherwise
        // normal back behaviour applies.
        if (isChatBarShowing() && (mChatBarFragment != null) && mChatBarFragment.isMessageComplete()) {
            showMessageDiscardPrompt(true,false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChatBarFragmentInteraction(int result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecmessage_list);

        // Set the Toolbar as the supporting action bar for the Activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the list fragment and add it to the activity
            // using a fragment transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ListFragment fragment = new ECMessageListFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.replace(R.id.content_fragment, fragment);
            // Commit the transaction
            transaction.commit();
        }

        // mTwoPane stays false even with a detail container, so onItemSelected always opens the
        // detail activity.
        if (findViewById(R.id.ecitem_detail_container) != null) {
            // Two-pane mode stays off even when the detail container is present.
            mTwoPane = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

           case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
                if (isChatBarShowing() && (mChatBarFragment != null) && mChatBarFragment.isMessageComplete()) {
                    showMessageDiscardPrompt(false,true);
                } else{
                    NavUtils.navigateUpFromSameTask(this);
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(ECEventBaseData messageData) {
        // Unchecked cast: items delivered here must be ECEventData or this throws.
        ECEventData messageListItem = (ECEventData) messageData;
        // While a chat bar is open, the first tap only closes it, or asks to discard a draft, and
        // does not open the item.
        if (isChatBarShowing()) {
            if ((mChatBarFragment != null) && mChatBarFragment.isMessageComplete()) {
                showMessageDiscardPrompt(false,false);
            } else {
                hideChatBar();
            }
        } else if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putParcelable("item_message", messageListItem);
            Fragment detailFragment = new ECMessageDetailFragment();
            detailFragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ecitem_detail_container, detailFragment)
                    .commit();
        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item.
            Intent detailIntent = new Intent(this, ECUISDK.getMessageDetailsClass());
            detailIntent.putExtra("item_message", messageListItem);
            startActivity(detailIntent);
        }
    }

    /**
     * A null item closes the chat bar, prompting first if a message would be lost.
     */
    @Override
    public void onReplySelected(ECEventBaseData messageListItem) {
        if (messageListItem != null) {
            showChatBarForMessage(messageListItem);
        } else {
            if ((mChatBarFragment != null) && mChatBarFragment.isMessageComplete()) {
                showMessageDiscardPrompt(false,false);
            } else {
                hideChatBar();
            }
        }
    }

    /**
     * The two flags pick what happens after discarding: back, up, or just closing the bar. If both
     * are true, back wins. Cancel leaves the draft and the bar untouched.
     */
    public void showMessageDiscardPrompt(boolean navigateBackOnDiscard, boolean navigateUpOnDiscard) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.discard_message_message)
                .setPositiveButton(R.string.text_discard, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (navigateBackOnDiscard) {
                            // The bar is hidden before onBackPressed so the check there fails and
                            // the back press goes through instead of prompting again.
                            hideChatBar();
                            onBackPressed();
                        } else if (navigateUpOnDiscard){
                            hideChatBar();
                            NavUtils.navigateUpFromSameTask(ECMessageListActivity.this);
                        }
                        else {
                            hideChatBar();
                        }

                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    public void showChatBarForMessage(ECEventBaseData md) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call builds a new fragment and replaces the old one, so any draft in a previous
        // chat bar is dropped.
        ECChatBarFragment cbf = mChatBarFragment = ECChatBarFragment.newInstanceFor(md, true);
        transaction.replace(R.id.chat_bar_fragment, cbf);
        // Commit the transaction
        transaction.commit();
        findViewById(R.id.chat_bar_fragment).setVisibility(View.VISIBLE);
        mShowingChatBar = true;
    }
}
