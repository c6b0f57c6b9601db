/*
 * Shows one conversation thread of events (reports, messages, triggers and alerts) from the local
 * database in a chat-style list, with a header and an optional chat bar set up from a single
 * message. onCreate builds the views, registers for EventBus and passes the launch intent to
 * onNewIntent, which reads the extras into mThread or mEvent and calls loadMessagesFromDB. That
 * method fills the adapter, then calls displayMessageInfo, which picks a configureFor* method by
 * eventType and decides on the map button and the chat bar. Swipe refresh asks the API for events,
 * and the bus handlers stop the spinner, retry once on a 400 error, or apply database and send
 * results. mRecyclerview and mSwipeRefreshLayout must be assigned before any load, because the
 * loading and refresh code dereferences them with !!.
 */
package com.dorrono.ecsdk.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrono.ecsdk.api.model.event.ECAlertEventData
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.api.model.event.ECMessageEventData
import com.dorrono.ecsdk.api.model.event.ECReportEventData
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.database.events.ECDBEventChangeEvent
import com.dorrono.ecsdk.database.events.ECDBEventsChangeEvent
import com.dorrono.ecsdk.events.ECAPIEventListEvent
import com.dorrono.ecsdk.events.ECAPIEventSendEvent
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.adapters.ECMessageThreadAdapter
import com.dorrono.ecsdk.ui.fragments.ECChatBarFragment
import com.dorrono.ecsdk.ui.utility.ECUIUtils
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECSDKHelper
import com.dorrono.ecsdk.utils.ECUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class ECMessageThreadActivity : ECBaseActivity(), ECChatBarFragment.OnFragmentInteractionListener {

    /**
     * Last list loaded from the database; loadMessagesFromDB uses it being non-empty to choose
     * between replacing the adapter's contents and creating a new adapter.
     */
    private var mMessages: List<ECEventBaseData>? = null
    private var mRecyclerview: RecyclerView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mEscanner = false
    private var mCanReply = true
    /**
     * Thread id to display; when it is set, loadMessagesFromDB loads the whole thread and ignores
     * mEvent.
     */
    var mThread: String? = null
    /**
     * Single event to display when no thread id is known; loaded by its id and type.
     */
    var mEvent: ECEventBaseData? = null
    /**
     * Toolbar map button, created on the first call to showMapButton and reused afterwards.
     */
    private var mMapButton: ImageView? = null
    /**
     * Set when a 400 error has already triggered one extra fetch; cleared by the next reply that
     * has no error.
     */
    private var mRetriedAfterError = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECDBEventChangeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECDBEventsChangeEvent) {
        // Only the first message's thread is compared with mThread, and the whole batch is then
        // handed to the adapter.
        val messages = event.messages
        if (messages.isNotEmpty()) {
            if (messages.first().thread == mThread) {
                val adapter = mRecyclerview!!.adapter as ECMessageThreadAdapter
                adapter.update(event.messages)
                // max with 0 keeps the position at 0 or above when the adapter is empty.
                mRecyclerview?.scrollToPosition(Math.max(adapter.itemCount - 1, 0))
            }
            // The safe cast returns while no adapter is set; this check runs for every non-empty
            // batch, even one from another thread.
            val adapter = mRecyclerview!!.adapter as? ECMessageThreadAdapter ?: return
            if (adapter.itemCount == 1) {
                // display the top/title bar details when there is only 1 message
                displayMessageInfo(adapter.getItem(0))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECAPIEventListEvent?) {
        if (null != event?.error) {
            Timber.e(event.error.errorMessage)
            // Only error code 400 triggers another fetch, and only one until a reply arrives
            // without an error. Any other error stops the refresh spinner.
            if (event.error.errorCode == 400 && !mRetriedAfterError) {
                // Set before the fetch so that a second 400 reply goes to the else branch and
                // stops the spinner.
                mRetriedAfterError = true
                initiateRefresh()
            } else {
                onRefreshComplete(null)
            }
        } else {
            // A reply without an error re-enables one retry for a later 400.
            mRetriedAfterError = false
            onRefreshComplete(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ECAPIEventSendEvent?) {
        if (null == event!!.error) {
            // find the thread from the returned events
            if (event.events != null && event.events.isNotEmpty()) {
                // mThread takes precedence in loadMessagesFromDB, so setting it here makes the
                // reload show the whole thread the sent event belongs to.
                mThread = event.events.first().thread
            }
            loadMessagesFromDB()
        }
    }

    /**
     * Alert header: hides the organization, location and type rows and shows the title and expiry
     * on the alert accent tint.
     */
    private fun configureForAlert(message: ECAlertEventData) {
        val messageTitleContainer = findViewById<LinearLayout>(R.id.message_title_container)
        val detailTitle = findViewById<TextView>(R.id.detail_title_text)
        val detailExpire = findViewById<TextView>(R.id.detail_expires_text)
        val detailReportTypeContainer = findViewById<LinearLayout>(R.id.detail_report_type_container)
        val detailReportLocationContainer = findViewById<LinearLayout>(R.id.detail_report_location_container)
        val detailOrganization = findViewById<LinearLayout>(R.id.detail_organization_container)
        detailOrganization.visibility = View.GONE
        detailReportLocationContainer.visibility = View.GONE
        detailReportTypeContainer.visibility = View.GONE
        detailTitle.text = message.title
        ViewCompat.setBackgroundTintList(messageTitleContainer, ContextCompat.getColorStateList(this, R.color.ec_c_alert_accent))
        // The timestamp is shown through plain toString, with no date formatting.
        detailExpire.text = message.expiresTimestamp.toString()
    }

    /**
     * Report or message header: each row is shown only when its data exists, and the title bar is
     * kept only for anonymous messages.
     */
    private fun configureForReport(message: ECMessageEventData) {
        val messageTitleContainer = findViewById<LinearLayout>(R.id.message_title_container)
        val detailTitle = findViewById<TextView>(R.id.detail_title_text)
        val expiresContainer = findViewById<LinearLayout>(R.id.detail_expires_container)
        expiresContainer.visibility = View.GONE
        val detailReportType = findViewById<TextView>(R.id.detail_report_type_text)
        val detailReportTypeContainer = findViewById<LinearLayout>(R.id.detail_report_type_container)
        val detailReportLocation = findViewById<TextView>(R.id.detail_report_location_text)
        val detailReportLocationContainer = findViewById<LinearLayout>(R.id.detail_report_location_container)
        val detailOrganizationContainer = findViewById<LinearLayout>(R.id.detail_organization_container)
        val detailOrganization = findViewById<TextView>(R.id.detail_organization_text)
        // ECReportEventData is a subtype of ECMessageEventData here; plain messages have no type
        // or location, so both rows are hidden.
        if (message is ECReportEventData) {
            if (!message.typeName.isNullOrEmpty()) {
                detailReportType.text = message.typeName
            } else {
                detailReportTypeContainer.visibility = View.GONE
            }
            val locations = message.locations
            if (null != locations && locations.isNotEmpty()) {
                detailReportLocation.text = locations.first().name
            } else {
                detailReportLocationContainer.visibility = View.GONE
            }
        } else {
            detailReportLocationContainer.visibility = View.GONE
            detailReportTypeContainer.visibility = View.GONE
        }
        // The organization row appears only for incoming messages; an unknown organization leaves
        // its text empty but the row visible.
        if (message.incoming) {
            val organizationData = ECOrganizationHelper.getOrganization(this, message.organizationId)
            val organization = organizationData?.name ?: ""
            detailOrganization.text = organization
        } else {
            detailOrganizationContainer.visibility = View.GONE
        }
        // Anonymous messages get the anonymous accent on the title bar and both row icons, and the
        // anonymous author string as the title; for any other message the whole title bar is
        // hidden.
        if (message.anonymous) {
            val accentColor = R.color.ec_c_report_anonymous_accent
            val tintColor = getColor(accentColor)
            ViewCompat.setBackgroundTintList(messageTitleContainer, ContextCompat.getColorStateList(this, accentColor))
            detailTitle.setTextColor(getColor(R.color.ec_c_report_accent_text))
            detailTitle.text = getString(com.dorrono.ecsdk.R.string.event_author_anonymous)
            val detailReportTypeIcon = findViewById<ImageView>(R.id.detail_report_type_icon)
            val detailReportLocationIcon = findViewById<ImageView>(R.id.detail_report_location_icon)
            detailReportTypeIcon.setColorFilter(tintColor)
            detailReportLocationIcon.setColorFilter(tintColor)
        } else {
            messageTitleContainer.visibility = View.GONE
        }
    }

    /**
     * Trigger header: hides every detail row and shows only a tinted title.
     */
    private fun configureForTrigger(message: ECTriggerEventData) {
        val messageTitleContainer = findViewById<LinearLayout>(R.id.message_title_container)
        val detailTitle = findViewById<TextView>(R.id.detail_title_text)
        val expiresContainer = findViewById<LinearLayout>(R.id.detail_expires_container)
        val detailReportTypeContainer = findViewById<LinearLayout>(R.id.detail_report_type_container)
        val detailReportLocationContainer = findViewById<LinearLayout>(R.id.detail_report_location_container)
        val detailOrganizationContainer = findViewById<LinearLayout>(R.id.detail_organization_container)
        expiresContainer.visibility = View.GONE
        detailReportTypeContainer.visibility = View.GONE
        detailReportLocationContainer.visibility = View.GONE
        detailOrganizationContainer.visibility = View.GONE
        ViewCompat.setBackgroundTintList(messageTitleContainer, ContextCompat.getColorStateList(this, R.color.ec_c_trigger_accent))
        detailTitle.setTextColor(getColor(R.color.ec_c_trigger_accent_text))
        // Falls back to a name looked up from typeId when the event carries no typeName.
        detailTitle.text = message.typeName ?: ECUIUtils.getTriggerName(this, message.typeId)
    }

    /**
     * Configure the top section of the layout that is shown above the message/chat
     * Adjust the look and feel based on the type of message being displayed.
     */
    private fun displayMessageInfo(message: ECEventBaseData) {
        // set the title to the organization (or report author) name
        supportActionBar?.title = getTitle(message)

        // Both "report" and "message" go to the report layout; any other type, unknown ones
        // included, is cast to ECAlertEventData, so such events must be of that class.
        when (message.eventType) {
            "report", "message" -> configureForReport(message as ECMessageEventData)
            "trigger" -> configureForTrigger(message as ECTriggerEventData)
            else -> configureForAlert(message as ECAlertEventData)
        }

        // Hidden first so that a button shown for an earlier message does not stay visible for one
        // without coordinates.
        mMapButton?.visibility = View.GONE
        val gps = message.gps
        if (null != gps) {
            // Both coordinates must be non-zero, e.g. lat 0.0 with lon 12.5 shows no button.
            if (gps.lat != 0.0 && gps.lon != 0.0) {
                // only show the map icon if there are GPS coordinates
                showMapButton(message)
            }
        }
        val organizationData = ECOrganizationHelper.getOrganization(this, message.organizationId)
        var escanner = false
        if (null != organizationData) {
            // Only an escanner value of exactly 2 counts; with an unknown organization it stays
            // false.
            escanner = organizationData.escanner == 2
        }
        // determine if the chatbox should be shown or hidden (if the contact allows either a reply or the organization has escanner)
        if (message.allowReply || (message is ECMessageEventData || message is ECReportEventData) && !message.incoming || message.incoming && escanner) {
            val chatBarContainer = findViewById<FrameLayout>(R.id.chat_bar_fragment)
            chatBarContainer.visibility = View.VISIBLE

            //fragment setup
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            // to determine is a message is allowed to be replied to must fit one of the conditions:
            var isReplyable = false
            // 1. contact can reply
            if (message.allowReply) {
                isReplyable = true
            } else if (message is ECMessageEventData || message is ECReportEventData) {
                // 2. the event is a report or a message (not an alert or trigger) AND the message is not incoming
                if (!message.incoming) {
                    isReplyable = true
                }
            }
            // isReplyable leaves out the escanner case, so the bar shown for that case gets false
            // here.
            val replyableFragment = ECChatBarFragment.newInstanceFor(message, isReplyable)
            transaction.replace(R.id.chat_bar_fragment, replyableFragment)
            // Commits even after the activity state has been saved, since this can run from bus
            // callbacks at any time; the fragment change can then be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss()
        } else {
            findViewById<View>(R.id.chat_bar_fragment).visibility = View.GONE
        }
        val messageDetailsContainer = findViewById<LinearLayout>(R.id.message_details_container)
        // Hidden in onCreate and revealed only after a message has been displayed, so an empty
        // thread never shows the details area.
        messageDetailsContainer.visibility = View.VISIBLE
    }

    private fun initiateRefresh() {
        // Used by swipe refresh and by the single 400 retry; the spinner is stopped in the
        // ECAPIEventListEvent handler.
        ECSDKHelper.getInstance().apiEventList(this)
    }

    private fun loadMessagesFromDB() {
        // A thread id or an event is required.
        if (mThread == null && mEvent == null) {
            // nothing to load with
            return
        }

        // before we look for messages in the db, lets first delete any expired messages
        ECDBLoader.getInstance(this).deleteExpiredMessages()

        // locate the thread's messages
        var list: MutableList<ECEventBaseData> = ArrayList()
        if (mThread != null) {
            // With a thread id the whole thread is loaded and mEvent is not used.
            list = ECDBLoader.getInstance(this).loadThreadMessages(0, mThread)
        } else if (mEvent != null) {
            // The event is reloaded from the database by id and type instead of using the object
            // held in mEvent.
            list.add(ECDBLoader.getInstance(this).loadMessage(mEvent!!.id, mEvent!!.eventType))
        }
        Timber.d("Alerts Loaded: %s", list.size)

        // The first non-empty load creates the adapter; later loads swap the contents of the
        // existing adapter.
        if (mMessages != null && mMessages!!.isNotEmpty()) {
            mMessages = list
            val adapter = mRecyclerview!!.adapter as ECMessageThreadAdapter
            adapter.replace(list as ArrayList<ECEventBaseData>)
        } else {
            mMessages = list
            val adapter = ECMessageThreadAdapter(list as ArrayList<ECEventBaseData>, this)
            mRecyclerview?.setAdapter(adapter)
            adapter.notifyDataSetChanged()
        }
        if (mMessages != null && mMessages!!.isNotEmpty()) {
            Timber.d("Messages: %s", ECUtils.getAsJSONString(mMessages))

            // display the top/title bar details for the first message
            displayMessageInfo(mMessages!!.first())
        }
        mRecyclerview?.scrollToPosition(mMessages!!.size - 1)
        // Asks for the options menu to be rebuilt after the list has changed.
        invalidateOptionsMenu()
        // A database load also ends any refresh in progress.
        onRefreshComplete(null)
    }

    private fun onRefreshComplete(result: List<String>?) {
        // Stop the refreshing indicator
        mSwipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * Returns the organization name, or an empty string when the organization is unknown; incoming
     * reports use the author name instead, or the anonymous string when it is null.
     */
    fun getTitle(message: ECEventBaseData): String {
        val organizationData = ECOrganizationHelper.getOrganization(this, message.organizationId)
        var org = organizationData?.name ?: ""
        if (message is ECReportEventData) {
            if (message.incoming) {
                org = message.authorName ?: getString(com.dorrono.ecsdk.R.string.event_author_anonymous)
            }
        }
        return org
    }

    override fun onChatBarFragmentInteraction(code: Int) {
    }

    /**
     * The views must be found and stored before onNewIntent runs, because the load it starts uses
     * the recycler view and the refresh layout.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecmessage_thread)
        EventBus.getDefault().register(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val messageDetailsContainer = findViewById<LinearLayout>(R.id.message_details_container)
        messageDetailsContainer.visibility = View.GONE
        mSwipeRefreshLayout = findViewById(R.id.swipe_container)
        mSwipeRefreshLayout!!.setColorSchemeResources(R.color.ec_c_alert_refresh_1,
                R.color.ec_c_alert_refresh_2,
                R.color.ec_c_alert_refresh_3,
                R.color.ec_c_alert_refresh_4)
        mSwipeRefreshLayout!!.setOnRefreshListener { initiateRefresh() }
        mRecyclerview = findViewById<View>(R.id.message_thread_recycler_view) as RecyclerView?
        val layoutManager = LinearLayoutManager(this)
        // Items fill from the bottom, as in a chat, so a short thread sits against the chat bar.
        layoutManager.stackFromEnd = true
        mRecyclerview?.setLayoutManager(layoutManager)
        // The launch intent goes through the same extras handling as later intents.
        onNewIntent(intent)
    }

    public override fun onDestroy() {
        // Unregistered first so that no bus handler runs against the adapter being cleared.
        EventBus.getDefault().unregister(this)
        mRecyclerview?.adapter = null
        super.onDestroy()
    }

    /**
     * Extras are checked in order thread, item_message, item_message_id; only the first key
     * present is used, and with none of them the call returns and keeps what is already shown.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null && extras.containsKey("thread")) {
            mThread = extras.getString("thread")
        } else if (extras != null && extras.containsKey("item_message")) {
            // The typed getParcelable overload is used from API 33 on, and the untyped one below
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mEvent = extras.getParcelable("item_message", ECEventBaseData::class.java)
            } else {
                mEvent = extras.getParcelable("item_message")
            }
        } else if (extras != null && extras.containsKey("item_message_id")) {
            // Missing types default to "alert", which loadMessage receives with the id.
            val type = extras.getString("item_message_type", "alert")
            val id = extras.getInt("item_message_id")
            mEvent = ECDBLoader.getInstance(this).loadMessage(id, type)
            // Taking the thread from the loaded event makes loadMessagesFromDB show the whole
            // thread; when it is null, the single event is shown instead.
            mThread = mEvent?.thread
        } else {
            return
        }
        loadMessagesFromDB()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return if (item.itemId == android.R.id.home) {
            // Goes up to the declared parent with CLEAR_TOP, and falls back to plain back
            // navigation when no parent is declared.
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent != null) {
                upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                NavUtils.navigateUpTo(this, upIntent)
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    fun showMapButton(message: ECEventBaseData) {
        // Only one map button is ever added. Later calls show it again and point its click
        // listener at the new message.
        if (mMapButton != null) {
            mMapButton!!.visibility = View.VISIBLE
            mMapButton!!.setOnClickListener { openMap(message) }
            return
        }
        val button = ImageView(this)
        val layout = findViewById<Toolbar>(R.id.toolbar)
        mMapButton = button
        button.setImageDrawable(getDrawable(R.drawable.more_map_icon))
        button.setPadding(0, 0, 0, 0)
        button.isClickable = true
        button.contentDescription = getString(R.string.map_map)
        button.setBackgroundColor(getColor(R.color.transparent))
        button.setColorFilter(getColor(R.color.ec_c_primary))

        // set the layout params for the map button
        // button size in px
        val size = 100
        val params = Toolbar.LayoutParams(size, size)
        // the Toolbar.LayoutParams way to place a button in the Toolbar
        params.marginEnd = 32
        params.gravity = Gravity.END
        button.layoutParams = params

        // set a click listener on the button
        button.setOnClickListener { openMap(message) }
        // Added only once, because the early return above reuses the existing button.
        layout.addView(button)
    }

    /**
     * Sends the message as a parcelable under "item_message", the same key onNewIntent reads.
     */
    private fun openMap(message: ECEventBaseData) {
        val intent = Intent(this, ECMessageDetailMapsActivity::class.java)
        intent.putExtra("item_message", message)
        startActivity(intent)
    }
}
