/*
 * Runs the photo-to-video editor end to end under Robolectric and checks the video export of its
 * share step. openEditor fills the music folder with one silent MP3, writes three solid-colour
 * JPEGs and starts EditActivity on them. openShareStep then walks the duration, audio and
 * transitions steps to the share step at a length of 3 s. Each test clicks a share control and
 * waits in waitUntil, which pumps the main looper while the export's AsyncTask runs. It then
 * inspects the MP4 with mp4parser, or the started intents, toasts, notifications and open file
 * descriptors. The activity and share fields are set only by openEditor, so every test calls it
 * first, directly or through openShareStep.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.activity.EditorFixture;
import com.nordetix.picsflow.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Robolectric runner supplies the Android framework, and native graphics mode makes Bitmap
 * compress, decode and getPixel do real work, which the colour check on exported frames depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExportTest {
    /**
     * Set by openEditor and replaced on each call; the tests read it only after that.
     */
    private EditActivity activity;
    /**
     * The editor's ShareFragment, found by openEditor; after an export the tests read its
     * shareTask, photos and videoPath.
     */
    private ShareFragment share;

    /** An ID3v2 tag, then MPEG-1 layer III frames of silence, 48 kHz mono 32 kb/s: 96 bytes, 24 ms each. */
    private static void writeSilentMp3(File file, int frames) throws Exception {
        // Only the first four bytes are set and the other 92 stay zero; this one array is written
        // again for every frame.
        byte[] frame = new byte[96];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = 0x14;
        frame[3] = (byte) 0xC0;
        FileOutputStream out = new FileOutputStream(file);
        // The tag header is followed at once by 16 zero bytes, and the audio frames start after
        // them.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 16});
        out.write(new byte[16]);
        // At 24 ms a frame, the 400 frames that openEditor asks for make 9.6 s, the same 9600 ms
        // that openShareStep registers for this file.
        for (int i = 0; i < frames; i++) {
            out.write(frame);
        }
        out.close();
    }

    /**
     * Polls done up to 2400 times, 25 ms apart, so about 60 s in all. Each round first idles the
     * main looper, so work posted back from worker threads, such as an AsyncTask's completion
     * callback, gets delivered.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle after the loop, then the assertion turns a timeout into a test failure
        // instead of letting the test go on with unfinished work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private void openEditor() throws Exception {
        // The music grid lists only this track (item 0).
        File musicDir = new File(AppConfig.MUSIC_DIR);
        musicDir.mkdirs();
        // Deleting leftovers from earlier tests is what keeps the new track the only entry.
        for (File old : musicDir.listFiles()) {
            old.delete();
        }
        writeSilentMp3(new File(musicDir, "tone.mp3"), 400);
        ArrayList<String> paths = new ArrayList<>();
        // Photo i is a 320x320 JPEG of one colour: photo 0 is red, 1 green and 2 blue. The
        // cross-fade test reads the red-to-green blend back from an exported frame.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            File photo = new File(Environment.getExternalStorageDirectory(), "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            FileOutputStream out = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(photo.getPath());
        }
        // The editor receives its photos as file paths in the imagepathlist extra, in this order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putStringArrayListExtra("imagepathlist", paths);
        // setup drives the activity to a resumed, visible state, so its fragments exist when the
        // share fragment is looked up next.
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        share = EditorFixture.fragment(activity, ShareFragment.class);
    }

    /** Three photos through the steps to the share step, at the shortest length (3 s = 60 frames). */
    private void openShareStep(boolean withMusic) throws Exception {
        openEditor();
        // Photos load off the main thread, so the steps begin only once the third photo's original
        // bitmap is present.
        waitUntil(() -> share.photos.get(2).getOriginal() != null);

        // Showing a step posts fragment work; idling the main looper runs it before the fragment's
        // view is read.
        activity.showDurationFragment();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) EditorFixture.fragment(activity, DurationFragment.class).getView().findViewById(R.id.duration_bar)).setProgress(0);
        assertEquals(3f, activity.getTotalDuration(), 0f);

        activity.showAudioFragment();
        shadowOf(Looper.getMainLooper()).idle();
        AudioFragment audio = EditorFixture.fragment(activity, AudioFragment.class);
        if (withMusic) {
            // The shadow retriever does not read the file, so the track's length is registered for
            // its path before the grid click picks it.
            ShadowMediaMetadataRetriever.addMetadata(AppConfig.MUSIC_DIR + "tone.mp3",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "9600");
            GridView grid = (GridView) audio.getView().findViewById(R.id.music_grid);
            // Position 0 is tone.mp3; the assertion confirms that the activity now holds an audio
            // choice.
            grid.performItemClick(null, 0, 0);
            assertTrue(activity.getAudioInfo() != null);
        }
        // With or without music, this click leaves the audio step, and the next wait returns once
        // the transitions step is visible.
        audio.getView().findViewById(R.id.menu_delete).performClick();
        RecordPreviewFragment transitions = EditorFixture.fragment(activity, RecordPreviewFragment.class);
        waitUntil(transitions::isVisible);
        transitions.getView().findViewById(R.id.saveimage).performClick();
        waitUntil(share::isVisible);
    }

    private void waitForExport() throws InterruptedException {
        // AsyncTask sets FINISHED only after onPostExecute or onCancelled has run on the main
        // thread, which waitUntil keeps idling. So this wait also covers a cancelled export.
        waitUntil(() -> share.shareTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** How many of this process's open files are among these. */
    private static int openFilesAmong(List<Path> files) throws IOException {
        int count = 0;
        // On Linux each entry of /proc/self/fd is a symbolic link from an open descriptor to the
        // file it refers to, so reading the links lists the open files of this process.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // The links hold resolved absolute paths, so the caller must pass paths in the
                    // same form, as toRealPath gives.
                    if (files.contains(Files.readSymbolicLink(fd))) {
                        count++;
                    }
                } catch (IOException closedMeanwhile) {
                    // closed since the listing
                }
            }
        }
        return count;
    }

    /**
     * Returns the first track whose handler type matches, or null when the movie has none. vide
     * and soun are the MP4 handler types for video and sound.
     */
    private static Track track(Movie movie, String handler) {
        for (Track t : movie.getTracks()) {
            if (handler.equals(t.getHandler())) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void saveExportsVideoWithTheChosenTrack() throws Exception {
        openShareStep(true);
        share.getView().findViewById(R.id.share_more).performClick();
        waitForExport();

        // The success toast and a progress text of 100% show that the task ran to the end and was
        // not cancelled.
        assertEquals(activity.getString(R.string.success_generate_video), ShadowToast.getTextOfLatestToast());
        assertEquals("100%", ((TextView) share.shareTask.progressDialog.findViewById(R.id.progress_text)).getText().toString());
        assertTrue(activity.isVideoSaved());
        // videoPath names the file just exported; mp4parser reads it back so the muxed tracks can
        // be checked.
        Movie movie = MovieCreator.build(share.videoPath);
        Track video = track(movie, "vide");
        // Each video frame is one sample, so 60 samples means the full 3 s was encoded.
        assertEquals(60, video.getSamples().size());
        // The output frame is 480x480, while the source photos are 320x320.
        assertEquals(480, (int) video.getTrackMetaData().getWidth());
        assertEquals(480, (int) video.getTrackMetaData().getHeight());
        Track sound = track(movie, "soun");
        // Duration divided by timescale gives seconds: the 9.6 s track comes out at the 3 s video
        // length, within 0.05 s.
        double seconds = sound.getDuration() / (double) sound.getTrackMetaData().getTimescale();
        assertEquals(3.0, seconds, 0.05);

        // With the video saved, done finishes the activity at once;
        // backstageGoesHomeAndCancelStopsTheExport checks the other branch.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crossFadeFramesStayOpaqueAndNoFrameFileIsLeftOpen() throws Exception {
        openShareStep(false);
        // Back to the transitions, choose the cross-fade (tile 1), then on to share again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        RecordPreviewFragment transitions = EditorFixture.fragment(activity, RecordPreviewFragment.class);
        waitUntil(transitions::isVisible);
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 720x200 first; without that, findViewHolderForAdapterPosition would return null.
        RecyclerView tiles = (RecyclerView) transitions.getView().findViewById(R.id.thumbnail_list);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 720, 200);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        transitions.getView().findViewById(R.id.saveimage).performClick();
        waitUntil(share::isVisible);
        share.getView().findViewById(R.id.share_more).performClick();
        waitForExport();

        // One more frame of each kind, written as the export writes them: none stays open.
        Bitmap from = share.photos.get(0).getThumbnail();
        // Frame numbers from 100 up stay clear of the 60 frames the export wrote; each call leaves
        // a JPEG named after its number in TEMP_DIR.
        share.saveFrame(from, 100);
        // Effect n writes file 100 + n, so the nine effects fill files 101 to 109, after the 100
        // that saveFrame wrote.
        for (int effect = 1; effect <= 9; effect++) {
            share.applyEffect(effect, from, share.photos.get(1).getThumbnail(), 5, 100 + effect);
        }
        List<Path> written = new ArrayList<>();
        for (int index = 100; index <= 109; index++) {
            // toRealPath resolves any links, so these paths match what /proc/self/fd reports.
            written.add(Paths.get(AppConfig.TEMP_DIR, index + ".jpg").toRealPath());
        }
        // No descriptor of this process points at any of the ten files, so every writer closed its
        // stream.
        assertEquals(0, openFilesAmong(written));

        // Red photo 0 at frame 0, its 11 blends to green photo 1 at frames 14..24: 19 is halfway.
        int half = BitmapFactory.decodeFile(AppConfig.TEMP_DIR + "19.jpg").getPixel(320, 320);
        // A half blend of pure red and pure green is about 128 in both channels; allowing 12
        // either way, a frame that came out dark fails here.
        assertEquals(128, Color.red(half), 12);
        assertEquals(128, Color.green(half), 12);
    }

    @Test
    public void promotedAppCardOpensTheStorePageOfAMissingApp() throws Exception {
        // Only the editor is opened, and the share step is shown directly, without going through
        // the other steps or an export.
        openEditor();
        activity.showShareFragment();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) share.getView().findViewById(R.id.app_name);
        // A non-empty name shows that the promoted card was filled in when the fragment was shown.
        assertFalse(name.getText().toString().isEmpty());

        share.getView().findViewById(R.id.app_layout).performClick();
        // The shadow records the started intent instead of launching anything; it must be a VIEW
        // of a market details URI whose id is the fragment's linkUrl.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + share.linkUrl, market.getDataString());
    }

    @Test
    public void instagramSendsTheVideoWithoutMusicToInstagram() throws Exception {
        // Registering a package under this name in the shadow package manager makes it count as
        // installed. The second share button tried later has no such package.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        openShareStep(false);
        share.getView().findViewById(R.id.instagram).performClick();
        // The send intent is checked only after the export has finished.
        waitForExport();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("video/mp4", sent.getType());
        // The stream extra must be a file URI of the exported video path.
        assertEquals(Uri.fromFile(new File(share.videoPath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        Movie movie = MovieCreator.build(share.videoPath);
        assertEquals(60, track(movie, "vide").getSamples().size());
        // openShareStep(false) chose no music, so the file has no sound track at all.
        assertNull(track(movie, "soun"));

        // Exported and unchanged: facebook re-shares at once, and a missing app gives its tip.
        share.getView().findViewById(R.id.facebook).performClick();
        assertEquals(activity.getString(R.string.facebook_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backstageGoesHomeAndCancelStopsTheExport() throws Exception {
        openShareStep(false);
        // Counting the mp4 files in DEFAULT_DIR before and after the cancel shows that the
        // cancelled export adds none.
        File dir = new File(AppConfig.DEFAULT_DIR);
        share.getView().findViewById(R.id.share_more).performClick();
        // The count is taken right after the click, before the looper is idled.
        int videosBefore = dir.list((d, name) -> name.endsWith(".mp4")).length;

        // The backstage button of the progress dialog is pressed while the export task exists; the
        // shadows record the home intent and the notification instead of acting on them.
        share.shareTask.progressDialog.findViewById(R.id.backstage_btn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow notification manager counts posted notifications, and exactly one must be
        // present.
        assertEquals(1, shadowOf(manager).size());

        // Cancel ends the task, and waitForExport still returns because FINISHED is set after
        // cancellation too.
        share.shareTask.progressDialog.findViewById(R.id.cancel_btn).performClick();
        waitForExport();

        assertFalse(share.shareTask.progressDialog.isShowing());
        // The dialog is dismissed and the mp4 count is unchanged, so the cancelled export left no
        // video behind.
        assertEquals(videosBefore, dir.list((d, name) -> name.endsWith(".mp4")).length);
        assertFalse(activity.isVideoSaved());

        // Nothing exported: done asks first.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The latest dialog is showing and the activity is not finishing, the reverse of the saved
        // case.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
