/*
 * Grid adapter for video thumbnails in VideoActivity. Each cell is a recycled view whose
 * ThumbHolder keeps its ImageView, and each item is a ThumbnailItem. A cell whose item has no
 * bitmap yet shows a placeholder and starts a ThumbLoadTask. The task stores the bitmap and calls
 * notifyDataSetChanged, so the cell is drawn again with the real image.
 */
package com.nordetix.picsflow.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.VideoActivity;
import com.nordetix.picsflow.model.ThumbnailItem;
import com.nordetix.picsflow.util.AppUtils;

import java.util.List;

public class VideoThumbAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;
    int thumbWidth;

    public VideoThumbAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((VideoActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three columns with four 8dp gaps. On a 1080px-wide screen where 8dp is 24px, the width
        // is (1080 - 96) / 3 = 328px, used as both width and height of a thumbnail.
        this.thumbWidth = (int) ((displayMetrics.widthPixels - AppUtils.dpToPx(context, 8.0f) * 4) / 3.0f);
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the ThumbnailItem.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbHolder thumbHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.video_thumb_item, parent, false);
            thumbHolder = new ThumbHolder(this);
            thumbHolder.imageView = (ImageView) convertView.findViewById(R.id.video_thumb);
            convertView.setTag(thumbHolder);
        } else {
            thumbHolder = (ThumbHolder) convertView.getTag();
        }
        ThumbnailItem thumbnailItem = (ThumbnailItem) this.items.get(position);
        if (thumbnailItem.getBitmap() != null) {
            thumbHolder.imageView.setImageBitmap(thumbnailItem.getBitmap());
        } else {
            // The selected flag marks a load as started. Only the first getView call for an item
            // without a bitmap starts a task; later calls see the flag and just show the
            // placeholder.
            if (!thumbnailItem.isSelected()) {
                thumbnailItem.setSelected(true);
                new ThumbLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        thumbnailItem);
            }
            thumbHolder.imageView.setImageResource(R.mipmap.event_pic_load_failed);
        }
        return convertView;
    }
}
