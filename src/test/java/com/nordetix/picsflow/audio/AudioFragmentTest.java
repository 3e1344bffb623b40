/*
 * Robolectric tests of AudioFragment, the editor's music step, reached by starting EditActivity
 * with generated photos and pressing NEXT on the duration step. Track metadata and playback come
 * from registrations that describe makes with ShadowMediaMetadataRetriever and ShadowMediaPlayer,
 * so a track must be described before it is chosen or picked. The tests cover the track grid and
 * picker cell, refused picks, a track that fails to load, the start point set by dragging, the
 * timed stop, the scrolling strip, and clearing the music. openMusicStep sets activity and audio,
 * and every helper below relies on them.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nordetix.picsflow.activity.EditorFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.activity.EditorFixture;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.EditState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioFragmentTest {
    /**
     * Holds the generated photos and the picked files, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditActivity activity;
    private AudioFragment audio;

    /** Starts the editor with count photos, sets the video length step, and presses the duration step's NEXT. */
    private void openMusicStep(int count, Integer durationStep) throws Exception {
        // start returns once the loading dialog has closed.
        activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), count));
        activity.showDurationFragment();
        // 50 ms of looper time lets the fragment transaction commit before its view is read.
        idle(50);
        View duration = EditorFixture.fragment(activity, DurationFragment.class).getView();
        // Null keeps the bar at its default, while 0 gives the shortest length, which the tests
        // below expect to be 1 s per photo.
        if (durationStep != null) {
            ((SeekBar) duration.findViewById(R.id.duration_bar)).setProgress(durationStep);
        }
        duration.findViewById(R.id.saveimage).performClick();
        idle(50);
        audio = EditorFixture.fragment(activity, AudioFragment.class);
        assertTrue(audio.isVisible());
    }

    /** Registers what the media framework reads from a track: 5 s of metadata, a player that can play a minute. */
    private static void describe(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Tone " + new File(path).getName());
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "PicsFlow");
        // The player is given 60000 ms with no preparation delay, apart from the 5000 ms the
        // metadata reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private GridView grid() {
        return (GridView) audio.getView().findViewById(R.id.music_grid);
    }

    private String chooseCell(int position) {
        // The path comes from the fragment's own list and is described before the click, so values
        // read on choosing are the ones registered here.
        String path = audio.musicItems.get(position).getFile().getPath();
        describe(path);
        // performItemClick needs the laid-out child at that position, which exists only while
        // every cell fits on screen.
        grid().performItemClick(grid().getChildAt(position), position, position);
        idle(50);
        return path;
    }

    private int visibility(int id) {
        return audio.getView().findViewById(id).getVisibility();
    }

    @Test
    public void gridListsCopiedTracksAndPickerCellAndChoosingOneSetsTheAudioInfo() throws Exception {
        // Other tests may leave their own track in the shared folder: only the bundled ones stay.
        for (File other : new File(AppConfig.MUSIC_DIR).listFiles((dir, name) -> !name.startsWith("track_"))) {
            // Only names starting with track_ survive, so the folder holds just the bundled
            // tracks.
            other.delete();
        }
        // a renamed entry moves in the folder listing, so that is not in name order by chance
        File first = new File(AppConfig.MUSIC_DIR, "track_01.mp3");
        File moved = new File(AppConfig.MUSIC_DIR, "moved");
        assertTrue(first.renameTo(moved) && moved.renameTo(first));
        openMusicStep(1, null);
        File[] copied = new File(AppConfig.MUSIC_DIR).listFiles();
        // 9 bundled tracks plus one picker cell give 10 cells, all laid out as children.
        assertEquals(9, copied.length);
        assertEquals(10, grid().getAdapter().getCount());
        assertEquals(10, grid().getChildCount());
        // Cells 0 to 8 must be non-empty .mp3 files of the music folder in track order, so i = 3
        // expects track_04.mp3.
        for (int i = 0; i < 9; i++) {
            File file = audio.musicItems.get(i).getFile();
            assertEquals(new File(AppConfig.MUSIC_DIR).getCanonicalPath(), file.getParentFile().getCanonicalPath());
            assertTrue(file.getName().endsWith(".mp3") && file.length() > 0);
            // icon n goes with track n
            assertEquals(String.format("track_%02d.mp3", i + 1), file.getName());
        }
        // Cell 9 has no file, because it is the picker cell.
        assertNull(audio.musicItems.get(9).getFile());
        // nothing chosen yet: only the hint shows
        assertEquals(View.VISIBLE, visibility(R.id.nothing_label_tv));
        assertEquals(View.INVISIBLE, visibility(R.id.audio_play_button));
        assertNull(activity.getAudioInfo());

        String path = chooseCell(3);
        assertEquals(path, activity.getAudioInfo().getPath());
        // 5000 is the duration that describe registered, shown as "0s/5s" before any start offset.
        assertEquals(5000, activity.getAudioInfo().getDuration());
        assertEquals("PicsFlow", activity.getAudioInfo().getArtist());
        // Only the chosen cell shows its check mark.
        assertEquals(View.VISIBLE, grid().getChildAt(3).findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.check).getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.audio_play_button));
        assertEquals("0s/5s", ((TextView) audio.getView().findViewById(R.id.audio_duration_label)).getText().toString());
        assertEquals(activity.getAudioInfo().getTitle(),
                ((TextView) audio.getView().findViewById(R.id.audio_title_label)).getText().toString());

        // the last cell opens the system picker for any audio file
        grid().performItemClick(grid().getChildAt(9), 9, 9);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
    }

    @Test
    public void ownPickedTrackIsTakenAndWrongFileTypesAreRefused() throws Exception {
        openMusicStep(1, null);
        // A bundled track is chosen first, so each refused pick can be checked against it.
        chooseCell(0);
        File own = folder.newFile("own.mp3");
        FileOutputStream out = new FileOutputStream(own);
        // own.mp3 gets both content and a description, and the other picks each lack one of them.
        out.write(new byte[] {1, 2, 3});
        out.close();
        describe(own.getPath());

        // The .wav file is refused by type, and the bundled choice stays.
        pick(Uri.fromFile(folder.newFile("voice.wav")));
        assertEquals(activity.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast());
        assertEquals(audio.musicItems.get(0).getFile().getPath(), activity.getAudioInfo().getPath());

        ShadowToast.reset();
        // A zero-length .mp3 is refused as well.
        pick(Uri.fromFile(folder.newFile("empty.mp3")));
        assertEquals(activity.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast());

        // a file whose track info cannot be read leaves the chosen track in place
        ShadowToast.reset();
        File broken = folder.newFile("broken.mp3");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        pick(Uri.fromFile(broken));
        assertEquals(activity.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast());
        assertEquals(audio.musicItems.get(0).getFile().getPath(), activity.getAudioInfo().getPath());

        ShadowToast.reset();
        // An accepted pick shows no toast and replaces the chosen path with the picked file's
        // path.
        pick(Uri.fromFile(own));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(own.getPath(), activity.getAudioInfo().getPath());
        // the bundled cell is no longer checked
        assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.check).getVisibility());
    }

    @Test
    public void aTrackThatFailsToLoadIsReportedAndNotPlayed() throws Exception {
        openMusicStep(1, null);
        String path = chooseCell(0);
        // The registered exception makes loading this path fail, so play must report
        // error_pick_audio and keep the play icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        audio.getView().findViewById(R.id.audio_play_button).performClick();
        assertEquals(activity.getString(R.string.error_pick_audio), ShadowToast.getTextOfLatestToast());
        assertFalse(audio.mediaPlayer.isPlaying());
        // getCreatedFromResId tells which drawable resource the button shows.
        assertEquals(R.drawable.audio_play_selector, shadowOf(audio.playButton.getDrawable()).getCreatedFromResId());
    }

    private void pick(Uri uri) {
        // Cell 9 starts the picker for a result, and the request is answered with RESULT_OK and
        // the file URI, as if a user had chosen that file.
        grid().performItemClick(grid().getChildAt(9), 9, 9);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling lets the fragment handle the result before toasts and audio info are checked.
        idle(50);
    }

    @Test
    public void draggingTheCutViewSetsWhereTheMusicStarts() throws Exception {
        openMusicStep(1, null);
        chooseCell(0);
        View cut = audio.getView().findViewById(R.id.cut_view);
        // the screen is 720 px wide; half a screen is 7500 ms, so dragging 180 px left starts at 3750 ms
        touch(cut, MotionEvent.ACTION_DOWN, 600);
        // 600 − 420 = 180 px, and 180 / 360 × 7500 ms = 3750 ms.
        touch(cut, MotionEvent.ACTION_MOVE, 420);
        touch(cut, MotionEvent.ACTION_UP, 420);
        assertEquals(3.75f, activity.getAudioStartSeconds(), 0.001f);
        // The label shows whole seconds, so 3750 ms reads as 3s.
        assertEquals("3s/5s", ((TextView) audio.getView().findViewById(R.id.audio_duration_label)).getText().toString());

        audio.getView().findViewById(R.id.audio_play_button).performClick();
        // Playback must begin at the start point, and the 20 ms margin covers the 10 ms of looper
        // time.
        idle(10);
        assertTrue(audio.mediaPlayer.isPlaying());
        assertEquals(3750, audio.mediaPlayer.getCurrentPosition(), 20);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x varies; y stays at 40, and the down time and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 40, 0));
    }

    @Test
    public void playStopsByItselfAtTheEndOfTheVideoLength() throws Exception {
        // one photo at the shortest length: 1 s, the strip fits the screen, the timer thread runs
        openMusicStep(1, 0);
        assertEquals(1f, activity.getTotalDuration(), 0f);
        chooseCell(1);
        audio.getView().findViewById(R.id.audio_play_button).performClick();
        assertTrue(audio.mediaPlayer.isPlaying());
        // scrollToEnd is false with one photo and true with seven in the next test.
        assertFalse(audio.scrollToEnd);
        long started = System.currentTimeMillis();
        EditorFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !audio.mediaPlayer.isPlaying();
            }
        });
        // At least 900 ms of wall time for a 1 s length shows that the stop follows real time,
        // while waitUntil gives up after 15 s.
        assertTrue(System.currentTimeMillis() - started >= 900);
        // play again works: the preview was stopped, not left marked as playing
        audio.getView().findViewById(R.id.audio_play_button).performClick();
        assertTrue(audio.mediaPlayer.isPlaying());
    }

    @Test
    public void playScrollsALongStripOverTheVideoLengthThenPauses() throws Exception {
        // seven photos (448 dp) on a 360 dp screen at the shortest length, 7 s: the strip scrolls to its end
        openMusicStep(7, 0);
        // Step 0 gives 1 s per photo, so seven photos give 7 s.
        assertEquals(7f, activity.getTotalDuration(), 0f);
        chooseCell(2);
        // frames then run only as the test clock moves, ten a second
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        audio.getView().findViewById(R.id.audio_play_button).performClick();
        assertTrue(audio.scrollToEnd);
        // 3500 ms is half of 7 s, so the strip should be about halfway.
        idle(3500);
        assertTrue(audio.mediaPlayer.isPlaying());
        // scrollX over getMaxScroll gives the scrolled share, and the 0.35 to 0.65 window allows
        // for the 100 ms frame steps.
        float half = audio.scrollX / audio.getMaxScroll();
        assertTrue("scrolled " + half, half > 0.35f && half < 0.65f);
        // 3500 + 4000 = 7500 ms passes the 7 s end: playback must be paused, the button must show
        // ic_audio_stop, and the strip must be back at 0.
        idle(4000);
        assertEquals(R.drawable.ic_audio_stop, shadowOf(audio.playButton.getDrawable()).getCreatedFromResId());
        assertFalse(audio.mediaPlayer.isPlaying());
        assertEquals(0, audio.scrollX);
    }

    @Test
    public void clearRemovesTheMusicAndNextRendersThumbnailsForTheTransitionStep() throws Exception {
        openMusicStep(2, null);
        chooseCell(0);
        // Clearing must drop the audio info and reset the hint, the clear button and the check
        // marks.
        audio.getView().findViewById(R.id.audio_clear_button).performClick();
        idle(50);
        assertNull(activity.getAudioInfo());
        assertEquals(View.VISIBLE, visibility(R.id.nothing_label_tv));
        assertEquals(View.INVISIBLE, visibility(R.id.audio_clear_button));
        assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.check).getVisibility());

        // menu_delete moves on to the next step, and waitUntil allows the thumbnail work up to 15
        // s.
        audio.getView().findViewById(R.id.menu_delete).performClick();
        EditorFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return EditorFixture.fragment(activity, RecordPreviewFragment.class).isVisible();
            }
        });
        assertFalse(audio.isVisible());
        // photos is read as plain Objects and cast, and every photo needs a 640 px wide thumbnail
        // once the next step shows.
        for (Object state : audio.photos) {
            assertNotNull(((EditState) state).getThumbnail());
            assertEquals(640, ((EditState) state).getThumbnail().getWidth());
        }
    }
}
