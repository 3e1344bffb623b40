/*
 * Turns the host's photos into numbered frames and encodes them with the native encoder into an
 * MP4, with audio when there is some. It then writes a watermarked JPEG cover, records the video
 * and may share it. The constructor does the setup on the calling thread: the progress dialog, an
 * emptied temp folder, the paint and the watermark position. buildVideo runs on a worker thread
 * and finishExport on the main thread. Progress from both the frame loop and the encoder callback
 * reaches the dialog, and the notification once it is shown. A volatile cancel flag, set by the
 * dialog's controls, is checked between steps.
 */
package com.nordetix.picsflow.audio;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.util.AppUtils;
import com.nordetix.picsflow.util.ShareEvents;
import com.nordetix.video.jni.RcVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** 视频导出任务 */
class VideoExportTask extends AsyncTask<Void, Integer, Void> implements
		com.nordetix.video.jni.ProgressListener {
	/**
	 * A mode of 0 adds no transition frames; any other value inserts 11 between neighbouring
	 * photos and is also passed to host.setupPaint.
	 */
	private int mode;
	private ShareTarget shareTarget;
	/**
	 * <p>
	 * 当前帧索引
	 */
	private int frameIndex;

	/**
	 * <p>
	 * 导出进度（百分比）
	 */
	private int progress;

	/**
	 * <p>
	 * 进度对话框
	 */
	AlertDialog progressDialog;
	private ProgressBar progressBar;
	private TextView percentText;

	/**
	 * <p>
	 * 视频导出图片逻辑处理类（NDK实现）
	 */
	RcVideo videoEncoder;

	/**
	 * It is written on the main thread by cancelExport and read by the worker, hence volatile;
	 * once set it is never cleared for this task.
	 */
	private volatile boolean cancelled = false;

	public void cancelExport() {
		cancelled = true;
	}

	final ShareFragment host;

	public VideoExportTask(ShareFragment host, int mode,
			ShareTarget shareTarget) {
		super();
		this.host = host;
		// host must be assigned before this call, because the dialog is built from its activity;
		// the call also resets progress to 0.
		showProgressDialog();
		// Only the files listed directly in the temp folder are deleted, so it starts empty for
		// this export's frames; missing folders are created.
		File tempDir = new File(AppConfig.TEMP_DIR);
		if (tempDir.exists()) {
			File[] files = tempDir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		} else {
			tempDir.mkdirs();
		}
		File videoDir = new File(AppConfig.DEFAULT_DIR);
		if (!videoDir.exists()) {
			videoDir.mkdirs();
		}
		File thumbDir = new File(AppConfig.VIDEO_THUMB_DIR);
		if (!thumbDir.exists()) {
			thumbDir.mkdirs();
		}

		this.mode = mode;
		this.shareTarget = shareTarget;
		host.setupPaint(mode);

		if (host.selectedFrames == null) {
			host.selectedFrames = new ArrayList<Integer>();
		}
		// The frame list is emptied so that indices from an earlier export are not reused.
		host.selectedFrames.clear();

		videoEncoder = new RcVideo(this);

		SharedPreferences shared = host.getActivity().getSharedPreferences(	"WatermarkInfo", Context.MODE_PRIVATE);
		int watermarkType = shared.getInt("type", 0);
		// Watermark type 0 uses the fixed text; any other type uses the stored text, which is
		// empty if none was saved.
		if (watermarkType == 0) {
			host.watermarkText = "PicsFlow";
		} else {
			host.watermarkText = shared.getString("watermark", "");
		}

		Typeface font = Typeface.createFromAsset(host.getActivity().getAssets(),
				"SOURCESANSPRO-BOLD.OTF");
		// Creates a new paint
		host.textPaint = new Paint();
		// text smoothing
		host.textPaint.setAntiAlias(true);
		host.textPaint.setDither(true);
		// need bilinear resizing
		host.textPaint.setFilterBitmap(true);
		// Text Size
		host.textPaint.setTextSize(24);
		// Shadow offset x, y and color
		host.textPaint.setShadowLayer(1, 1, 1, Color.BLACK);
		// Color of the text
		host.textPaint.setColor(Color.WHITE);
		// Typeface
		host.textPaint.setTypeface(font);

		// 水印文字放在右下角
		Rect watermarkBounds = new Rect();
		host.textPaint.getTextBounds(host.watermarkText, 0,
				host.watermarkText.length(), watermarkBounds);

		// The text sits at the bottom right of a 640 by 640 frame with an 8 dp margin. With bounds
		// left 0, width 100, top -20, height 20 and a 16 px margin, x is 524 and y is 624.
		host.textX = 640 - watermarkBounds.left
				- watermarkBounds.width() - AppUtils.dpToPx(host.getActivity(), 8.0F);
		host.textY = 640 - watermarkBounds.top
				- watermarkBounds.height() - AppUtils.dpToPx(host.getActivity(), 8.0F);
	}

	/** 创建导出通知 */
	final void buildNotification() {
		host.notificationManager = (NotificationManager) host.getActivity()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String intentStr = host.getResources().getString(R.string.export);
		String title = host.getResources().getString(R.string.result_notification_job_done);
		host.notification = new Notification(R.drawable.ic_launcher, intentStr
				+ title, System.currentTimeMillis());
		host.notification.contentView = new RemoteViews(host.getActivity()
				.getPackageName(), R.layout.update_layout);
		host.notification.contentView.setProgressBar(R.id.progressBar, 100,
				progress, false);
		host.notification.contentView.setTextViewText(R.id.progressText,
				progress + "%");
		// The ongoing and auto-cancel flags are combined, and a tap opens the host's activity
		// class as a launcher entry.
		host.notification.flags = Notification.FLAG_ONGOING_EVENT;
		host.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent clickInt = new Intent(host.getActivity(), host.getActivity().getClass());
		clickInt.setAction(Intent.ACTION_MAIN);
		clickInt.addCategory(Intent.CATEGORY_LAUNCHER);
		host.notification.contentIntent = PendingIntent.getActivity(host.getActivity(), 0,
				clickInt, 0);
	}

	/** 显示导出进度对话框 */
	public void showProgressDialog() {
		progressDialog = new AlertDialog.Builder(host.getActivity()).create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new ExportDialogKeyListener(this));
		progressDialog.show();
		Window window = progressDialog.getWindow();
		WindowManager windowManager = host.getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 90 percent of the display width, for example 972 on a 1080 pixel screen.
		lp.width = (int) (display.getWidth() * 0.9F);
		window.setContentView(R.layout.video_export_progress);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		progressBar = (ProgressBar) window.findViewById(R.id.export_progress);
		percentText = (TextView) window.findViewById(R.id.progress_text);
		TextView backstageBtn = (TextView) window
				.findViewById(R.id.backstage_btn);
		backstageBtn.setOnClickListener(new ShareClickListener(this));

		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new CancelClickListener(this));

		progress = 0;
	}

	/** 更新当前进度 */
	public void setProgress(int progress) {
		// Progress only rises. A value not above the current one is ignored, and anything over 100
		// shows as 100, so 130 after 90 shows 100%.
		if (progress <= this.progress) {
			return;
		}
		this.progress = progress;
		if (this.progress > 100) {
			this.progress = 100;
		}
		progressBar.setProgress(this.progress);
		percentText.setText(this.progress + "%");
		// The notification is refreshed only after the background button has shown it.
		if (host.notification != null && host.notificationShown) {
			host.notification.contentView.setProgressBar(R.id.progressBar, 100,
					this.progress, false);
			host.notification.contentView.setTextViewText(R.id.progressText,
					this.progress + "%");
			host.notificationManager.notify(host.notificationId, host.notification);
		}
	}

	/** 导出视频 */
	protected Void buildVideo(Void... args) {

		long tmpVideoTime = System.currentTimeMillis();

		// cancelled is checked before each photo and again before its transitions, so a cancel
		// takes effect between frames and never inside one.
		for (int i = 0; i < host.photos.size(); i++) {
			if (cancelled) {
				return null;
			}
			Bitmap frame = host.photos.get(i).getThumbnail();

			if (i != 0) {
				frameIndex += 1;
			}
			host.saveFrame(frame, frameIndex);
			// 全局变量 记录分享视频所有帧索引
			host.selectedFrames.add(frameIndex);

			// Photo 0 is frame 0, after which frameIndex becomes computeItemOffset for that photo
			// and the transitions follow it. If that offset is 30, the transitions are frames 31
			// to 41 and photo 1 is frame 42.
			frameIndex = AppUtils.computeItemOffset(i, 0.5F, host.gradientLength, host.photos.size(), ((EditActivity)host.getActivity()).getTotalDuration());
			if (mode != 0
					&& i != (host.photos.size() - 1)) {
				if (cancelled) {
					return null;
				}
				// Each transition uses the current and next thumbnails; j runs from 0 to 10 and
				// each step writes the next frame index.
				Bitmap nextFrame = host.photos.get(i + 1).getThumbnail();
				// 两张图片之间插入过渡帧
				for (int j = 0; j < 11; j++) {
					frameIndex++;
					host.applyEffect(mode, frame, nextFrame, j, frameIndex);
				}
			}
			Log.e("ShareFragment", ".....当前图片图片=" + i);
			// The photo index is published as progress, so 0, 1, 2 reach setProgress as percents,
			// and the 0 is dropped because it is not above the starting value.
			publishProgress(i);
		}
		
		int[] frameIndices = host.toIntArray();
		
		// The video and its cover share the start timestamp in their names, so each JPEG matches
		// its MP4.
		host.videoPath = AppConfig.DEFAULT_DIR
				+ "picsflow_" + tmpVideoTime + ".mp4";
		String audioPath = "";
		// Without audio the encoder gets hasAudio 0 and an empty path; with audio it gets 1 and
		// the track's path.
		int hasAudio = 0;
		float duration = ((EditActivity)host.getActivity()).getTotalDuration();
		com.nordetix.picsflow.model.AudioInfo audio = ((EditActivity)host.getActivity()).getAudioInfo();
		if (audio != null) {
			hasAudio = 1;
			audioPath = audio.getPath();
		}
		
		float offset = ((EditActivity)host.getActivity()).getAudioStartSeconds();
		
		Display display = host.getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int finalVideoSize = 640;
		// Screens 480 pixels wide or less get a video size of 480, wider ones 640.
		if (width <= 480) {
			finalVideoSize = 480;
		}

		if (!cancelled) {
			Log.e("...", ".....开始生成视频");
			// The third and fourth arguments are both the duration times 20, so a duration of 3.0
			// passes 60 twice.
			videoEncoder.createVideoFinal(host.videoPath, AppConfig.TEMP_DIR, 
					(int)(duration * 20), (int)(duration * 20), hasAudio, 
					audioPath, offset, duration, frameIndices, frameIndices.length, finalVideoSize);
			Log.e("....", "......"+(System.currentTimeMillis()-tmpVideoTime));
			
			Bitmap thumbBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(thumbBitmap);
			
			// The cover is the first photo's thumbnail drawn into host.frameRect on a 640 square,
			// with the watermark at the position set in the constructor.
			canvas.drawBitmap(host.photos.get(0).getThumbnail(), null, host.frameRect, host.textPaint);
			canvas.drawText(host.watermarkText, host.textX ,host.textY, host.textPaint);
			
			File thumbFile = new File(AppConfig.VIDEO_THUMB_DIR, "picsflow_" + tmpVideoTime + ".jpg");
			// The stream is closed by try-with-resources; a write failure is only logged, and the
			// export still counts as finished.
			try (FileOutputStream out = new FileOutputStream(thumbFile)) {
				thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		setProgress(progress[0]);
	}

	protected void finishExport(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// After a cancel only the dialog closes: there is no toast, no saved flag and no share.
		if (!cancelled) {
			Toast.makeText(host.getActivity(),
					R.string.success_generate_video, Toast.LENGTH_SHORT).show();
			// The notification exists only if the background button was used; it is then set to
			// 100% and vibrates with the given pattern.
			if (host.notification != null) {
				host.notification.defaults |= Notification.DEFAULT_VIBRATE;
				host.notification.vibrate = new long[] { 0, 100, 200, 300 };
				host.notification.contentView.setProgressBar(R.id.progressBar, 100, 100, false);
				host.notification.contentView.setTextViewText(R.id.progressText, "100%");
				host.notificationManager.notify(host.notificationId, host.notification);
			}
			((EditActivity)host.getActivity()).setVideoSaved(true);
			// Duration is passed in milliseconds, so a total duration of 2.5 gives 2500.
			host.insertVideoToMediaStore(host.getActivity(), new File(host.videoPath), (int)(((EditActivity)host.getActivity()).getTotalDuration()*1000));
			// NORMAL matches none of these branches, so nothing is shared.
			if (shareTarget == ShareTarget.INSTAGRAM) {
				host.shareToPackage("com.instagram.android");
				ShareEvents.recordInstagram(host.getActivity());
			} else if (shareTarget == ShareTarget.FACEBOOK) {
				host.shareToPackage("com.facebook.katana");
				ShareEvents.recordFacebook(host.getActivity());
			} else if (shareTarget == ShareTarget.MORE) {
				host.shareVideo();
				ShareEvents.recordMore(host.getActivity());
			}
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return buildVideo(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		finishExport(result);
	}
	
	/**
	 * Encoder percentages go through publishProgress, so they reach setProgress on the main
	 * thread.
	 */
	@Override
	public void onProgress(int percent) {
		publishProgress(percent);
	}
}
