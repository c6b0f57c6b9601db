/*
 * Supplies the rows of a media list from a shared list of ECMediaData, one view per item, each
 * with a circular thumbnail, a type badge and a button that removes the item. getView reuses rows
 * through a MediaHolder kept in the row's tag, then picks how to draw the thumbnail from the
 * item's type. Photos and the audio icon load through Picasso with a circle transform, while video
 * frames are read locally and clipped by getRoundedShape. Removing an item edits the list passed
 * to the constructor, refreshes the adapter and posts an ECAdapterUpdateEvent on the default
 * EventBus.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.dorrono.ecsdk.ui.ui.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECDetailMediaAdapter extends ArrayAdapter<ECMediaData> {

    Context context;
    int layoutResourceId;
    /**
     * The same list object is handed to the ArrayAdapter superclass, so removing from it here
     * changes what the adapter shows.
     */
    List<ECMediaData> data;
    /**
     * Pixel size for Picasso photo loads; the constructor sets the height equal to the width, so
     * photos are cropped square.
     */
    int mItemWidth;
    int mItemHeight=0;

    public ECDetailMediaAdapter(Context context, int layoutResourceId, List<ECMediaData> data, int mItemWidth) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.mItemWidth = mItemWidth;
        this.mItemHeight = mItemWidth;
    }

    /**
     * Stretches the source over a canvas of media_column_width by media_column_height, with each
     * dimension truncated to whole pixels, and clips it to a circle centred on the canvas whose
     * radius is half the smaller side. For example, 100 by 80 gives radius 40 centred at (49.5,
     * 39.5), and the corners are left transparent.
     */
    public Bitmap getRoundedShape(Context context, Bitmap scaleBitmapImage) {
        int targetWidth = (int) context.getResources().getDimension(R.dimen.media_column_width);
        int targetHeight = (int) context.getResources().getDimension(R.dimen.media_column_height);
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        // The clip must be set before drawing, so that only pixels inside the circle are written.
        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        canvas.drawBitmap(sourceBitmap,
                new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        MediaHolder holder = null;

        // A fresh row gets a new holder stored in its tag, while a recycled row keeps its holder
        // and only swaps the item, so the view lookups run once per row.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new MediaHolder(row, getItem(position));
            row.setTag(holder);
        } else {
            holder = (MediaHolder)row.getTag();
            holder.hMedia = getItem(position);
        }

        // Re-tagging on every bind makes a click resolve to the item the row shows at click time,
        // not the item it showed when it was first bound.
        holder.hClearMedia.setTag(holder);
        holder.hClearMedia.setOnClickListener((v) -> {
            MediaHolder mediaTag = (MediaHolder) v.getTag();
            if (mediaTag != null) {
                ECMediaData mediaData = mediaTag.hMedia;
                if (mediaData != null) {
                    data.remove(mediaData);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ECAdapterUpdateEvent());
                }
            }
        });

        // Type names are compared ignoring case. Any exception while loading, including a null
        // type, drops to the launcher icon below.
        if (holder.hMedia.url != null) {
            try {
                if (holder.hMedia.type.equalsIgnoreCase("photo")) {
                    Picasso.get()
                            .load(holder.hMedia.url)
                            .placeholder(R.drawable.image_placeholder)
                            .resize(mItemWidth, mItemHeight).centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.hMediaIcon);
                    holder.hMediaTypeIcon.setVisibility(View.GONE);
                } else if (holder.hMedia.type.equalsIgnoreCase("video")) {
                    // Cancels any pending Picasso load into this recycled view, which could
                    // otherwise finish later and overwrite the video frame set synchronously
                    // below.
                    Picasso.get().cancelRequest(holder.hMediaIcon);
                    // Reads a micro-size frame from the item's url as a local file path, then
                    // clips it to a circle.
                    Bitmap myICon = ThumbnailUtils.createVideoThumbnail(holder.hMedia.url,
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    myICon = getRoundedShape(context, myICon);
                    holder.hMediaIcon.setImageBitmap(myICon);
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);

                } else if (holder.hMedia.type.equalsIgnoreCase("audio")) {
                    // The type badge is shown for video and audio and hidden for photos.
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(R.drawable.ic_media_audio)
                            .placeholder(R.drawable.image_placeholder)
                            .resize(context.getResources().getDimensionPixelSize(R.dimen.media_column_width),
                                    context.getResources().getDimensionPixelSize(R.dimen.media_column_height)
                            ).centerInside()
                            .transform(new CircleTransform())
                            .into(holder.hMediaIcon);
                }
            } catch (Exception e) {
                Timber.log(Log.ERROR, e.getMessage());
                holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
        }
        return row;
    }


    public static class MediaHolder {
        public ECMediaData hMedia;
        ImageView hMediaIcon;
        ImageView hClearMedia;
        ImageView hMediaTypeIcon;

        public MediaHolder(View itemView, ECMediaData eventData) {
            hMedia = eventData;
            hMediaIcon = itemView.findViewById(R.id.mediaImageButton);
            hClearMedia = itemView.findViewById(R.id.clear_media);
            hMediaTypeIcon = itemView.findViewById(R.id.media_type_icon);
        }
    }
}
