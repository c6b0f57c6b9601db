/*
 * Binds a list of event records to selectable card rows in a RecyclerView, each row showing a
 * title, message text, organization, relative date and a media preview. The adapter keeps its own
 * mutable copy of the events and a SparseBooleanArray of selected event ids. In edit mode, rows
 * show checkboxes and a tap toggles selection before the caller's listener runs. onBindViewHolder
 * wires click handlers and passes the event to ViewHolder.configureForEvent, which applies shared
 * fields, then a branch chosen from the event type string, then accent colors. Binding an unseen
 * event marks it viewed and saves it, and deletions go through ECDBLoader before the events leave
 * the local list.
 */
package com.dorrono.ecsdk.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.format.DateUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorrono.ecsdk.ECSDKConfig
import com.dorrono.ecsdk.api.model.event.ECAlertEventData
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.api.model.event.ECEventData
import com.dorrono.ecsdk.api.model.event.ECMessageEventData
import com.dorrono.ecsdk.api.model.event.ECReportEventData
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.events.ECReplyMessageEvent
import com.dorrono.ecsdk.ui.utility.ECUIUtils
import com.dorrono.ecsdk.utils.ECNotificationUtils
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECUtils
import com.squareup.picasso.Picasso

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * eventList only seeds the adapter's own copy; later changes arrive through update, and listener
 * is invoked on every row tap, in edit mode or not.
 */
class ECThreadListAdapter(private val eventList: List<ECEventBaseData>,
                                   val context: Context,
                                   private val listener: (ECEventBaseData) -> Unit) :
                                    RecyclerView.Adapter<ECThreadListAdapter.ViewHolder>() {

    /**
     * A mutable copy, so removals made by deleteItems and the row delete action never change the
     * list passed to the constructor; update swaps it out wholesale.
     */
    var data: MutableList<ECEventBaseData> = eventList.toMutableList()
    /**
     * Keys are event ids, not adapter positions, so a selection stays attached to its event when
     * other rows are removed or the list is replaced. Values are only ever true, because
     * selectItem deletes the key instead of storing false.
     */
    private val mSelectedItemsIds: SparseBooleanArray
    /**
     * Changed only through setEditing, which also clears the selection and redraws so checkbox
     * visibility follows the new mode.
     */
    private var isEditing: Boolean = false

    init {
        mSelectedItemsIds = SparseBooleanArray()
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_thread_list_item, parent, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ECThreadListAdapter.ViewHolder, position: Int) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        var item: ECEventBaseData = data[0]
        // If position is past the end of data, the range error is logged and the row is bound to
        // the first event instead.
        try {
            item = data[position]
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e)
        }
        holder.eventData = item
        // The lambda captures the item of this bind. In edit mode a tap flips membership: an id
        // already present is deleted (checked false), an absent id is stored through selectItem
        // (checked true). The holder's look is updated directly, with no notify call. The listener
        // is then called in both modes.
        holder.itemView.setOnClickListener {
            var checked = false
            if (this.isEditing) {
                checked = if (mSelectedItemsIds.indexOfKey(item.id) >= 0) {
                    mSelectedItemsIds.delete(item.id);
                    false
                } else {
                    true
                }
                selectItem(item.id, checked);
                holder.setChecked(checked);
            }
            listener(item);
        }

        // The checkbox itself is not clickable, so only row taps change selection; the box just
        // mirrors the state set through setChecked.
        holder.checkBox.visibility = if (this.isEditing) View.VISIBLE else View.GONE
        holder.checkBox.isClickable = false
        holder.checkBox.isEnabled = this.isEditing
        // The holder is stored as the view's tag so the click lambda can reach the row's current
        // event from the clicked view alone.
        holder.deleteOption.tag = holder
        holder.deleteOption.isEnabled = false
        holder.deleteOption.isClickable = false
        holder.deleteOption.setOnClickListener { view ->
            val holder = view.tag as ECMessageListAdapter.MessageHolder
            holder.eventData?.let { eventData ->
                val eventDataList = mutableListOf<ECEventBaseData>()
                eventDataList.add(eventData)
                // The event is removed from the database first, then from data, and the whole list
                // is redrawn rather than a single position.
                ECDBLoader.getInstance(context)!!.deleteMessages(eventDataList)
                data.remove(holder.eventData!!)
                notifyDataSetChanged()
            }
        }

        // Checked state is recomputed from the id set on every bind because recycled holders may
        // still show a previous row's selection.
        holder.setChecked(mSelectedItemsIds.indexOfKey(item.id) >= 0)
        // Order matters: configureForEvent fills the row, configureRowActions resets the option
        // buttons, and the final call leaves delete, reply and share all disabled.
        holder.configureForEvent(context, item)
        holder.configureRowActions()
        holder.setOptionButtonsClickable(false)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Selected ids are kept across updates; ids that no longer match any event simply stop
     * appearing in selectedItems.
     */
    fun update(eventList: List<ECEventBaseData>) {
        data = eventList.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Collects every id whose value is true, then maps each to the first event in data with that
     * id, dropping ids with no match. Example: selection {5, 9} with only event 9 in data gives a
     * one-element list. Order follows the array's ascending key order, not row order.
     */
    val selectedItems: ArrayList<ECEventBaseData>
        get() {
            if (mSelectedItemsIds.size() == 0) {
                return arrayListOf()
            } else {
                val selectedId: MutableList<Int> = mutableListOf()
                for (i in 0..<mSelectedItemsIds.size()) {
                    val key = mSelectedItemsIds.keyAt(i)
                    if (mSelectedItemsIds.valueAt(i)) selectedId.add(key)
                }
                return ArrayList(selectedId.mapNotNull { id ->
                    data.firstOrNull { it.id == id }
                })
            }
        }

    /**
     * Storing only true and deleting otherwise keeps the array free of false entries, so size()
     * counts selected events.
     */
    fun selectItem(eventId: Int, selected: Boolean) {
        if (selected) mSelectedItemsIds.put(eventId, true)
        else mSelectedItemsIds.delete(eventId)
    }

    /**
     * The selection is cleared both when entering and when leaving edit mode.
     */
    fun setEditing(editing: Boolean) {
        this.isEditing = editing
        this.clearSelectedItems()
    }

    fun clearSelectedItems() {
        mSelectedItemsIds.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list does nothing. removeAll drops every element of data equal to one in the list,
     * and the whole selection is cleared, not only the deleted ids.
     */
    fun deleteItems(deleteMessages: List<ECEventBaseData>?) {
        deleteMessages?.let {
            ECDBLoader.getInstance(context)!!.deleteMessages(deleteMessages)
            data.removeAll(it)
            mSelectedItemsIds.clear()
            notifyDataSetChanged()
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkBox: CheckBox
        val titleContainer: LinearLayout
        var cardView: CardView
        val imgIcon: ImageView
        val titleLabel: TextView
        val detailLabel: TextView
        val dateLabel: TextView
        val senderLabel: TextView
        val senderIcon: ImageView
        val orgLabel: TextView
        val orgIcon: ImageView
        /**
         * Set by onBindViewHolder and again by configureForEvent. Most configure methods
         * dereference it with !!, so it must be set before they run.
         */
        var eventData: ECEventBaseData? = null
        var rowInnerContainer: RelativeLayout
        var replyOption: ImageView
        var shareOption: ImageView
        var deleteOption: ImageView
        val unreadIcon: ImageView
        /**
         * Changed only through setChecked, which also restyles the row, and toggle, which does
         * not.
         */
        var isChecked: Boolean = false
            private set
        var multiImageIcon: ImageView
        var chevronIcon: ImageView

        init {
            cardView = itemView.findViewById(R.id.cardView)
            imgIcon = itemView.findViewById(R.id.row_icon_iv)
            detailLabel = itemView.findViewById(R.id.row_detail_tv)
            titleLabel = itemView.findViewById(R.id.row_title_tv)
            dateLabel = itemView.findViewById(R.id.row_date_tv)
            orgLabel = itemView.findViewById(R.id.row_org_tv)
            orgIcon = itemView.findViewById(R.id.row_author_icon_iv)
            senderLabel = itemView.findViewById(R.id.row_sender_tv)
            senderIcon = itemView.findViewById(R.id.row_sender_icon_iv)
            replyOption = itemView.findViewById(R.id.row_option_reply)
            shareOption = itemView.findViewById(R.id.row_option_share)
            deleteOption = itemView.findViewById(R.id.row_option_delete)
            unreadIcon = itemView.findViewById(R.id.unread_iv)
            multiImageIcon = itemView.findViewById(R.id.row_icon_multi_iv)
            rowInnerContainer = itemView.findViewById(R.id.row_inner_container)
            checkBox = itemView.findViewById(R.id.checkBox)
            chevronIcon = itemView.findViewById(R.id.thread_arrow)
            titleContainer = itemView.findViewById(R.id.cardView_title_ll)
        }

        /**
         * The event id doubles as the notification id. ctx must be non-null whenever an event is
         * set.
         */
        fun clearNotificationIfExists(ctx: Context?) {
            eventData?.let {
                ECNotificationUtils.clearNotification(ctx!!, it.id)
            }
        }

        /**
         * A null title hides the label with INVISIBLE, so the row keeps its height. Also used for
         * any event type string not matched in configureForEvent.
         */
        fun configureForAlert(context: Context) {
            val event: ECAlertEventData = eventData as ECAlertEventData

            if (event.title != null) {
                titleLabel.visibility = View.VISIBLE
                titleLabel.text = event.title
            } else {
                titleLabel.visibility = View.INVISIBLE
            }
        }

        fun configureForBase(context: Context) {
            // First sighting: an event with a timestamp but no viewed time gets the current time
            // and is saved. The unread dot shows only for this bind; on the next bind of the same
            // object viewedTimestamp is set, so the dot is hidden.
            if (eventData!!.viewedTimestamp == null && eventData!!.timestamp != null) {
                eventData!!.viewedTimestamp = Date()

                ECDBLoader.getInstance(context)?.saveMessage(eventData)

                this.unreadIcon.visibility = View.VISIBLE
                clearNotificationIfExists(context)
            } else {
                this.unreadIcon.visibility = View.GONE
            }

            // && binds tighter than ||, so this reads message != null OR (media present AND more
            // than one item). Example: null message with two media items shows the label with
            // empty text.
            if (eventData!!.message != null || !(eventData!!.media.isNullOrEmpty()) && eventData!!.media!!.size > 1) {
                detailLabel.visibility = View.VISIBLE

                detailLabel.text = (eventData!!.message ?: "").trim()
            } else {
                detailLabel.visibility = View.GONE
            }

            // An unknown organization leaves the label empty rather than keeping a recycled row's
            // text.
            val organization =
                ECOrganizationHelper.getOrganization(context, eventData!!.organizationId)
            val organizationName = organization?.name ?: ""
            orgLabel.text = organizationName
            // The sender row is hidden by default; configureForReport shows it again for incoming
            // reports.
            senderLabel.visibility = View.GONE
            senderIcon.visibility = View.GONE

            updateDate()

            replyOption.visibility = View.GONE
            shareOption.visibility = View.GONE

            configureMedia(context)
        }

        fun configureForChat(context: Context) {
        }

        /**
         * Shared fields are applied first so the type branch can override them: reports re-show
         * the sender, and anonymous messages replace the organization label.
         */
        fun configureForEvent(context: Context, event: ECEventBaseData) {
            this.eventData = event

            configureForBase(context)

            imgIcon.setOnClickListener {
                openImage()
            }

            // Any type string other than the five listed is handled as an alert.
            when (eventData!!.eventType) {
                "alert" -> configureForAlert(context)
                "trigger" -> configureForTrigger(context)
                "report" -> configureForReport(context)
                "chat" -> configureForChat(context)
                "message" -> configureForMessage(context)
                else -> configureForAlert(context)
            }

            // Only bgColor from the returned pair is used, as text color and icon tint for the
            // date, organization, sender and chevron.
            val colors = ECUIUtils.accentAndTextColor(context, eventData!!)

            dateLabel.setTextColor(colors.bgColor)
            orgLabel.setTextColor(colors.bgColor)
            senderLabel.setTextColor(colors.bgColor)
            senderIcon.setColorFilter(colors.bgColor)
            orgIcon.setColorFilter(colors.bgColor)
            chevronIcon.setColorFilter(colors.bgColor)
        }

        /**
         * Title is built from parts. An id of 0 adds a not-sent prefix, followed by the retry
         * count in debug builds. The escanner flag then picks the incoming-message or own-report
         * string. Example: id 0, debug on, retryCount 3 gives not-sent text, " 3 ", then the
         * chosen string.
         */
        fun configureForMessage(context: Context) {
            val event = eventData as ECMessageEventData?

            event?.let {
                var title: String = ""

                if (it.id == 0) {
                    title += (context.getString(R.string.event_not_sent) + (if (
                        ECSDKConfig.getIsDebug()) " ${eventData!!.retryCount}" else "") + " ")
                }

                title += context.getString(
                    if (eventData!!.escanner) R.string.event_incoming_message else R.string.event_my_report_title)

                if (title.isNotEmpty()) {
                    titleLabel.visibility = View.VISIBLE
                    titleLabel.text = title
                } else {
                    titleLabel.visibility = View.INVISIBLE
                }
                // Anonymous messages show the anonymous author string in place of the organization
                // name set in configureForBase.
                if (it.anonymous) {
                    orgLabel.text = context.getString(com.dorrono.ecsdk.R.string.event_author_anonymous)
                }
            } ?: run {
                titleLabel.visibility = View.INVISIBLE
            }
        }

        /**
         * Same title scheme as messages, using the incoming-report string. The sender is shown
         * only for escanner events, using authorName or an unknown-author string, and anonymous
         * reports replace it with the anonymous string.
         */
        fun configureForReport(context: Context) {
            val event = eventData as ECReportEventData?

            event?.let {
                var title: String = ""

                if (it.id == 0) {
                    title += (context.getString(R.string.event_not_sent) + (if (
                        ECSDKConfig.getIsDebug()) " ${eventData!!.retryCount}" else "") + " ")
                }

                title += context.getString(
                    if (eventData!!.escanner) R.string.event_incoming_report else R.string.event_my_report_title)

                if (eventData!!.escanner) {
                    senderLabel.visibility = View.VISIBLE
                    senderIcon.visibility = View.VISIBLE
                    senderLabel.text = eventData!!.authorName ?: context.getString(R.string.author_unknown)
                    if (it.anonymous) {
                        senderLabel.text =  context.getString(com.dorrono.ecsdk.R.string.event_author_anonymous)
                    }
                } else {
                    senderLabel.visibility = View.GONE
                    senderIcon.visibility = View.GONE
                }

                if (title.isNotEmpty()) {
                    titleLabel.visibility = View.VISIBLE
                } else {
                    titleLabel.visibility = View.INVISIBLE
                }
                titleLabel.text = title
            } ?: run {
                titleLabel.visibility = View.INVISIBLE
            }
        }

        fun configureForTrigger(context: Context?) {
            val event = eventData as ECTriggerEventData

            // typeName wins when present; otherwise the name is looked up from typeId.
            val title = event.typeName ?: ECUIUtils.getTriggerName(context, event.typeId)
            if (title.isNotEmpty()) {
                titleLabel.visibility = View.VISIBLE
            } else {
                titleLabel.visibility = View.INVISIBLE
            }
            titleLabel.text = title
        }

        /**
         * Resets the color filter, tint and multi-image badge first, because a recycled holder may
         * still carry the previous row's styling. Only the first media item is previewed, and the
         * badge shows when there is more than one.
         */
        fun configureMedia(context: Context) {
            multiImageIcon.visibility = View.INVISIBLE
            imgIcon.setColorFilter(0)
            ImageViewCompat.setImageTintList(imgIcon, null)
            val mediaArray = eventData!!.media
            if (mediaArray != null && mediaArray.isNotEmpty()) {
                imgIcon.visibility = View.VISIBLE
                multiImageIcon.visibility = if (eventData!!.media!!.size > 1) View.VISIBLE else View.INVISIBLE
                val mediaData = eventData!!.media!![0]
                when (mediaData.type) {
                    "photo" -> {
                        var isPreviewSet = false
                        val localUrl = mediaData.localUrl

                        // A local photo file is preferred when it exists on disk, loaded square at
                        // the report column width.
                        if (localUrl != null) {
                            val file = File(localUrl)

                            if (file.exists()) {
                                Picasso.get().load(file)
                                    .placeholder(R.drawable.image_placeholder)
                                    .resize(
                                        context.resources.getDimensionPixelSize(R.dimen.message_list_report_column_width),
                                        context.resources.getDimensionPixelSize(R.dimen.message_list_report_column_width)
                                    )
                                    .centerInside()
                                    .into(imgIcon)

                                isPreviewSet = true
                            }
                        }

                        val url = mediaData.url

                        // The remote url is used only when no local preview was set; either path
                        // returns early so the placeholder below is skipped.
                        if (url != null && !isPreviewSet) {
                            Picasso.get().load(url).placeholder(R.drawable.image_placeholder)
                                .resize(
                                    context.resources.getDimensionPixelSize(R.dimen.message_list_report_column_width),
                                    context.resources.getDimensionPixelSize(R.dimen.message_list_report_column_width)
                                )
                                .centerInside()
                                .into(imgIcon)
                            return
                        }

                        if (isPreviewSet) {
                            return
                        }
                    }

                    "video" -> {
                        var isPreviewSet = false

                        val localUrl = mediaData.localUrl

                        // A local video path is turned into a mini thumbnail on the calling
                        // thread, and that counts as the preview without a remote attempt.
                        if (localUrl != null) {
                            val thumb = ThumbnailUtils.createVideoThumbnail(
                                localUrl,
                                MediaStore.Video.Thumbnails.MINI_KIND
                            )
                            imgIcon.setImageBitmap(thumb)
                            isPreviewSet = true
                        }

                        val url = mediaData.url
                        if (url != null && !isPreviewSet) {
                            // For remote videos, a thrown exception or a null thumbnail both fall
                            // back to the generic video icon tinted with the icon color.
                            var thumb: Bitmap?
                            try {
                                thumb = ThumbnailUtils.createVideoThumbnail(
                                    url,
                                    MediaStore.Video.Thumbnails.MINI_KIND
                                )
                                imgIcon.setImageBitmap(thumb)
                            } catch (e: Exception) {
                                thumb = null
                            }
                            if (thumb == null) {
                                imgIcon.setImageResource(R.drawable.ic_has_video)
                                ImageViewCompat.setImageTintList(
                                    imgIcon, ColorStateList.valueOf(
                                        ContextCompat.getColor(context, R.color.ec_c_icon)
                                    )
                                )
                            }

                            return
                        }

                        if (isPreviewSet) {
                            return
                        }
                    }

                    else -> return
                }
            }

            // Reached when there is no media, or a photo or video had no usable source: a profile
            // icon tinted with the placeholder color.
            imgIcon.setImageDrawable(context.getDrawable(R.drawable.ic_main_action_profile))
            imgIcon.setColorFilter(AppCompatResources.getColorStateList(
                context, R.color.ec_c_list_image_placeholder
            ).defaultColor)
        }

        /**
         * Each button gets this holder as its tag and starts disabled. Reply posts an
         * ECReplyMessageEvent carrying the row's event on the default EventBus.
         */
        fun configureRowActions() {
            replyOption.tag = this
            replyOption.isEnabled = false
            replyOption.isClickable = false
            replyOption.setOnClickListener { view ->
                val holder = view.tag as ECMessageListAdapter.MessageHolder
                if (holder.eventData != null) {
                    EventBus.getDefault()
                        .post(ECReplyMessageEvent(holder.eventData as ECEventData))
                }
            }

            shareOption.tag = this
            shareOption.isEnabled = false
            shareOption.isClickable = false
            shareOption.setOnClickListener { view ->
                view.tag as ECMessageListAdapter.MessageHolder
            }
        }

        /**
         * Previews only the first media item and does nothing when the event has none.
         */
        fun openImage() {
            val mediaArray = eventData!!.media
            if (mediaArray != null && mediaArray.isNotEmpty()) {
                val mediaData = mediaArray[0]
                ECUIUtils.previewMedia(imgIcon.context, mediaData)
            }
        }

        fun setChecked(b: Boolean) {
            isChecked = b
            setCheckedView()
        }

        /**
         * Both the inner container and the title bar get the selection color, so the whole card
         * reads as selected. The checkbox mirrors isChecked.
         */
        fun setCheckedView() {
            if (rowInnerContainer == null) return
            if (isChecked) {
                rowInnerContainer.setBackgroundColor(
                    ContextCompat.getColorStateList(
                        rowInnerContainer.context, R.color.ec_c_alert_list_selection_background
                    )!!.defaultColor
                )

                titleContainer.setBackgroundColor(
                    ContextCompat.getColorStateList(
                        rowInnerContainer.context, R.color.ec_c_alert_list_selection_background
                    )!!.defaultColor
                )
            } else {
                rowInnerContainer.setBackgroundColor(rowInnerContainer.context.getColor(R.color.transparent))
                titleContainer.setBackgroundColor(rowInnerContainer.context.getColor(R.color.transparent))
            }
            checkBox.isChecked = isChecked
        }

        /**
         * The adapter always passes false after binding, so the option buttons stay disabled
         * unless another caller enables them.
         */
        fun setOptionButtonsClickable(clickable: Boolean) {
            deleteOption?.let {
                it.isEnabled = clickable
                it.isClickable = clickable
            }
            replyOption?.let {
                it.isEnabled = clickable
                it.isClickable = clickable
            }
            shareOption?.let {
                it.isEnabled = clickable
                it.isClickable = clickable
            }
        }

        /**
         * Flips the flag without restyling; call setCheckedView afterwards to make the change
         * visible.
         */
        fun toggle() {
            isChecked = !isChecked
        }

        /**
         * The time span is measured against ECUtils.getGMTDateTime rather than the system clock,
         * with second resolution and abbreviated units, e.g. "5 min. ago" in English. A null
         * timestamp leaves the label unchanged.
         */
        fun updateDate() {
            eventData?.timestamp?.let{
                dateLabel.text = DateUtils.getRelativeTimeSpanString(
                    it.time,
                    ECUtils.getGMTDateTime().time, DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                )
            }
        }
    }
}
