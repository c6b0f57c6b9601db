/*
 * Does the same thumbnail and delete binding as the report adapter, plus an upload status badge
 * driven by each item's sendingStatus, which also sets how opaque the thumbnail is drawn. Tapping
 * the badge of a failed item offers a retry that marks it pending, saves it through ECDBLoader and
 * starts the media sender service. When a sent item with a local file is shown, the badge shows
 * success for a few seconds, after which the item is saved as complete and the badge hidden. The
 * adapter registers itself on the default EventBus when constructed and refreshes rows on
 * ECDBMediaChangeEvent, so cleanUp must be called once the adapter is no longer used.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.database.events.ECDBMediaChangeEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ECThreadMediaAdapter extends RecyclerView.Adapter<ECThreadMediaAdapter.MediaHolder> {

    Context context;
    /**
     * The caller's list is held by reference: the delete button, remove and onEvent all change it
     * in place, and getItemCount reads its size live.
     */
    List<ECMediaData> data;
    int layoutResourceId;
    int targetWidth = 160;
    int targetHeight = 160;
    boolean showDelete = true;
    private LayoutInflater mInflater;
    public ECThreadMediaAdapter(Context context, int layoutResourceId, List<ECMediaData> data, int widthPx, int heightPx, boolean showDelete) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.targetHeight = heightPx;
        this.targetWidth = widthPx;
        this.showDelete = showDelete;
        // Registering here means the default EventBus keeps a reference to this adapter, and its
        // context, until cleanUp unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sizes come from dimension resources, which getDimension already returns in pixels; the
     * delete button is always shown.
     */
    public static ECThreadMediaAdapter initialize(Context context, int layoutResourceId, List<ECMediaData> data) {
        return new ECThreadMediaAdapter(context, layoutResourceId, data, (int) context.getResources().getDimension(R.dimen.media_column_width), (int) context.getResources().getDimension(R.dimen.media_column_height), true);
    }

    /**
     * Must be called once when the adapter is done; it pairs with the registration in the
     * constructor.
     */
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = mInflater.inflate(layoutResourceId, parent, false);
        return new MediaHolder(itemView, null);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {

        // Size the media icon from the target dimensions, taken as pixels
        ViewGroup.LayoutParams params = holder.hMediaIcon.getLayoutParams();

        params.width = targetWidth;
        params.height = targetHeight;
        holder.hMediaIcon.setLayoutParams(params);
        // A pending Picasso load from the holder's earlier item is cancelled so it cannot
        // overwrite this item's thumbnail.
        Picasso.get().cancelRequest(holder.hMediaIcon);
        // Clears the tint the video placeholder may have left on this recycled view.
        ImageViewCompat.setImageTintList(holder.hMediaIcon, null);

        // Tapping the thumbnail rebinds the row at its current binding position with the media as
        // payload, which reruns the full bind since no payload variant is overridden.
        holder.hMediaIcon.setOnClickListener(view -> {
            if (holder != null && holder.hMedia != null)
                notifyItemChanged(holder.getBindingAdapterPosition(), holder.hMedia);
        });

        // Every listener below reads hMedia when tapped, not when set, so they act on the item
        // bound most recently.
        holder.hMedia = this.data.get(position);

        holder.hClearMedia.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.hClearMedia.setTag(holder);
        holder.hClearMedia.setOnClickListener(view -> {
            MediaHolder holder1 = (MediaHolder) view.getTag();
            if (holder1 != null) {
                ECMediaData media = holder1.hMedia;
                if (media != null) {
                    // Removes by ECMediaData equality and notifies at the holder's live position,
                    // since earlier removals can shift it from the bind-time position.
                    data.remove(media);
                    notifyItemRemoved(holder.getBindingAdapterPosition());
                    EventBus.getDefault().post(new ECAdapterUpdateEvent());
                }

            }
        });
        // The badge's tag holds the holder, so the tap handler finds the row's current item
        // through the view.
        holder.hMediaStatusIcon.setTag(holder);
        holder.hMediaStatusIcon.setOnClickListener(view -> {
            MediaHolder holder12 = (MediaHolder) view.getTag();
            if (holder12 != null) {
                ECMediaData media = holder12.hMedia;
                if (media != null) {
                    // offer a retry for failed (0) or pending (1) uploads
                    if (media.sendingStatus == 0 || media.sendingStatus == 1) {
                       // The dialog is built with the adapter's context, which must be one that
                       // can show a dialog.
                       AlertDialog.Builder b = new AlertDialog.Builder(context);
                        b.setMessage(context.getResources().getString(R.string.retry_upload_message))
                                .setCancelable(true)
                                .setPositiveButton(context.getResources().getString(R.string.retry_upload), (dialog, whichButton) -> {
                                    dialog.dismiss();
                                    // The dialog opens for status 0 or 1, but only a status of 0
                                    // is changed: it becomes 1 and its retry count goes back to 0,
                                    // so for a pending item the button just closes the dialog.
                                    if ((holder12 != null) && (holder12.hMedia != null) && (holder12.hMedia.sendingStatus == 0)) {
                                        holder12.hMedia.sendingStatus = 1;
                                        holder12.hMedia.retryCount = 0;
                                        // The save comes before the sender service starts, so the
                                        // stored status is already 1 when the service is started.
                                        ECDBLoader.getInstance(context).saveMedia(holder12.hMedia);
                                        ECSDK.startMediaSenderService();
                                    }
                                })
                                .setNegativeButton(context.getString(R.string.text_cancel), (dialog, id) -> dialog.dismiss());
                        AlertDialog alertDialog = b.create();
                        alertDialog.show();
                    }
                }

            }
        });

        // The badge follows sendingStatus: 0 shows a failed icon, 1 and 3 an upload icon, 2 with a
        // local file a success icon, and everything else, such as 4 or 2 without a local file,
        // hides it.
        if (holder.hMedia.sendingStatus == 0) {
            holder.hMediaStatusIcon.setVisibility(View.VISIBLE);
            holder.hMediaStatusIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_media_upload_failed));
            holder.hMediaStatusIcon.setImageTintList(AppCompatResources.getColorStateList(context, R.color.ec_c_media_failed));
        } else if (holder.hMedia.sendingStatus == 1 || holder.hMedia.sendingStatus == 3) {
            holder.hMediaStatusIcon.setVisibility(View.VISIBLE);
            holder.hMediaStatusIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_media_upload));
            holder.hMediaStatusIcon.setImageTintList(AppCompatResources.getColorStateList(context, R.color.ec_c_media_upload));
        } else if (holder.hMedia.sendingStatus == 2 && holder.hMedia.localUrl != null) {
            holder.hMediaStatusIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_media_success));
            holder.hMediaStatusIcon.setImageTintList(AppCompatResources.getColorStateList(context, R.color.ec_c_media_success));
            // once the animation ends, mark the media as complete (4) and hide the status icon
            final ECMediaData sentMedia = holder.hMedia;
            // The alpha animation to 1 runs for 3000 ms, so the success icon stays for that long
            // before the end listener runs.
            holder.hMediaStatusIcon.animate().alpha(1).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (holder != null) {
                        // sentMedia was captured at bind time, so the change to 4 and the save
                        // apply to that item even if the holder has since been rebound to another
                        // one.
                        sentMedia.sendingStatus = 4;
                        ECDBLoader.getInstance(context).saveMedia(sentMedia);
                        // Hiding only while the holder still shows the same item keeps a recycled
                        // row from losing the badge that belongs to its new item.
                        if (holder.hMedia == sentMedia && holder.hMediaStatusIcon != null) {
                            holder.hMediaStatusIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            holder.hMediaStatusIcon.setVisibility(View.GONE);
        }

        // Only sent (2) or complete (4) items are drawn fully opaque; any other status is dimmed,
        // e.g. a failed item at 0 shows at 0.5.
        if (holder.hMedia.sendingStatus == 2 || holder.hMedia.sendingStatus == 4) {
            holder.hMediaIcon.setAlpha(1f);
        } else {
            holder.hMediaIcon.setAlpha(.5f);
        }

        // Any exception in the thumbnail logic, a null type string included, is logged and
        // replaced by the launcher icon.
        try {
            Bitmap thumb = null;
            String url = holder.hMedia.localUrl;
            boolean isUrlLocal = false;
            // A local path wins over the remote url, and isUrlLocal records which one was taken;
            // an item with neither gets the launcher icon.
            if (url != null || holder.hMedia.url != null) {
                if (url == null) {
                    url = holder.hMedia.url;
                } else {
                    isUrlLocal = true;
                }

                if (holder.hMedia.type.equalsIgnoreCase("photo")) {
                    if (isUrlLocal) {
                        File file = new File(url);
                        Picasso.get()
                                .load(file)
                                .resize(targetWidth, targetHeight)
                                .centerCrop()
                                .into(holder.hMediaIcon);
                    } else {
                        Picasso.get()
                                .load(url)
                                .resize(targetWidth, targetHeight)
                                .centerCrop()
                                .into(holder.hMediaIcon);
                    }
                    holder.hMediaTypeIcon.setVisibility( View.GONE);
                } else if (holder.hMedia.type.equalsIgnoreCase("video")) {
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    // For a local video the thumbnail is read from the file; a null result leaves
                    // the icon blank.
                    if (isUrlLocal && url != null) {
                        thumb = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
                        holder.hMediaIcon.setImageBitmap(thumb);
                    } else {
                        holder.hMediaIcon.setVisibility(View.GONE);
                    }
                    // A remote video tries the same call on the url and falls back to a tinted
                    // video placeholder on null or an exception, then shows the icon hidden above.
                    if (url != null && !isUrlLocal) {
                        try {
                            thumb = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
                            holder.hMediaIcon.setImageBitmap(thumb);

                        } catch (Exception e) {
                        }
                        if (thumb == null) {
                            holder.hMediaIcon.setImageResource(R.drawable.ic_has_video);
                            ImageViewCompat.setImageTintList(holder.hMediaIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ec_c_icon)));
                        }

                        holder.hMediaIcon.setVisibility( View.VISIBLE);
                    }
                } else if (holder.hMedia.type.equalsIgnoreCase("audio")) {
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    // Audio uses a fixed drawable fitted inside the target size instead of a crop.
                    Picasso.get()
                            .load(R.drawable.ic_media_audio)
                            .resize(targetWidth, targetHeight)
                            .centerInside()
                            .into(holder.hMediaIcon);

                }
            } else {
                holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
            holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks the item up by ECMediaData equality and returns -1 when it is absent.
     */
    public int getIndexOf(ECMediaData media) {
        return data.indexOf(media);
    }

    /**
     * Positions outside the list, including -1 from getIndexOf, are ignored. Unlike the delete
     * button, this posts no ECAdapterUpdateEvent.
     */
    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Draws the bitmap stretched to the target size, clipped to a circle centred in it. Example: a
     * 160 by 160 target gives a centre at 79.5, 79.5 and a radius of 80.
     */
    public Bitmap getRoundedShape(Context context, Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);

        Path p = new Path();
        p.addCircle((targetWidth - 1) / 2f, (targetHeight - 1) / 2f, Math.min(targetWidth, targetHeight) / 2f, Path.Direction.CCW);

        c.clipPath(p);
        c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, targetWidth, targetHeight), null);
        return output;
    }

    /**
     * Delivered on the main thread because it changes the list and notifies RecyclerView; it only
     * arrives between the constructor and cleanUp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBMediaChangeEvent event) {
        if (event.media != null) {
            ECMediaData media = event.media;
            // The event's item is found by ECMediaData equality; a position of -1 means it is not
            // shown here and the event is ignored.
            int position = data.indexOf(media);
            if (position >= 0) {
                // The stored object is swapped for the event's one, so the rebind that follows
                // reads its new fields, such as sendingStatus.
                data.set(position,event.media);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Caches the row's views and holds the media last bound into the row; the status badge is an
     * image button the bind step wires up.
     */
    public static class MediaHolder extends RecyclerView.ViewHolder {
        public ECMediaData hMedia;
        ImageView hMediaIcon;
        ImageView hClearMedia;
        ImageView hMediaTypeIcon;
        AppCompatButton hRetryButton; // not used by this adapter
        AppCompatImageButton hMediaStatusIcon;

        public MediaHolder(View itemView, ECMediaData media) {
            super(itemView);
            hMedia = media;
            hMediaIcon = itemView.findViewById(R.id.mediaImageButton);
            // FIT_CENTER is set once here; Picasso still crops or fits each loaded image to the
            // target size first.
            hMediaIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            hClearMedia = itemView.findViewById(R.id.clear_media);
            hMediaTypeIcon = itemView.findViewById(R.id.media_type_icon);
            hRetryButton = itemView.findViewById(R.id.media_retry_btn);
            hMediaStatusIcon = itemView.findViewById(R.id.media_status_icon);
        }
    }
}
