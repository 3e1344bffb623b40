/*
 * Home screen. onCreate starts an app-list request when a network is connected, loads a popup ad,
 * picks a video file from AppConfig.VIDEO_SRC_DIR by screen width, wires the toolbar and buttons,
 * and counts launches to decide when to show a rating dialog. The video plays in a VideoView that
 * starts hidden behind a cover image and a play button. onClick reveals and starts it, and onStop
 * hides it again, so the cover is what shows after returning to this screen. Buttons open the
 * image picker, saved videos and a more-apps list. BACK needs two presses within two seconds to
 * end the process.
 */
package com.nordetix.picsflow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nordetix.ad.AdWrapper;
import com.nordetix.ad.adapter.AdType;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.task.AppsRequestTask;
import com.nordetix.apps.task.RequestMode;
import com.nordetix.http.AppLauncher;
import com.nordetix.picsflow.MyApplication;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.imagespick.LocalImagesPickActivity;
import com.nordetix.picsflow.util.AppUtils;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.HomeEvents;
import com.nordetix.picsflow.util.SettingEvents;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MainActivity";
    ImageView playButton;
    VideoView videoView;
    private AlertDialog rateDialog;
    /**
     * Kept so that onStop can cancel the request. It is null when there was no network at start,
     * or after the request was cancelled.
     */
    private AppsRequestTask loadTask;
    /**
     * Time of the last BACK press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    ImageView coverImage;
    private AdWrapper popupAd;
    private String videoPath;
    private FrameLayout videoContainer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The app-list request starts only with a network connection; otherwise loadTask stays
        // null.
        if (AppUtils.isNetworkConnected(this)) {
            this.loadTask = new AppsRequestTask(this, RequestMode.AUTO);
            this.loadTask.execute(new Void[0]);
        }
        // Any exception from creating or loading the ad is only printed, so the screen still
        // opens. popupAd can then be null, which onDestroy checks.
        try {
            this.popupAd = new AdWrapper(this, AdType.CUSTOM_POPUP);
            this.popupAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfig.initScreenMetrics(this);
        // initVideoPath must run before initViews, which passes videoPath to the VideoView only
        // when it is non-null.
        initVideoPath();
        initViews();
        // The "time" key counts every onCreate, and "type" holds a rating state. The dialog is
        // considered only while that state is below 2.
        SharedPreferences sharedPreferences = getSharedPreferences("EvaluationInfo", MODE_PRIVATE);
        int ratingState = sharedPreferences.getInt("type", 0);
        int launchCount = sharedPreferences.getInt("time", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("time", launchCount + 1);
        edit.commit();
        // The value is read back after commit, which writes synchronously, so launchCount is the
        // incremented count.
        launchCount = sharedPreferences.getInt("time", 0);
        // Shows on even counts above 3. A stored 3 becomes 4 and shows the dialog; 5 does not show
        // it; 6 shows it again.
        if (ratingState < 2 && launchCount > 3 && launchCount % 2 == 0) {
            if (this.rateDialog == null) {
                this.rateDialog = DialogFactory.createEvaluationDialog(this);
                this.rateDialog.show();
            } else if (!this.rateDialog.isShowing()) {
                this.rateDialog.show();
            }
        }
    }

    private void initVideoPath() {
        File file = new File(AppConfig.VIDEO_SRC_DIR);
        // A video is chosen only if the directory exists and lists at least one entry. A default
        // display width of 480 or less picks the 480 file, so a width of 720 picks the 640 file.
        if (file.exists() && file.list().length > 0) {
            if (getWindowManager().getDefaultDisplay().getWidth() <= 480) {
                this.videoPath = AppConfig.VIDEO_SRC_DIR + "picsflow_480.mp4";
            } else {
                this.videoPath = AppConfig.VIDEO_SRC_DIR + "picsflow_640.mp4";
            }
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.logo_ab);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOnMenuItemClickListener(new MainMenuItemListener(this));
        findViewById(R.id.photo_pick_btn).setOnClickListener(this);
        findViewById(R.id.video_result_btn).setOnClickListener(this);
        findViewById(R.id.home_bottom_more_btn).setOnClickListener(this);
        this.videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        this.playButton = (ImageView) findViewById(R.id.main_play_btn);
        this.playButton.setOnClickListener(this);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.videoView.setOnCompletionListener(new MainCompletionListener(this));
        this.videoView.setOnTouchListener(new MainTouchListener(this));
        this.videoView.setOnPreparedListener(new MainPreparedListener(this));
        if (this.videoPath != null) {
            this.videoView.setVideoPath(this.videoPath);
        }
        this.videoView.requestFocus();
        // The VideoView starts hidden behind the cover image and play button. Seeking to 1 ms
        // positions it at the start, and onResume repeats this.
        this.videoView.seekTo(1);
        this.videoView.setZOrderOnTop(true);
        this.videoView.setVisibility(View.GONE);
        this.coverImage = (ImageView) findViewById(R.id.cover_image);
    }

    /**
     * Every case falls through to the superclass, and its result is returned whatever was handled
     * here.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.main_menu_item_app_list:
                startActivity(new Intent(this, AndroidApplicationsActivity.class));
                HomeEvents.recordVideoAlbum(this);
                break;
            case R.id.main_menu_item_rate:
                AppLauncher.openAppPage(this, getPackageName());
                SettingEvents.recordRate(this);
                break;
            case R.id.main_menu_item_checkupdate:
                AppLauncher.openAppPage(this, getPackageName());
                SettingEvents.recordUpdate(this);
                break;
            case R.id.main_menu_item_feedback: {
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "PicFlow Feedback");
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                int width = defaultDisplay.getWidth();
                int height = defaultDisplay.getHeight();
                // The mail body is version:model directly followed by SDK
                // level:width*height:language:code. With width 1080 and height 1920, the middle
                // part reads 1080*1920.
                intent.putExtra("android.intent.extra.TEXT", getAppVersion() + ":" + Build.MODEL + Build.VERSION.SDK_INT
                        + ":" + width + "*" + height + ":language:" + getLanguage());
                startActivity(Intent.createChooser(intent, getString(R.string.send_email_to)));
                SettingEvents.recordFeedback(this);
                break;
            }
            case R.id.main_menu_item_share: {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.menu_share));
                intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_word));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(Intent.createChooser(intent, getTitle()), 20);
                SettingEvents.recordShare(this);
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    final String getLanguage() {
        return getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Returns the package's versionName, or an empty string if the package lookup fails.
     */
    final String getAppVersion() {
        String versionName;
        PackageManager packageManager = getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * Play reveals the VideoView and hides the play button and cover. The other buttons open
     * screens with their own enter and exit animations, and each case returns at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_play_btn:
                this.videoView.resume();
                this.videoView.start();
                this.videoView.setZOrderOnTop(true);
                this.playButton.setVisibility(View.GONE);
                this.coverImage.setVisibility(View.GONE);
                this.videoView.setVisibility(View.VISIBLE);
                HomeEvents.recordVideoPlay(this);
                return;
            case R.id.photo_pick_btn:
                Intent intent = new Intent(this, LocalImagesPickActivity.class);
                intent.setType("normal");
                startActivity(intent);
                HomeEvents.recordStart(this);
                overridePendingTransition(R.anim.open_next, R.anim.close_main);
                return;
            case R.id.video_result_btn:
                startActivity(new Intent(this, VideoActivity.class));
                overridePendingTransition(R.anim.open_video, R.anim.close_for_video);
                return;
            case R.id.home_bottom_more_btn:
                startActivity(new Intent(this, RCAppListActivity.class));
                HomeEvents.recordMore(this);
                overridePendingTransition(R.anim.open_more, R.anim.close_for_more);
                return;
            default:
                return;
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.videoView != null) {
            this.videoView.seekTo(1);
        }
    }

    protected void onStop() {
        super.onStop();
        // Only a task in RUNNING state is cancelled, with interruption allowed, and the field is
        // then cleared; a pending or finished task is left as is. The video is then paused and the
        // cover and play button shown again, undoing the play state set in onClick.
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        this.videoView.pause();
        this.playButton.setVisibility(View.VISIBLE);
        this.coverImage.setVisibility(View.VISIBLE);
        this.videoView.setVisibility(View.GONE);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The shared image loader's memory cache is emptied, and the popup ad is released if it
        // was created.
        MyApplication.imageLoader.clearMemoryCache();
        if (popupAd != null) {
            popupAd.release();
        }
    }

    /**
     * Example: a press at 10000 ms with a last press time of 0 shows the hint and stores 10000. A
     * second press at 11500 is 1500 ms later, so it reaches System.exit(0) and ends the process. A
     * press at 12001 or later would only show the hint again.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastBackPressTime > 2000) {
                    Toast.makeText(this, R.string.double_click_exit_word, Toast.LENGTH_SHORT).show();
                    this.lastBackPressTime = currentTimeMillis;
                    break;
                }
                System.exit(0);
            default:
                handled = super.onKeyDown(keyCode, keyEvent);
                break;
        }
        return handled;
    }

}
