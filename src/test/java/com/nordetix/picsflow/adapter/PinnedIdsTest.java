package com.nordetix.picsflow.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.IconItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The code names some resources by number; the generated R must hold them at those numbers. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void iconGridFindsItsImageByTheLiteralId() {
        Context context = RuntimeEnvironment.getApplication();
        IconItem item = new IconItem();
        item.setResId(R.drawable.sort_item_placeholder);
        IconGridAdapter adapter = new IconGridAdapter(context, Collections.singletonList(item));

        ImageView image = (ImageView) adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.musicIcon);

        assertNotNull(image.getDrawable());
        assertEquals(2131493000, R.id.musicIcon);
    }
}
