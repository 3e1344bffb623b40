/*
 * Lists the exported clips found in AppConfig.DEFAULT_DIR as a grid of thumbnails and opens a
 * tapped one in an outside video player. onCreate sets up a toolbar that shows only a back arrow,
 * then fills items through loadItems before the adapter is built. The grid's clicks go to
 * onItemClick, which reads the same list by position.
 */
package com.nordetix.picsflow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.adapter.VideoThumbAdapter;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.ThumbnailItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "My videos": the videos the export wrote to AppConfig.DEFAULT_DIR, newest first, in a grid of
 * thumbnails. Tapping one plays it in the system's video player.
 */
public class VideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate and handed to VideoThumbAdapter, so a grid position is an index into
     * this list.
     */
    private List<ThumbnailItem> items = new ArrayList<ThumbnailItem>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        loadItems();
        GridView gridView = (GridView) findViewById(R.id.video_grid);
        // When loadItems found no matching file, or the folder is missing, video_empty is shown
        // instead of the grid.
        gridView.setEmptyView(findViewById(R.id.video_empty));
        gridView.setAdapter(new VideoThumbAdapter(this, items));
        gridView.setOnItemClickListener(this);
    }

    /**
     * One item per exported file picsflow_<time>.mp4; the item name is the file's absolute path,
     * which ThumbLoadTask reads. Names sort by time, so the newest comes first.
     */
    private void loadItems() {
        String[] names = new File(AppConfig.DEFAULT_DIR).list();
        // list() returns null when the folder does not exist or cannot be read; the list then
        // stays empty.
        if (names == null) {
            return;
        }
        Arrays.sort(names, Collections.reverseOrder());
        for (String name : names) {
            // Any other file in the folder, with another prefix or extension, gets no item.
            if (name.startsWith("picsflow_") && name.endsWith(".mp4")) {
                ThumbnailItem item = new ThumbnailItem();
                item.setName(new File(AppConfig.DEFAULT_DIR, name).getAbsolutePath());
                items.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The stored absolute path becomes a file URI with an explicit MIME type, so the system
        // can offer a video player for it.
        intent.setDataAndType(Uri.fromFile(new File(items.get(position).getName())), "video/mp4");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; every other item goes to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
