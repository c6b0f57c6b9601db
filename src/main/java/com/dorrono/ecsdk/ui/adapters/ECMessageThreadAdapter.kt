/*
 * Renders a thread of events (messages, reports, triggers and alerts) in a RecyclerView, all
 * through one row layout. onBindViewHolder hands each event to ViewHolder.configureForEvent. That
 * method first restores the row's original constraints, then runs the shared base setup (viewed
 * marking, bubble colours, timestamp, media carousel), then a type-specific step that moves the
 * bubble to one side and sets the header and footer. Binding has side effects: it can stamp
 * viewedTimestamp, save the event through ECDBLoader, clear its notification and prune the event's
 * media list in place. replace and update change the backing list and then redraw every row.
 */
package com.dorrono.ecsdk.ui.adapters

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrono.ecsdk.ECSDKConfig
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.api.model.event.ECMessageEventData
import com.dorrono.ecsdk.api.model.event.ECReportEventData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.utility.CirclePageIndicatorDecoration
import com.dorrono.ecsdk.ui.utility.ECUIUtils
import com.dorrono.ecsdk.utils.ECNotificationUtils
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.squareup.picasso.Picasso

import java.util.Date

/**
 * The adapter holds mList by reference, so update writes into the same list object that the caller
 * gave to the constructor or to replace.
 */
class ECMessageThreadAdapter(private var mList: ArrayList<ECEventBaseData>, val context: Context) :
    RecyclerView.Adapter<ECMessageThreadAdapter.ViewHolder>() {
    private val mSelectedItemsIds = SparseBooleanArray()

    private var isEditing = false
    /**
     * Reads straight from the backing ArrayList, so an index outside 0 until itemCount throws
     * IndexOutOfBoundsException.
     */
    fun getItem(index: Int): ECEventBaseData {
        return mList[index]
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: ECEventBaseData = mList[position]
        holder.apply {
            eventData = data
            // Bind Data to ViewHolder
            configureForEvent(context, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_message_thread_base_item, parent, false)
        return ViewHolder(adapterLayout)
    }

    /**
     * Lets the row's media adapter run its own cleanUp whenever the row leaves the window; the
     * holder keeps its views and state for the next bind.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.cleanUp()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Caches the row's views and keeps two ConstraintSets. originalConstraintSet is the layout as
     * inflated, captured once. constraintSet is the working copy; the type steps clear its START
     * or END link to push the bubble container to one side.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var eventData: ECEventBaseData? = null
        private lateinit var constraintLayout: ConstraintLayout
        private lateinit var headerTV: TextView
        private lateinit var footerTV: TextView
        private lateinit var footerCard: CardView
        private lateinit var extraContainer: ConstraintLayout
        private val messageTV: TextView
        private val timestampLabel: TextView
        private val senderContainer: CardView
        private val senderIcon: ImageView
        private lateinit var chatBubbleContainer: LinearLayout
        private lateinit var chatBubble: CardView
        private lateinit var imageBubble: CardView
        private lateinit var mImageRV: RecyclerView
        /**
         * Stays null until the first configureForEvent, which uses null as the signal to capture
         * the layout's first state.
         */
        private var originalConstraintSet: ConstraintSet? = null
        private var constraintSet= ConstraintSet()
        private var mImageAdapter: ECThreadMediaAdapter? = null
        private var mImageAdapterDataObserver: RecyclerView.AdapterDataObserver? = null

        /**
         * Left-aligns the row by dropping the container's END constraint. It shows the
         * organisation's badge, loaded by Picasso at 30 by 30 with a placeholder, or just the
         * placeholder when there is no organisation or the URL is null or empty. eventData must
         * already be set, or the !! throws.
         */
        private fun configureForAlert(context: Context) {
            constraintSet.clear(R.id.message_thread_card_container, ConstraintSet.END)
            constraintSet.applyTo(constraintLayout)
            timestampLabel.gravity = Gravity.START
            chatBubbleContainer.gravity = Gravity.START
            val organization = ECOrganizationHelper.getOrganization(context, eventData!!.organizationId)
            if (organization != null && organization.badgeImageUrl != null && organization.badgeImageUrl!!.isNotEmpty()) {
                Picasso.get().load(organization.badgeImageUrl)
                    .placeholder(R.drawable.image_placeholder).resize(30, 30).centerInside().into(
                        senderIcon
                    )
            } else {
                senderIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.image_placeholder
                    )
                )
            }
        }

        /**
         * Shared setup run for every event before its type step, which may override the colours
         * and visibility set here.
         */
        private fun configureForBase(context: Context) {
            // Mark the event viewed
            if (eventData!!.viewedTimestamp == null && eventData!!.timestamp != null) {
                // Runs only once per event: only when viewedTimestamp is null and a timestamp
                // exists. After the event is saved and its notification cleared, later binds of
                // the same object skip this block.
                eventData!!.viewedTimestamp = Date()
                if (ECDBLoader.getInstance(context) != null) {
                    ECDBLoader.getInstance(context).saveMessage(eventData!!)
                }
                clearNotificationIfExists(context)
            }
            // Outgoing events that are still pending are shown dimmed
            chatBubble.alpha = if (eventData!!.echoId != null && eventData!!.sendingStatus != 2 && !eventData!!.incoming) 0.5f else 1f

            chatBubbleContainer.gravity = Gravity.END
            // The bubble shows when there is text or more than one media item, so a single
            // attachment with no text hides it. The count is taken before configureMedia prunes
            // the list.
            if (eventData!!.message != null || (eventData!!.media != null && eventData!!.media!!.size > 1)) {
                chatBubble.visibility = View.VISIBLE
                chatBubbleContainer.visibility = View.VISIBLE
                // A null message is shown as empty text; surrounding whitespace is removed.
                messageTV.text = (if (eventData!!.message != null) eventData!!.message!! else "").trim()
                val cardColor = context.getColor(if (eventData!!.incoming) R.color.ec_c_message_thread_chat_bubble_incoming else R.color.ec_c_message_thread_chat_bubble_outgoing)
                val textColor =
                    context.getColor(if (eventData!!.incoming) R.color.ec_c_message_thread_chat_bubble_incoming_text else R.color.ec_c_message_thread_chat_bubble_outgoing_text)
                chatBubble.setCardBackgroundColor(cardColor)
                imageBubble.setCardBackgroundColor(cardColor)
                messageTV.setTextColor(textColor)
            } else {
                chatBubbleContainer.visibility = View.GONE
            }
            headerTV.visibility = View.VISIBLE
            // Only reports fill the header; a recycled row must not keep a report's title.
            headerTV.text = ""
            // The footer starts hidden on every bind, and only the outgoing-report branch can show
            // it again.
            footerCard.visibility = View.GONE

            senderContainer.visibility =
                if (eventData!!.incoming) View.VISIBLE else View.GONE

            updateDate(context)
            configureMedia(context)
        }

        /**
         * The cast throws ClassCastException if eventType is "message" but the object is not an
         * ECMessageEventData. Outgoing messages are recoloured by ECUIUtils.reportColor. escanner
         * messages return early, keeping the base alignment; others drop START so they align to
         * the end, and the avatar is hidden.
         */
        private fun configureForMessage(context: Context) {
            val messageData: ECMessageEventData? = eventData as ECMessageEventData?
            if (!eventData!!.incoming) {
                val color = ECUIUtils.reportColor(context, messageData)
                chatBubble.setCardBackgroundColor(color)
                imageBubble.setCardBackgroundColor(color)
            }
            if (messageData == null || messageData.escanner) {
                return
            }

            constraintSet.clear(R.id.message_thread_card_container, ConstraintSet.START)
            constraintSet.applyTo(constraintLayout)
            senderContainer.visibility = View.GONE
            senderIcon.visibility = View.GONE
        }

        /**
         * Builds the header and alignment for reports; a null event returns before any change.
         */
        private fun configureForReport(context: Context) {
            val reportData = eventData as ECReportEventData?
            if (reportData == null) return

            if (!reportData.incoming) {
                val color = ECUIUtils.reportColor(context, reportData)
                chatBubble.setCardBackgroundColor(color)
                imageBubble.setCardBackgroundColor(color)
            }
            val sb = java.lang.StringBuilder()
            // An id of 0 marks a report that was not sent. Its header gets the "not sent" text
            // first, plus the retry count in debug builds. For example, with retryCount 3 it reads
            // "<not sent> 3 <title>".
            if (reportData.id == 0) {
                sb.append(context.getString(R.string.event_not_sent))
                    .append(if (ECSDKConfig.getIsDebug()) " " + eventData!!.retryCount else "").append(" ")
            }
            val title = context.getString(if (eventData!!.escanner) R.string.event_incoming_report else R.string.event_my_report_title)
            headerTV.text = sb.append(title).toString()
            // escanner reports are incoming: they align to the start and show the detail sender
            // icon. Other reports align to the end with no avatar.
            if (eventData!!.escanner) {
                //Incoming Report
                senderContainer.visibility = View.VISIBLE
                senderIcon.visibility = View.VISIBLE
                senderIcon.setImageDrawable(context.getDrawable(R.drawable.ic_detail_sender))
                constraintSet.clear(R.id.message_thread_card_container, ConstraintSet.END)
                constraintSet.applyTo(constraintLayout)
                chatBubbleContainer.gravity = Gravity.START
            } else {
                //Outgoing Report
                senderContainer.visibility = View.GONE
                senderIcon.visibility = View.GONE
                constraintSet.clear(R.id.message_thread_card_container, ConstraintSet.START)
                constraintSet.applyTo(constraintLayout)
                val ecOrganization = ECOrganizationHelper.getOrganization(
                    context,
                    reportData.organizationId
                )
                // The delivery footer is only considered for the row at adapter position 0. Status
                // 0 shows the failure colour and status 2 the success colour, each with the
                // organisation's message or a string resource as fallback. Any other status
                // returns with the footer hidden.
                if (absoluteAdapterPosition == 0) {
                    footerCard.visibility = View.GONE
                    when (reportData.sendingStatus) {
                        0 -> {
                            footerCard.visibility = View.VISIBLE
                            footerCard.setCardBackgroundColor(context.getColor(R.color.ec_c_report_prompt_failure))
                            footerTV.text =
                                ecOrganization?.eventErrorMessage ?: context.getString(R.string.error_report_alert_message_send_failed)
                        }
                        2 -> {
                            footerCard.visibility = View.VISIBLE
                            val color = context.getColor(R.color.ec_c_report_prompt_success)
                            footerCard.setCardBackgroundColor(color)
                            footerTV.text =
                                ecOrganization?.eventSuccessMessage ?: context.getString(R.string.event_success_detail_message)
                        }
                        else -> return
                    }
                } else {
                    footerCard.visibility = View.GONE
                }
            }
        }

        /**
         * Triggers align to the end with no avatar, dropping START the same way outgoing reports
         * do.
         */
        private fun configureForTrigger(context: Context) {
            senderContainer.visibility = View.GONE
            senderIcon.visibility = View.GONE
            constraintSet.clear(R.id.message_thread_card_container, ConstraintSet.START)
            constraintSet.applyTo(constraintLayout)
        }

        /**
         * Changes the event's own media list. Before the carousel is built, it removes items with
         * no mimeType and video items with no localUrl, so the pruning sticks to that event
         * object.
         */
        private fun configureMedia(context: Context) {
            if (eventData!!.media != null && eventData!!.media!!.isNotEmpty()) {
                eventData!!.media!!.removeAll {
                    if (it.mimeType != null) {
                        if (it.mimeType!!.contains("video") && it.localUrl.isNullOrEmpty()) {
                            return@removeAll true
                        }
                        return@removeAll false
                    }
                    true
                }
            }
            if (eventData!!.media == null || eventData!!.media!!.isEmpty()) {
                mImageRV.visibility = View.GONE
            } else {
                if (eventData!!.media != null && eventData!!.media!!.isNotEmpty()) {
                    if (eventData!!.media!!.size > 1) {
                        // With two or more items, the list is sorted by type, so items of the same
                        // type sit together in the carousel.
                        eventData!!.media!!.sortWith(kotlin.Comparator { ecMediaData, ecMediaData2 ->
                            ecMediaData.type.compareTo(ecMediaData2.type)
                        })
                    }
                    // Each bind makes a new ECThreadMediaAdapter over the event's live media list.
                    // Its observer and the holder field are replaced on every bind.
                    val mImageAdapter = ECThreadMediaAdapter(
                        context,
                        R.layout.adapter_ecthread_media,
                        eventData!!.media!!, 260, 260, false
                    )
                    // When the media adapter reports a change, videos without a mimeType are
                    // removed from both the adapter and the event. If nothing is left, the
                    // carousel is hidden and the event is saved. The loop walks a toList copy so
                    // that removing items does not disturb the iteration.
                    mImageAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
                        override fun onChanged() {
                            for (data in eventData!!.media!!.toList()) {
                                if (data.isVideo() && data.mimeType.isNullOrEmpty()) {
                                    val mediaIndex = mImageAdapter.getIndexOf(data)
                                    mImageAdapter.remove(mediaIndex)
                                    eventData!!.media!!.removeAll { it.isVideo() && it.mimeType.isNullOrEmpty() }
                                }
                            }
                            mImageAdapter.notifyDataSetChanged()
                            if (eventData!!.media!!.isNullOrEmpty()) {
                                mImageRV.visibility = View.GONE
                                if (ECDBLoader.getInstance(context) != null) {
                                    ECDBLoader.getInstance(context).saveMessage(eventData!!)
                                }
                            }
                        }
                    }

                    mImageAdapter.registerAdapterDataObserver(mImageAdapterDataObserver!!)
                    this.mImageAdapter = mImageAdapter
                    mImageRV.adapter = this.mImageAdapter
                    val mLayoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    mImageRV.layoutManager = mLayoutManager
                    mImageRV.visibility = View.VISIBLE
                    // A recycled RecyclerView may still carry the page indicator from an earlier
                    // bind. All decorations are removed first, so at most one indicator is added,
                    // and only for two or more items.
                    while (mImageRV.itemDecorationCount > 0) {
                        mImageRV.removeItemDecorationAt(0)
                    }
                    if (eventData!!.media!!.size > 1) {
                        val decoration = CirclePageIndicatorDecoration()
                        mImageRV.addItemDecoration(decoration)
                    }
                }
            }
        }

        /**
         * Does nothing until configureMedia has created a media adapter for this holder.
         */
        fun cleanUp() {
            if (mImageAdapter != null) {
                mImageAdapter!!.cleanUp()
            }
        }

        /**
         * Uses the event id as the notification id. ctx must be non-null whenever eventData is
         * set, or the !! throws.
         */
        fun clearNotificationIfExists(ctx: Context?) {
            if (eventData != null) {
                ECNotificationUtils.clearNotification(ctx!!, eventData!!.id)
            }
        }

        /**
         * The order matters: restore the constraints, then run the base setup, then the type step.
         * On a recycled row, originalConstraintSet is applied first and the working set is cloned
         * again, so the START or END link cleared for the previous event comes back. For example,
         * a row that showed an outgoing report (START cleared) and is rebound as an alert gets
         * START back, and then only END is cleared.
         */
        fun configureForEvent(context: Context, event: ECEventBaseData) {
            eventData = event
            constraintSet.clone(constraintLayout)
            if (originalConstraintSet == null) {
                originalConstraintSet = ConstraintSet()
                originalConstraintSet!!.clone(constraintLayout)
            } else {
                originalConstraintSet?.applyTo(constraintLayout)
                constraintSet.clone(constraintLayout)
                constraintSet.applyTo(constraintLayout)
            }
            // The timestamp defaults to the end; alerts reset it to the start.
            timestampLabel.gravity = Gravity.END
            configureForBase(context)
            // Any eventType other than the three strings, including an unknown one, is drawn as an
            // alert.
            when (event.eventType) {
                "message" -> configureForMessage(context)
                "report" -> configureForReport(context)
                "trigger" -> configureForTrigger(context)
                else -> configureForAlert(context)
            }
        }

        init {
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            constraintLayout = view as ConstraintLayout
            headerTV = view.findViewById(R.id.message_thread_card_header_tv)
            footerTV = view.findViewById(R.id.message_thread_card_footer_tv)
            footerCard = view.findViewById(R.id.message_thread_card_footer)
            extraContainer = view.findViewById(R.id.message_thread_custom_cl)
            messageTV = view.findViewById(R.id.message_thread_card_tv)
            timestampLabel =
                view.findViewById(R.id.message_thread_card_timestamp)
            senderContainer =
                view.findViewById(R.id.message_thread_card_in_profile_card)
            senderIcon = view.findViewById(R.id.message_thread_card_in_profile_iv)
            chatBubble = view.findViewById(R.id.message_thread_card)
            chatBubbleContainer =
                view.findViewById(R.id.message_thread_card_container)
            imageBubble = view.findViewById(R.id.message_thread_image_card)
            mImageRV = view.findViewById(R.id.message_thread_card_image_container)
        }

        /**
         * Leaves the label untouched when there is no timestamp. A message with sendingStatus 3
         * shows the "sending" string. An event from today shows only the time, such as 3:05 PM.
         * Older ones show month/day/two-digit year before the time.
         */
        fun updateDate(context: Context) {
            if (eventData != null && eventData!!.timestamp != null) {
                if (eventData is ECMessageEventData && (eventData as ECMessageEventData?)!!.sendingStatus == 3) {
                    timestampLabel.text = context.getString(R.string.text_sending)
                } else if (DateUtils.isToday(eventData!!.timestamp!!.time)) timestampLabel.text = DateFormat.format(
                    "h:mm a",
                    eventData!!.timestamp
                ) else timestampLabel.text = DateFormat.format(
                    "M/d/yy, h:mm a",
                    eventData!!.timestamp
                )
            }
        }
    }

    /**
     * The list is cast to ArrayList, which throws ClassCastException for other List types; the
     * adapter then shares that list with the caller.
     */
    fun replace(eventList: List<ECEventBaseData>) {
        mList = eventList as ArrayList<ECEventBaseData>
        notifyDataSetChanged()
    }

    /**
     * Merges each incoming event into mList. An existing entry is replaced when its id matches, or
     * when both have the same non-null echoId; every matching entry is replaced. Unmatched events
     * are inserted at the front. For example, an incoming event whose echoId equals a pending
     * entry's replaces that entry even though the ids differ.
     */
    fun update(eventList: List<ECEventBaseData>) {
        for (event in eventList) {
            var exists = false
            var index = 0
            for (data in mList) {
                println("Value at Index $index is: $data")
                if (event.id == data.id || (event.echoId != null && event.echoId == data.echoId)) {
                    mList[index] = event
                    exists = true
                }
                index += 1
            }
            if (!exists) mList.add(0, event)
        }
        // sortBy is stable and puts null timestamps first, then orders the rest oldest to newest,
        // which undoes the front insertion above.
        if (mList.size > 1) mList.sortBy { it.timestamp }
        notifyDataSetChanged()
    }
}
