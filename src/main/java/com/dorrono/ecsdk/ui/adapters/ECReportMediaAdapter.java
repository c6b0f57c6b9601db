/*
 * Binds a list of ECMediaData items into RecyclerView rows, each showing a thumbnail for photo,
 * video or audio media and an optional delete button. The adapter keeps the caller's list itself,
 * so deleting a row removes the item from that same list, notifies the RecyclerView and posts an
 * ECAdapterUpdateEvent on the default EventBus. Photos and audio are drawn by Picasso and videos
 * by ThumbnailUtils, all sized to the target width and height in pixels. A MediaHolder caches a
 * row's views together with the item it currently shows.
 */
package com.dorrono.ecsdk.ui.adapters;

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

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECReportMediaAdapter extends RecyclerView.Adapter<ECReportMediaAdapter.MediaHolder> {

    Context context;
    /**
     * The caller's list is stored by reference, not copied: the delete button removes items from
     * it directly, and getItemCount reads its size on each call.
     */
    List<ECMediaData> data;
    int layoutResourceId;
    /**
     * These 160-pixel defaults are always replaced by the constructor; the values size the icon,
     * the Picasso resize and the bitmap built by getRoundedShape.
     */
    int targetWidth = 160;
    int targetHeight = 160;
    boolean showDelete = true;
    private LayoutInflater mInflater;

    /**
     * The width and height go to Picasso as pixels, and onBindViewHolder also uses them as
     * pixels to set the icon's layout size.
     */
    public ECReportMediaAdapter(Context context, int layoutResourceId, List<ECMediaData> data, int widthPx, int heightPx, boolean showDelete) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.targetHeight = heightPx;
        this.targetWidth = widthPx;
        this.showDelete = showDelete;
    }


    /**
     * Takes the sizes from dimension resources. getDimension already scales to pixels, and the
     * bind step uses them as they are.
     */
    public static ECReportMediaAdapter initialize(Context context, int layoutResourceId, List<ECMediaData> data){
        return new ECReportMediaAdapter(context,layoutResourceId,data,(int) context.getResources().getDimension(R.dimen.media_column_width),(int) context.getResources().getDimension(R.dimen.media_column_height),true);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's root layout params resolve.
        View itemView = mInflater.inflate(layoutResourceId, parent, false);
        // The holder starts with no media; onBindViewHolder sets hMedia on every bind.
        return new MediaHolder(itemView, null);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {

        // Size the media icon from the target dimensions, taken as pixels
        ViewGroup.LayoutParams params = holder.hMediaIcon.getLayoutParams();

        params.width = targetWidth;
        params.height = targetHeight;
        holder.hMediaIcon.setLayoutParams(params);
        // A recycled holder may still have a Picasso load pending for an earlier item; cancelling
        // it keeps that image from landing in the new row.
        Picasso.get().cancelRequest(holder.hMediaIcon);
        // The video placeholder branch tints the icon, so the tint is cleared first or it would
        // carry over to a photo later bound into the same view.
        ImageViewCompat.setImageTintList(holder.hMediaIcon, null);

        // Tapping the icon asks RecyclerView to rebind the row at its current adapter position,
        // with the media as payload; the payload variant of onBindViewHolder is not overridden
        // here, so the full bind runs again.
        holder.hMediaIcon.setOnClickListener(view -> {
            if (holder != null && holder.hMedia != null)
                notifyItemChanged(holder.getAdapterPosition(), holder.hMedia);
        });

        // The delete listener reads hMedia through the view's tag when tapped, so it removes the
        // item bound most recently, not the one present when the listener was set.
        holder.hMedia = this.data.get(position);

        holder.hClearMedia.setVisibility(showDelete?View.VISIBLE:View.GONE);
        holder.hClearMedia.setTag(holder);
        holder.hClearMedia.setOnClickListener(view -> {
            ECReportMediaAdapter.MediaHolder holder1 = (ECReportMediaAdapter.MediaHolder) view.getTag();
            if (holder1 != null) {
                ECMediaData media = holder1.hMedia;
                if (media != null) {
                    // Removal is by object, so it relies on ECMediaData equality; the notify uses
                    // the holder's live adapter position, since the bind-time position may be
                    // stale after earlier removals.
                    data.remove(media);
                    notifyItemRemoved(holder.getAdapterPosition());
                    // Listeners on the default EventBus learn that the list changed; the event
                    // carries no data.
                    EventBus.getDefault().post(new ECAdapterUpdateEvent());
                }

            }
        });

        // Any exception in the thumbnail logic, including one from a null type string, ends in the
        // catch block, which logs it and shows the launcher icon.
        try {
            Bitmap thumb = null;
            String url = holder.hMedia.localUrl;
            boolean isUrlLocal = false;
            // A local path wins over the remote url. Example: localUrl null and url set gives the
            // remote url with isUrlLocal false; localUrl set gives that path with isUrlLocal true.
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
                    if (isUrlLocal && url != null) {
                        // createVideoThumbnail reads the local file and returns null when it
                        // cannot make a frame, which leaves the icon blank.
                        thumb = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
                        holder.hMediaIcon.setImageBitmap(thumb);
                    } else {
                        holder.hMediaIcon.setVisibility(View.GONE);
                    }
                    // For a remote video the same call is tried on the url; on null or an
                    // exception a tinted video placeholder is used instead, and the icon, hidden
                    // just above, is made visible again.
                    if (url != null && !isUrlLocal) {
                        try {
                            thumb = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
                            holder.hMediaIcon.setImageBitmap(thumb);

                        } catch (Exception e) {
                        }
                        if (thumb == null) {
                            holder.hMediaIcon.setImageResource(R.drawable.ic_has_video);
                            ImageViewCompat.setImageTintList(holder.hMediaIcon, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.ec_c_icon)));
                        }
                        holder.hMediaIcon.setVisibility( View.VISIBLE);
                    }
                } else if (holder.hMedia.type.equalsIgnoreCase("audio")) {
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    // Audio has no preview, so a drawable is scaled to fit inside the target size
                    // rather than cropped to fill it.
                    Picasso.get()
                            .load(R.drawable.ic_media_audio)
                            .resize(targetWidth, targetHeight)
                            .centerInside()
                            .into(holder.hMediaIcon);

                }
            } else {
                // Neither localUrl nor url is set, so the launcher icon stands in.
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
     * Draws the bitmap stretched to the target size and clipped to a circle centred in it.
     * Example: a 160 by 160 target gives a centre at 79.5, 79.5 and a radius of 80.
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
     * Caches the row's views so a bind avoids repeated findViewById calls, and holds the media
     * last bound into the row.
     */
    public static class MediaHolder extends RecyclerView.ViewHolder {
        public ECMediaData hMedia;
        ImageView hMediaIcon;
        ImageView hClearMedia;
        ImageView hMediaTypeIcon;

        public MediaHolder(View itemView, ECMediaData media) {
            super(itemView);
            hMedia = media;
            hMediaIcon = itemView.findViewById(R.id.mediaImageButton);
            // FIT_CENTER is set once here; Picasso still crops or fits each loaded image to the
            // target size before it reaches the view.
            hMediaIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            hClearMedia = itemView.findViewById(R.id.clear_media);
            hMediaTypeIcon = itemView.findViewById(R.id.media_type_icon);
        }
    }
}
