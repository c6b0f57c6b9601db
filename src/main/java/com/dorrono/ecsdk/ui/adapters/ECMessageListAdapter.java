/*
 * Shows a list of event records (reports, messages, chats, triggers and alerts) as rows that all
 * share one row layout, with a MessageHolder caching each row's views. getView reuses a recycled
 * row only when its holder already holds an event of the same eventType; otherwise it inflates a
 * new row. It then sets the edit checkbox and the selection look from a position-keyed map, and
 * passes the event to the holder, which fills the shared fields first and the type-specific title
 * and sender text after. Binding an event that has never been viewed stamps it as viewed, saves it
 * and clears its notification, so just showing a row writes to the database. Deleting a single row
 * or a batch removes the records both from the database and from the shared backing list, then
 * refreshes the list.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.ViewListAlertBinding;
import com.dorrono.ecsdk.ui.databinding.ViewListOptionsBinding;
import com.dorrono.ecsdk.ui.events.ECReplyMessageEvent;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECNotificationUtils;
import com.dorrono.ecsdk.utils.ECUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ECMessageListAdapter extends ArrayAdapter<ECEventBaseData> {
    /**
     * Keys are list positions, not events. Only selected positions are stored, because unchecking
     * deletes the key instead of storing false.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * Passed to every holder's configureForEvent on each bind.
     */
    public boolean mIsThread = false;
    /**
     * Controls whether each row's checkbox is visible and enabled. It is read on every bind, so a
     * change appears only after the list redraws.
     */
    private boolean isEditing = false;

    /**
     * The same list given to the superclass. getView reads rows from it, and both delete paths
     * remove from it before notifying.
     */
    List<ECEventBaseData> data;
    /**
     * getView casts this to Activity to get an inflater, so the adapter must be built with an
     * Activity context.
     */
    Context context;

    public ECMessageListAdapter(Context context, List<ECEventBaseData> objects, boolean isThread) {
        super(context, R.layout.view_list_alert, objects);
        this.context = context;
        data = objects;
        mIsThread = isThread;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so their checkboxes appear or hide at once.
     */
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    /**
     * Updates only the map and does not refresh the list. The new look shows on the next bind, or
     * after the caller notifies. For example, selectItem(3, true) followed by selectItem(3, false)
     * leaves the map empty.
     */
    public void selectItem(int position, boolean checked) {
        if (checked) {
            mSelectedItemsIds.put(position, true);
        } else {
            mSelectedItemsIds.delete(position);
        }
    }

    /**
     * Like selectItem, this does not redraw rows that are already bound.
     */
    public void clearSelectedItems() {
        mSelectedItemsIds.clear();
    }

    /**
     * Binds the row at this position. Inflation and the delete listener are set up only for a new
     * row, while checkbox state, selection look, content and row actions are set on every call.
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // The item is read here only to decide whether the recycled row can be reused.
        ECEventBaseData item = data.get(position);

        MessageHolder holder = null;
        if(convertView != null){
            holder = (MessageHolder)convertView.getTag();
        }
        // A recycled row is dropped when its holder has no event or holds an event of another
        // eventType. The new holder is built with the item so that this check has an event to
        // compare on the next recycle.
        if(convertView == null || holder.eventData == null || holder.eventData.eventType != item.eventType){

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            // every event type uses the same row layout
            switch (item.eventType){
                case "report":
                case "message":
                case "chat":
                case "trigger":
                case "alert":
                default:
                    // Inflated against the parent for its layout params but not attached, since
                    // the list attaches the returned view itself.
                    ViewListAlertBinding binding = ViewListAlertBinding.inflate(inflater, parent, false);
                    convertView = binding.getRoot();
                    holder = new MessageHolder(binding, item);

                    break;
            }

            // The tag lets the next recycle of this view find its holder again.
            convertView.setTag(holder);

            // The checkbox only displays state and takes no touches, so its checked state changes
            // only through the holder's setChecked.
            holder.checkBox.setClickable(false);

            // The listener reads the holder from the view's tag at click time rather than keeping
            // the one built here. This way it deletes whichever event the row shows when clicked,
            // not the one it was inflated for.
            holder.deleteOption.setTag(holder);
            holder.deleteOption.setEnabled(false);
            holder.deleteOption.setClickable(false);
            holder.deleteOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageHolder holder = (MessageHolder) v.getTag();
                    if(holder != null && holder.eventData != null){
                        ArrayList<ECEventBaseData> objects = new ArrayList<>();
                        objects.add(holder.eventData);
                        // The record is deleted from the database before it leaves the in-memory
                        // list, and notifyDataSetChanged then redraws the list without that row.
                        ECDBLoader.getInstance(getContext()).deleteMessages(objects);
                        data.remove(holder.eventData);
                        notifyDataSetChanged();
                    }
                }
            });

        }


        holder.checkBox.setVisibility(isEditing? View.VISIBLE: View.GONE);
        holder.checkBox.setEnabled(isEditing);

        // Checked state is set on every bind, so a recycled holder never keeps a checked look
        // from its previous position.
        holder.setChecked(mSelectedItemsIds.indexOfKey(position) >= 0);

        // Read again because this is the item the holder is actually bound to. The earlier read
        // only served the reuse check.
        item = data.get(position);
        holder.configureForEvent(context, item, mIsThread);
        // Tags and listeners for reply and share are reset on each bind, so they always point at
        // this holder.
        holder.configureRowActions();

        // Leaves all option buttons disabled and unclickable after every bind, including delete,
        // which was set up only when the row was created.
        holder.setOptionButtonsClickable(false);
        return convertView;
    }

    /**
     * A null list is ignored. Selection is cleared because positions shift after removal: with
     * positions 2 and 5 selected, deleting row 2 moves the old row 5 to position 4.
     */
    public void deleteItems(List<ECEventBaseData> itemsToDelete) {
        if (itemsToDelete != null) {
            ECDBLoader.getInstance(getContext()).deleteMessages(itemsToDelete);
            data.removeAll(itemsToDelete);
            mSelectedItemsIds.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's views and the event last bound to it. It implements Checkable so the
     * adapter can set the selection look through setChecked.
     */
    public static class MessageHolder implements Checkable {


        /**
         * Replaced on each bind by configureForEvent. The click handlers and the adapter's reuse
         * check read it from here.
         */
        ECEventBaseData eventData;
        ImageView imgIcon;
        TextView titleLabel;
        TextView detailLabel;
        TextView senderLabel;
        ImageView senderIcon;
        TextView dateLabel;
        TextView typeLabel;
        TextView locationLabel;
        TextView threadLabel;
        ImageView threadIcon;
        ImageView replyOption;
        ImageView shareOption;
        ImageView deleteOption;
        ImageView multiImageIcon;
        RelativeLayout rowInnerContainer;
        CheckBox checkBox;

        /**
         * Kept as a boxed Boolean that starts false. toggle changes it without touching the views.
         */
        private Boolean isChecked = false;

        public MessageHolder(ViewListAlertBinding b, ECEventBaseData e) {

            eventData = e;

            imgIcon = b.rowIconIv;
            titleLabel = b.rowTitleTv;
            detailLabel = b.rowDetailTv;
            senderLabel = b.rowSenderTv;
            senderIcon = b.rowAuthorIconIv;
            dateLabel = b.rowDateTv;
            typeLabel = b.rowTypeTv;
            locationLabel = b.rowLocationTv;
            threadLabel = b.rowThreadTv;
            threadIcon = b.threadArrow;

            ViewListOptionsBinding o = b.rowOptionsContainer;
            replyOption = o.rowOptionReply;
            shareOption = o.rowOptionShare;
            deleteOption = o.rowOptionDelete;

            multiImageIcon = b.rowIconMultiIv;

            rowInnerContainer = b.rowInnerContainer;


            checkBox = b.checkBox;

            // The click handler reads eventData when clicked, so it previews the media of whatever
            // event is bound at that moment.
            imgIcon.setOnClickListener(v -> openImage());

        }

        /**
         * Each button is null-checked before it is enabled or disabled.
         */
        private void setOptionButtonsClickable(boolean clickable){
            if(deleteOption != null){
                deleteOption.setEnabled(clickable);
                deleteOption.setClickable(clickable);
            }

            if(replyOption != null){
                replyOption.setEnabled(clickable);
                replyOption.setClickable(clickable);
            }

            if(shareOption != null){
                shareOption.setEnabled(clickable);
                shareOption.setClickable(clickable);
            }
        }

        public void clearNotificationIfExists(Context context) {
            if(eventData != null) ECNotificationUtils.clearNotification(context, eventData.id);
        }

        /**
         * Uses typeName when present and otherwise looks up a name from typeId. An empty result
         * hides the title rather than showing a blank line.
         */
        public void configureForTrigger(@NonNull Context context) {
            ECTriggerEventData trigger = (ECTriggerEventData) eventData;

            String typeLabelText = trigger.typeName;
            if(typeLabelText == null){
                typeLabelText = ECUIUtils.getTriggerName(context, trigger.typeId);
            }

            titleLabel.setVisibility(typeLabelText.isEmpty() ? View.GONE : View.VISIBLE);
            titleLabel.setText(typeLabelText);
        }

        /**
         * The title is the not-sent label when id casts to 0, plus the retryCount in debug mode,
         * followed by the incoming or own report title depending on escanner. For example, id 0,
         * debug on and retryCount 2 give the not-sent label, " 2 ", and then the report title. The
         * sender text set by configureForBase is then overridden: the "myself" label for an own
         * report with no author, and the anonymous label, checked last, wins over both.
         */
        public void configureForReport(@NonNull Context context) {

            String titleLabelText;
            ECReportEventData report = (ECReportEventData) eventData;
            if(report != null){
                titleLabelText = "";
                if ((int)report.id == 0) {
                    titleLabelText += context.getString(R.string.event_not_sent) +  (Boolean.TRUE.equals(ECSDKConfig.getIsDebug())? " " + eventData.retryCount : "") + " ";
                }
                titleLabelText += context.getString(eventData.escanner ? R.string.event_incoming_report : R.string.event_my_report_title);
                titleLabel.setVisibility(titleLabelText.isEmpty() ? View.GONE : View.VISIBLE);
                titleLabel.setText(titleLabelText);
            }else{
                titleLabel.setVisibility(View.GONE);
            }
            if(eventData.authorName == null && !eventData.escanner) senderLabel.setText(context.getString(com.dorrono.ecsdk.R.string.event_author_myself));
            if(report.anonymous){
                senderLabel.setText(context.getString(com.dorrono.ecsdk.R.string.event_author_anonymous));
            }
        }

        /**
         * Chats show only what configureForBase fills in.
         */
        public void configureForChat(@NonNull Context context) {
        }


        /**
         * Fills the fields shared by every event type and resets those a recycled row may still
         * show. Reply, share and the thread views are hidden, the location shows the first
         * location's name or becomes empty, and the sender icon is reset, leaving the
         * type-specific methods to override it.
         */
        public void configureForBase(@NonNull Context context, boolean isThread) {

            // Runs only for an event that has a timestamp and has not been viewed yet. The saved
            // viewedTimestamp makes later binds skip this, so the save and the notification
            // clearing happen once per event.
            if(eventData.viewedTimestamp == null && eventData.timestamp != null){
                eventData.viewedTimestamp  = new Date();
                if(ECDBLoader.getInstance(context) != null)
                    ECDBLoader.getInstance(context).saveMessage(eventData);
                clearNotificationIfExists(context);
            }

            // The detail line is shown when there is a message or more than one media item. For
            // example, a null message with 3 media shows an empty detail line, while a null
            // message with 1 media hides it.
            detailLabel.setVisibility(eventData.message != null || (eventData.media != null && eventData.media.size() > 1)? View.VISIBLE : View.GONE);
            if(eventData.message != null || (eventData.media != null && eventData.media.size() > 1)){
                detailLabel.setText(eventData.message != null? eventData.message : "");
            }

            if(eventData.authorName != null){
                senderLabel.setText(eventData.authorName);
            }else{
                senderLabel.setText(context.getString(R.string.author_unknown));
            }

            updateDate();


            replyOption.setVisibility(View.GONE);
            shareOption.setVisibility(View.GONE);

            threadIcon.setVisibility(View.GONE);
            threadLabel.setVisibility(View.GONE);

            if(eventData.locations != null && !eventData.locations.isEmpty()){
                locationLabel.setText(eventData.locations.get(0).name);
            }else{
                locationLabel.setText("");
            }

            senderIcon.setImageDrawable(context.getDrawable(R.drawable.ic_detail_sender));
            configureMedia(context);
        }

        /**
         * Only the first media item is drawn. The multi-image badge marks that there are more.
         */
        public void configureMedia(@NonNull Context context) {

            // Resets the badge and the tint first, because a recycled row may still carry the tint
            // from a video fallback icon.
            multiImageIcon.setVisibility(View.INVISIBLE);
            ImageViewCompat.setImageTintList(imgIcon, null);
            if(eventData.media == null || eventData.media.isEmpty()) {
                imgIcon.setVisibility(View.GONE);
                return;
            }

            imgIcon.setVisibility(View.VISIBLE);
            multiImageIcon.setVisibility(eventData.media.size() > 1 ? View.VISIBLE : View.INVISIBLE);

            ECMediaData mediaData;
            mediaData = eventData.media.get(0);

            // For photos, an existing local file is preferred over the remote url. Both are loaded
            // into a square the size of the report column, and centerInside keeps the aspect
            // ratio. With neither source, the icon is hidden.
            switch (mediaData.type){
                case "photo":
                    boolean hasImage = false;
                    if(mediaData.localUrl != null){
                        File localUrl = new File(mediaData.localUrl);
                        if(localUrl.exists()){
                            Picasso.get()
                                    .load(localUrl)
                                    .placeholder(R.drawable.image_placeholder)
                                    .resize(context.getResources().getDimensionPixelSize(R.dimen.message_list_report_column_width),
                                            context.getResources().getDimensionPixelSize(R.dimen.message_list_report_column_width))
                                    .centerInside()
                                    .into(imgIcon);
                            hasImage = true;
                        }
                    }
                    if(mediaData.url != null && !hasImage){
                        Picasso.get()
                                .load(mediaData.url)
                                .placeholder(R.drawable.image_placeholder)
                                .resize(context.getResources().getDimensionPixelSize(R.dimen.message_list_report_column_width),
                                        context.getResources().getDimensionPixelSize(R.dimen.message_list_report_column_width))
                                .centerInside()
                                .into(imgIcon);
                        break;
                    }
                    if(hasImage) break;
                    imgIcon.setVisibility(View.GONE);
                    break;
                // For videos, a local path is always used for a thumbnail. A remote url is tried
                // only when there is no local path.
                case "video":
                    Bitmap bitmap = null;
                    hasImage = false;
                    if(mediaData.localUrl != null){
                        bitmap = ThumbnailUtils.createVideoThumbnail(mediaData.localUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                        imgIcon.setImageBitmap(bitmap);
                        hasImage = true;
                    }
                    if(mediaData.url != null && !hasImage){
                        // A thumbnail failure from the remote url is swallowed, and the null
                        // bitmap then falls through to the tinted generic video icon.
                        try {
                            bitmap = ThumbnailUtils.createVideoThumbnail(mediaData.url, MediaStore.Video.Thumbnails.MINI_KIND);
                            imgIcon.setImageBitmap(bitmap);
                        }catch (Exception exp){}

                        if(bitmap == null){
                            imgIcon.setImageResource(R.drawable.ic_has_video);
                            ImageViewCompat.setImageTintList(imgIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ec_c_icon)));
                        }
                        break;
                    }
                    if(hasImage) break;
                    imgIcon.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        /**
         * The title holds only the not-sent prefix (with the retryCount in debug mode) and, when
         * escanner is set, the incoming-message label. An empty result hides the title. The
         * anonymous label replaces the sender text set by configureForBase.
         */
        public void configureForMessage(Context context) {


            String titleLabelText;
            ECMessageEventData message = (ECMessageEventData) eventData;
            if(message != null){

                titleLabelText = "";
                if ((int)message.id == 0) {
                    titleLabelText += context.getString(R.string.event_not_sent) + (Boolean.TRUE.equals(ECSDKConfig.getIsDebug())? " " + eventData.retryCount : "") + " ";
                }
                titleLabelText += eventData.escanner? context.getString(R.string.event_incoming_message) : "";

                if(titleLabelText != null && !titleLabelText.isEmpty()) {
                    titleLabel.setVisibility(View.VISIBLE);
                    titleLabel.setText(titleLabelText);
                }else{
                    titleLabel.setVisibility(View.GONE);
                }
            }else{
                titleLabel.setVisibility(View.GONE);
            }

            if(message.anonymous){
                senderLabel.setText(context.getString(com.dorrono.ecsdk.R.string.event_author_anonymous));
            }
        }

        /**
         * The title shows only when the alert has one. The organization icon replaces the sender
         * icon set by configureForBase.
         */
        public void configureForAlert(@NonNull Context context) {

            ECAlertEventData alert = (ECAlertEventData) eventData;
            if(alert != null && alert.title != null){
                titleLabel.setVisibility(View.VISIBLE);
                titleLabel.setText(alert.title);
            }else{
                titleLabel.setVisibility(View.GONE);
            }

            senderIcon.setImageDrawable(context.getDrawable(R.drawable.ic_detail_organization));
        }

        /**
         * Both buttons are tagged with this holder and start disabled. The reply handler posts an
         * ECReplyMessageEvent on the default EventBus with the event bound at click time, cast to
         * ECEventData.
         */
        public void configureRowActions() {

            replyOption.setTag(this);
            replyOption.setEnabled(false);
            replyOption.setClickable(false);
            replyOption.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MessageHolder holder = (MessageHolder) v.getTag();
                    if(holder != null && holder.eventData != null){
                        EventBus.getDefault().post(new ECReplyMessageEvent((ECEventData) holder.eventData));
                    }
                }
            });
            shareOption.setTag(this);
            shareOption.setEnabled(false);
            shareOption.setClickable(false);
            shareOption.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MessageHolder holder = (MessageHolder) v.getTag();
                }
            });
        }

        /**
         * Shows the time as a relative, abbreviated span with second granularity, measured against
         * ECUtils.getGMTDateTime. A null timestamp leaves the date text as it was.
         */
        public void updateDate() {
            if(eventData != null && eventData.timestamp != null){
                Date createdDate = eventData.timestamp;
                dateLabel.setText(DateUtils.getRelativeTimeSpanString(createdDate.getTime(), ECUtils.getGMTDateTime().getTime(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
            }
        }

        /**
         * Flips only the flag. Unlike setChecked, it does not update the background or the
         * checkbox.
         */
        @Override
        public void toggle() {
            isChecked = !isChecked;
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void setChecked(boolean checked) {
            isChecked = checked;
            setCheckedView();
        }

        /**
         * The background uses the default color of the selection color list or of the normal list
         * background color list, and the checkbox mirrors the same state.
         */
        public void setCheckedView() {
            if(rowInnerContainer == null) return;
            rowInnerContainer.setBackgroundColor(isChecked() ? ContextCompat.getColorStateList(rowInnerContainer.getContext(), R.color.ec_c_alert_list_selection_background).getDefaultColor() : ContextCompat.getColorStateList(rowInnerContainer.getContext(), R.color.ec_c_alert_list_background).getDefaultColor());
            checkBox.setChecked(isChecked());
        }

        /**
         * Opens only the first media item, and does nothing when the event has no media.
         */
        public void openImage() {
            if(eventData.media != null && !eventData.media.isEmpty()){
                ECMediaData mediaData = eventData.media.get(0);
                ECUIUtils.previewMedia(imgIcon.getContext(), mediaData);
            }

        }

        /**
         * configureForBase runs first because the type-specific methods override the title, sender
         * text and sender icon it sets. Any eventType not listed falls into the alert branch along
         * with "alert", so for example an unknown type gets alert styling, while "chat" keeps only
         * the base fields.
         */
        public void configureForEvent(Context context, ECEventBaseData event, boolean isThread){


            this.eventData = event;
            configureForBase(context, isThread);

            switch (this.eventData.eventType){
                case "alert":
                default:
                    configureForAlert(context);
                    break;
                case "report":
                    configureForReport(context);
                    break;
                case "trigger":
                    configureForTrigger(context);
                    break;
                case "message":
                    configureForMessage(context);
                    break;
                case "chat":
                    configureForChat(context);
                    break;

            }
        }
    }
}
