/*
 * Robolectric tests for the transition step, RecordPreviewFragment. Setup writes an empty track
 * into AppConfig.MUSIC_DIR and starts the editor with two photos in external storage. It gives the
 * track 60 s in the shadow metadata retriever and the shadow media player, picks it in the music
 * grid and clicks menu_delete. The tests cover tile choice, timed playback with the music,
 * stopping by touch, the watermark dialog with its SharedPreferences, and moving on to the share
 * step or back to music. tile() forces the thumbnail list to lay out so that view holders exist.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.nordetix.picsflow.activity.EditorFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.activity.EditorFixture;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.recordview.FadeTransition;
import com.nordetix.recordview.RecordLayout;
import com.nordetix.recordview.Transition;
import com.nordetix.recordview.TransitionView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The transition step, reached as the app reaches it: two photos, a track, the music step's NEXT. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordPreviewFragmentTest {
    private EditActivity activity;
    private AudioFragment music;
    private RecordPreviewFragment preview;

    @Before
    public void openTransitionStep() throws Exception {
        // An empty file is enough, because the shadows registered below supply the track's length.
        File track = new File(AppConfig.MUSIC_DIR, "tone.mp3");
        track.getParentFile().mkdirs();
        new FileOutputStream(track).close();
        activity = EditorFixture.start(EditorFixture.writePhotos(Environment.getExternalStorageDirectory(), 2));
        activity.showAudioFragment();
        idle(0);
        music = EditorFixture.fragment(activity, AudioFragment.class);
        String path = music.musicItems.get(0).getFile().getPath();
        // Both shadows are keyed by the file path: the retriever reports the 60000 ms duration,
        // and the player can prepare and play the track.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((GridView) music.getView().findViewById(R.id.music_grid)).performItemClick(null, 0, 0);
        music.getView().findViewById(R.id.menu_delete).performClick();
        preview = EditorFixture.fragment(activity, RecordPreviewFragment.class);
        // The switch to the preview step may be posted rather than immediate, so the test waits
        // until the fragment is visible.
        EditorFixture.waitUntil(() -> preview.isVisible());
    }

    @Test
    public void choosingATileSetsTheLevelAndMovesTheFrame() {
        // The transition type starts at 0, and choosing tile 5 sets it to 5.
        assertEquals(0, activity.getTransitionType());
        tile(5).itemView.performClick();
        idle(0);
        assertEquals(5, activity.getTransitionType());
        assertEquals(View.VISIBLE, tile(5).itemView.findViewById(R.id.selection_frame).getVisibility());
        assertEquals(View.INVISIBLE, tile(0).itemView.findViewById(R.id.selection_frame).getVisibility());
    }

    @Test
    public void playRunsTheChosenTransitionWithTheMusicThenReturnsToTheFirstPhoto() {
        tile(1).itemView.performClick();
        View play = preview.getView().findViewById(R.id.play);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(music.mediaPlayer.isPlaying());

        // 15 s over 2 photos: each photo stays (15000 - 2 * 500) / 2 = 7000 ms before its transition
        idle(7000);
        RecordLayout layout = (RecordLayout) preview.getView().findViewById(R.id.record_layout);
        Transition transition = ((TransitionView) layout.getChildAt(0)).getTransition();
        assertTrue(transition instanceof FadeTransition);
        // The transition runs from the first item's thumbnail to the second item's.
        assertSame(((EditState) preview.items.get(0)).getThumbnail(), transition.getFromBitmap());
        assertSame(((EditState) preview.items.get(1)).getThumbnail(), transition.getToBitmap());

        // 500 ms of transition frames, then the last photo's 7000 ms
        idle(7600);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(layout.getChildAt(0) instanceof ImageView);
        assertFalse(music.mediaPlayer.isPlaying());
    }

    @Test
    public void touchingThePreviewStopsItAndTheMusic() {
        View play = preview.getView().findViewById(R.id.play);
        RecordLayout layout = (RecordLayout) preview.getView().findViewById(R.id.record_layout);
        play.performClick();
        idle(1000);
        layout.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(music.mediaPlayer.isPlaying());

        // Played again: the stopped run's step (due at 7000 ms) is gone, so the first photo still shows.
        play.performClick();
        // The first run started at 0, so its step due at 7000 ms would fall 6000 ms into this
        // second run, inside this 6500 ms idle. The first photo still showing proves that step was
        // removed.
        idle(6500);
        Drawable shown = ((ImageView) layout.getChildAt(0)).getDrawable();
        assertSame(((EditState) preview.items.get(0)).getThumbnail(), ((BitmapDrawable) shown).getBitmap());
    }

    @Test
    public void watermarkDialogSavesACustomText() {
        AlertDialog dialog = openWatermarkDialog();
        dialog.findViewById(R.id.rbn_watermark_customer).performClick();
        ((EditText) dialog.findViewById(R.id.edt_watermark_text)).setText("Summer 2026");
        dialog.findViewById(R.id.btn_watermark_save).performClick();

        // Saving a custom text closes the dialog, shows the text in the preview and stores type 1
        // with the text under WatermarkInfo.
        assertFalse(dialog.isShowing());
        assertEquals("Summer 2026", watermark());
        SharedPreferences prefs = activity.getSharedPreferences("WatermarkInfo", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("type", 0));
        assertEquals("Summer 2026", prefs.getString("watermark", null));
    }

    @Test
    public void watermarkDialogRefusesAnEmptyTextAndKeeps40Characters() {
        AlertDialog dialog = openWatermarkDialog();
        dialog.findViewById(R.id.rbn_watermark_customer).performClick();
        EditText edit = (EditText) dialog.findViewById(R.id.edt_watermark_text);
        edit.setText("   ");
        dialog.findViewById(R.id.btn_watermark_save).performClick();
        // Whitespace-only text keeps the dialog open, shows the toast and leaves the default
        // watermark in place.
        assertTrue(dialog.isShowing());
        assertEquals("水印不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("PicsFlow", watermark());

        // The field holds 40 characters, and an appended 41st character is dropped.
        edit.setText("0123456789012345678901234567890123456789");
        edit.setSelection(40);
        edit.append("X");
        assertEquals("0123456789012345678901234567890123456789", edit.getText().toString());
    }

    @Test
    public void nextOpensTheShareStep() {
        // The saveimage control moves on to the share step.
        preview.getView().findViewById(R.id.saveimage).performClick();
        idle(0);
        assertTrue(EditorFixture.fragment(activity, ShareFragment.class).isVisible());
    }

    @Test
    public void upAndBackReturnToTheMusicStep() {
        // Up returns to the music step. The preview is then reopened so the Back key can be
        // checked the same way.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(0);
        assertTrue(music.isVisible());
        activity.showPreviewFragment();
        idle(0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertTrue(music.isVisible());
    }

    private AlertDialog openWatermarkDialog() {
        shadowOf(activity).clickMenuItem(R.id.watermark);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String watermark() {
        return ((TextView) preview.getView().findViewById(R.id.watermark)).getText().toString();
    }

    private RecyclerView.ViewHolder tile(int position) {
        RecyclerView list = (RecyclerView) preview.getView().findViewById(R.id.thumbnail_list);
        // An exact 720 × 200 measure and layout makes the RecyclerView create holders. Scrolling
        // and idling then bring the asked-for tile into view.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 200);
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position);
    }

}
