/*
 * Shows message threads loaded from the local database, split across three tabs that map to loader
 * types 1 to 3. A swipe, onResume and a 400 error each ask the API for the event list. Every reply
 * event and every database-change event, both received through EventBus on the main thread, reload
 * the list from the database. Each reload also stops the refresh spinner and rebuilds the menu. An
 * edit mode changes the menu from Edit to Done plus "Delete (n)" and removes the selected threads
 * through the adapter. The activity is registered with EventBus from onCreate to onDestroy.
 */
package com.dorrono.ecsdk.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.database.events.ECDBEventsChangeEvent
import com.dorrono.ecsdk.events.ECAPIEventListEvent
import com.dorrono.ecsdk.ui.ECMainActivity
import com.dorrono.ecsdk.ui.ECUISDK
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.adapters.ECThreadListAdapter
import com.dorrono.ecsdk.utils.ECNotificationUtils
import com.dorrono.ecsdk.utils.ECSDKHelper
import com.google.android.material.tabs.TabLayout
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class ECThreadListActivity: ECBaseActivity() {

    private var mRecyclerview: RecyclerView? = null
    private var mTabView: TabLayout? = null
    private var mUpdateTimeHandler: Timer? = null
    /**
     * The loader type passed to loadThreads. Its start value of 1 matches the first tab.
     */
    private var mListTypeLoaded: Int = 1
    private var mRetriedAfterError: Boolean = false

    /**
     * Any database change reloads the currently selected tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECDBEventsChangeEvent) {
        loadMessagesFromDB(mListTypeLoaded)
    }

    /**
     * A null event takes the else branch, which clears the retry flag, and then reloads like any
     * other reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECAPIEventListEvent?) {
        if(event?.error != null) {
            Timber.log(Log.ERROR, event.error.errorMessage)

            // A 400 is treated as a possibly expired session and triggers another fetch. Only one
            // such fetch is made until a reply arrives without an error.
            if(event.error.errorCode == 400 && !mRetriedAfterError) {
                // This could mean our session went invalid - request the list again
                mRetriedAfterError = true
                initiateRefresh()
            }
        }
        else {
            mRetriedAfterError = false
        }

        // Reload the list from the DB
        loadMessagesFromDB(mListTypeLoaded)
    }

    /**
     * Uses the class of ECUISDK.mainActivity when it is set, otherwise ECMainActivity. CLEAR_TOP
     * with SINGLE_TOP reuses an existing instance of that activity and removes the activities
     * above it.
     */
    private fun getParentActivityIntentImpl(): Intent {
        var i = if(ECUISDK.mainActivity != null) Intent(this, ECUISDK.mainActivity.javaClass)
        else Intent(this, ECMainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        return i
    }

    /**
     * The framework version and the support version return the same intent, so both kinds of Up
     * navigation go to the same place.
     */
    override fun getParentActivityIntent() = getParentActivityIntentImpl()
    override fun getSupportParentActivityIntent() = getParentActivityIntentImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecthread_list)

        EventBus.getDefault().register(this)

        var mToolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        mTabView = findViewById(R.id.thread_list_tabview)
        mTabView?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab != null) {
                    // Tab position 0 maps to type 1 and 1 maps to 2. Any other position maps to 3.
                    mListTypeLoaded = when (tab.position) {
                        0 -> 1
                        1 -> 2
                        else -> 3
                    }

                    // Clear the existing list, so we are showing a new one
                    var adapter = mRecyclerview?.adapter as ECThreadListAdapter?
                    if (adapter != null) {
                        // The list is emptied first so threads of the old type do not stay on
                        // screen while the new type loads.
                        adapter.update(ArrayList())
                    }
                    loadMessagesFromDB(mListTypeLoaded)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Must be assigned before the loadMessagesFromDB call at the end of onCreate, because
        // onRefreshComplete dereferences it with !!.
        mSwipeRefreshLayout = findViewById(R.id.swipe_container)
        mSwipeRefreshLayout!!.setColorSchemeResources(R.color.ec_c_alert_refresh_1,
                R.color.ec_c_alert_refresh_2,
                R.color.ec_c_alert_refresh_3,
                R.color.ec_c_alert_refresh_4)
        // The spinner stays on until the next loadMessagesFromDB, which an incoming event or DB
        // change starts.
        mSwipeRefreshLayout!!.setOnRefreshListener({
            initiateRefresh()
        })

        mRecyclerview = findViewById(R.id.recyclerview)

        if(mRecyclerview != null) {
            var llm: LinearLayoutManager = LinearLayoutManager(this)
            mRecyclerview!!.layoutManager = llm
        }

        loadMessagesFromDB(mListTypeLoaded)
    }

    /**
     * Only starts the request. Nothing here waits for the reply.
     */
    private fun initiateRefresh() {
        ECSDKHelper.getInstance().apiEventList(this)
    }

    /**
     * Expired messages are deleted before each load so they never show. loadThreads is called with
     * 0 and the tab's type. The adapter is created on the first call only; later calls pass the
     * new list to update. Every call ends by rebuilding the menu and stopping the spinner.
     */
    private fun loadMessagesFromDB(loaderType: Int) {
        // Delete any messages that should be expired
        ECDBLoader.getInstance(this).deleteExpiredMessages()

        // Reload our list from the DB
        val list = ECDBLoader.getInstance(this).loadThreads(0, loaderType)
        Timber.d("Alerts Loaded: %s", list.count())

        var adapter = mRecyclerview?.adapter as ECThreadListAdapter?
        if(adapter == null) {
            // In edit mode a tap only rebuilds the menu, so the Delete count follows the adapter's
            // selectedItems.
            adapter = ECThreadListAdapter(list, this, {event: ECEventBaseData ->
                if(!editMode) {
                    val intent = Intent(this, ECUISDK.getMessageDetailsClass())

                    // If it is threaded - send the thread name, otherwise send the event itself
                    if (event.thread.isNullOrEmpty()) {
                        intent.putExtra("item_message", event)
                    } else {
                        intent.putExtra("thread", event.thread)
                    }

                    startActivity(intent)
                }
                else {
                    invalidateOptionsMenu()
                }
            })
            mRecyclerview?.adapter = adapter
            adapter.notifyDataSetChanged()
        }
        else {
            adapter.update(list)
        }

        invalidateOptionsMenu()

        onRefreshComplete(null)
    }

    /**
     * Called at the end of every reload, whatever caused it.
     */
    private fun onRefreshComplete(result: List<String>?) {
        // Stop the refreshing indicator
        mSwipeRefreshLayout!!.isRefreshing = false
    }

    private var editMode = false
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Item ids for the options menu added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private val MENU_ITEM_EDIT = 1
    private val MENU_ITEM_DONE = 2
    private val MENU_ITEM_DELETE = 3

    private val mSelectedMessages: MutableList<ECEventBaseData?> = ArrayList()

    /**
     * Casts the adapter without a null check, so it may only be read after loadMessagesFromDB has
     * created the adapter.
     */
    val selectedItems: ArrayList<ECEventBaseData>
        get() = (mRecyclerview?.adapter as ECThreadListAdapter).selectedItems

    /**
     * In edit mode, Done is always shown and Delete appears only when something is selected.
     * Example: 3 selected threads give "Delete (3)". Outside edit mode only Edit is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuItem: MenuItem
        super.onCreateOptionsMenu(menu)

        if (editMode) {
            menu.add(Menu.NONE, MENU_ITEM_DONE, Menu.NONE, getString(R.string.text_done))
            menu.findItem(MENU_ITEM_DONE).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

            if(selectedItems.size == 0) {
                return true
            }

            menu.add(Menu.NONE, MENU_ITEM_DELETE, Menu.NONE, getString(R.string.text_delete) + " (" + selectedItems.size + ")")
            menuItem = menu.findItem(MENU_ITEM_DELETE)
        }
        else {
            menu.add(Menu.NONE, MENU_ITEM_EDIT, Menu.NONE, getString(R.string.text_edit))
            menuItem = menu.findItem(MENU_ITEM_EDIT)
        }

        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

        return true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        else if (item.itemId == MENU_ITEM_DELETE) {
            // A confirmation deletes the current selection through the adapter and rebuilds the
            // menu; edit mode stays on.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.delete_messages_message)
                .setPositiveButton(R.string.text_delete,
                        DialogInterface.OnClickListener { dialog, id ->
                            val items = selectedItems
                            (mRecyclerview?.adapter as ECThreadListAdapter).deleteItems(items)

                            invalidateOptionsMenu()
                        })
                .setNegativeButton(R.string.text_cancel,
                        DialogInterface.OnClickListener { dialog, id ->
                            // User cancelled the dialog
                            dialog.dismiss()
                        })

            // Create the AlertDialog object and show it
            val alert = builder.create()
            alert.show()

            return true
        }
        else if (item.itemId == MENU_ITEM_EDIT) {
            // The flag is set before the menu rebuild so that Done replaces Edit. The adapter is
            // then switched to editing and the list reloaded.
            editMode = true
            invalidateOptionsMenu()
            (mRecyclerview?.adapter as ECThreadListAdapter?)!!.setEditing(editMode)
            loadMessagesFromDB(mListTypeLoaded)
            return true
        }
        else if (item.itemId == MENU_ITEM_DONE) {
            // Leaving edit mode also clears the adapter's selection, so the next Edit starts with
            // nothing selected.
            editMode = false
            (mRecyclerview?.adapter as ECThreadListAdapter?)!!.setEditing(editMode)
            (mRecyclerview?.adapter as ECThreadListAdapter?)!!.clearSelectedItems()
            loadMessagesFromDB(mListTypeLoaded)
            invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Notifications are cleared and the list is fetched again every time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        ECNotificationUtils.clearAllNotifications(this)

        // Update the alerts when you return to the page
        initiateRefresh()
    }

}
