/*
 * Runs the final sharing screen of the editor. Tapping a share button either starts a
 * VideoExportTask for the chosen target, when EditActivity says the video is not saved yet, or
 * sends the file at videoPath straight to a chooser or to a given app. The same instance also
 * renders 640×640 transition frames as numbered JPEGs in AppConfig.TEMP_DIR. These renderers share
 * the Paint, Rect and watermark fields, so frames must be drawn one call at a time. Helpers
 * register a finished video with the media store and fill a promoted-app card from
 * ShareInfoLoader.
 */
package com.nordetix.picsflow.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.loader.ShareInfoLoader;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.http.AppLauncher;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.PackageChecker;
import com.nordetix.picsflow.util.ShareEvents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareFragment extends Fragment implements View.OnClickListener {

	private ImageView shareButton;
	private TextView instagramButton;
	private TextView facebookButton;
	private TextView moreButton;
	/**
	 * Set by newInstance and read by onOptionsItemSelected to choose the back target; it must be
	 * non-null before the home item is pressed.
	 */
	List<EditState> photos;
	private List paths;
	private TextView titleText;
	/**
	 * Path of the exported video; shareVideo and shareToPackage only read it, so it must be set
	 * before either is called.
	 */
	String videoPath;
	NotificationManager notificationManager;
	Notification notification;
	boolean notificationShown;
	private ImageView coverImage;
	private TextView nameText;
	private TextView descText;
	private RelativeLayout appLayout;
	private ImageView secondImage;
	private ShareInfo shareInfo;
	/**
	 * Decodes as RGB_565 and caches on disc; a transparent colour stands in while loading, on
	 * failure and for an empty URI, so the card never shows a stale image.
	 */
	private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true).build();
	/**
	 * Identical to defaultOptions except for the FitWidthDisplayer.
	 */
	private DisplayImageOptions fadeOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent).cacheOnDisc(true)
			.displayer(new FitWidthDisplayer(this)).build();
	String linkUrl;
	/**
	 * Time of the last accepted click; isFastClick updates it only when a click is let through.
	 */
	private long lastClickTime = 0;
	/**
	 * Expected to hold Integer values, which toIntArray unboxes.
	 */
	List selectedFrames;

	/**
	 * Fixed id, so onDestroy can cancel the same notification that was posted under it.
	 */
	int notificationId = 10101010;

	VideoExportTask shareTask;
	/**
	 * Baseline origin of watermarkText on every rendered frame; it and textPaint must be set
	 * before any frame method runs.
	 */
	int textX;
	int textY;

	String watermarkText = "";

	/**
	 * Reads the promotion once and fills the card views, so it must run after bindViews has found
	 * them. When the loader returns null, the views and linkUrl keep their previous values.
	 */
	public void bindShareInfo() {
		shareInfo = ShareInfoLoader.load(getActivity());
		if (shareInfo != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(shareInfo.getIconUrl(), coverImage, defaultOptions);
			imageLoader.displayImage(shareInfo.getBannerUrl(), secondImage, fadeOptions);
			linkUrl = shareInfo.getLinkUrl();
			nameText.setText(shareInfo.getName());
			descText.setText(shareInfo.getDescription());
		}
	}

	/**
	 * Stores both lists by reference on the new fragment; photos decides where the home item goes.
	 */
	public static ShareFragment newInstance(List photos, List paths) {
		ShareFragment fragment = new ShareFragment();
		fragment.photos = photos;
		fragment.paths = paths;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share, container, false);
		bindViews(view);
		return view;
	}

	/**
	 * Looks the package up through PackageManager: a NameNotFoundException leaves packInfo null
	 * and sends the user to the store listing, otherwise the app is launched.
	 */
	public void openOrInstallApp(String pkg) {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageInfo packInfo = null;
		try {
			packInfo = getActivity().getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		if (packInfo == null) { // not installed
			AppLauncher.openInMarket(getActivity(), pkg);
		} else {
			AppLauncher.launchApp(getActivity(), pkg, "");
		}
	}

	/**
	 * Finds every view in fragment_share and routes the four share buttons to onClick; the app
	 * card gets its own listener. bindShareInfo relies on the fields set here.
	 */
	private void bindViews(View view) {
		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(AppConfig.DEFAULT_DIR);
		shareButton = (ImageView) view.findViewById(R.id.share_more);
		shareButton.setOnClickListener(this);

		instagramButton = (TextView) view.findViewById(R.id.instagram);
		instagramButton.setOnClickListener(this);

		facebookButton = (TextView) view.findViewById(R.id.facebook);
		facebookButton.setOnClickListener(this);

		moreButton = (TextView) view.findViewById(R.id.share_menu);
		moreButton.setOnClickListener(this);

		appLayout = (RelativeLayout) view.findViewById(R.id.app_layout);
		appLayout.setOnClickListener(new ItemClickListener(this));

		coverImage = (ImageView) view.findViewById(R.id.cover_image);

		secondImage = (ImageView) view.findViewById(R.id.secondary_image);

		nameText = (TextView) view.findViewById(R.id.app_name);
		descText = (TextView) view.findViewById(R.id.app_desc);
	}

	/**
	 * The home item goes back one step, and the done item either asks for confirmation or closes
	 * the activity; both cases still fall through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// With more than one photo the previous screen is the preview; a single photo goes
			// back to the audio step.
			if (photos.size() > 1)
				((EditActivity) getActivity()).showPreviewFragment();
			else
				((EditActivity) getActivity()).showAudioFragment();
			break;
		case R.id.action_done:
			// Closing before the video is saved shows a confirm dialog instead of finishing.
			if (!((EditActivity) getActivity()).isVideoSaved()) {
				DialogFactory.createConfirmDialog(getActivity()).show();
			} else
				getActivity().finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A click counts as fast when it comes less than 500 ms after the last accepted one. For
	 * example, with one accepted at 1000 ms, one at 1400 ms is fast and one at 1600 ms is
	 * accepted, because lastClickTime stays at 1000 after the rejected tap.
	 */
	public boolean isFastClick() {
		long curTime = System.currentTimeMillis();
		boolean isFast = false;
		if (curTime - lastClickTime < 500) {
			isFast = true;
		} else {
			lastClickTime = curTime;
		}
		return isFast;
	}

	/**
	 * Each target follows the same rule: if the video is not saved, an export task is started on
	 * the thread pool with that ShareTarget; otherwise the saved file is shared at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_more:
			// Only this button is debounced, so a double tap cannot start two exports.
			if (!isFastClick()) {
				// Unlike the other targets, a saved video here only shows the wait toast instead
				// of sharing.
				if (!((EditActivity) getActivity()).isVideoSaved()) {
					// The new task replaces any earlier reference in shareTask.
					shareTask = new VideoExportTask(this, ((EditActivity) getActivity()).getTransitionType(), ShareTarget.NORMAL);
					shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					ShareEvents.recordStorage(getActivity());
				} else
					Toast.makeText(getActivity(), R.string.wait, Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.share_menu:
			if (!((EditActivity) getActivity()).isVideoSaved()) {
				shareTask = new VideoExportTask(this, ((EditActivity) getActivity()).getTransitionType(), ShareTarget.MORE);
				shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				shareVideo();
				ShareEvents.recordMore(getActivity());
			}
			break;
		case R.id.instagram:
			if (!((EditActivity) getActivity()).isVideoSaved()) {
				shareTask = new VideoExportTask(this, ((EditActivity) getActivity()).getTransitionType(), ShareTarget.INSTAGRAM);
				shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				shareToPackage("com.instagram.android");
				ShareEvents.recordInstagram(getActivity());
			}
			break;
		case R.id.facebook:
			if (!((EditActivity) getActivity()).isVideoSaved()) {
				shareTask = new VideoExportTask(this, ((EditActivity) getActivity()).getTransitionType(), ShareTarget.FACEBOOK);
				shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				shareToPackage("com.facebook.katana");
				ShareEvents.recordFacebook(getActivity());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds an ACTION_SEND for video/mp4 with a file URI and shows a chooser titled with the
	 * activity title. Any exception, including one from a null videoPath, is only printed.
	 */
	final void shareVideo() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.fromFile(new File(videoPath));
			intent.setType("video/mp4");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// The new-task flag lets the chosen app start in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getActivity().getTitle()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the video to one package, or to any handler when packageName is empty. A missing app
	 * gets a toast and no intent is sent. No chooser is used, so the system resolves the target
	 * itself.
	 */
	public void shareToPackage(String packageName) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			if (!TextUtils.isEmpty(packageName)) {
				if (!PackageChecker.isPackageInstalled(getActivity(), packageName)) {
					String msgString;
					// Any package name without "instagram" gets the Facebook tip.
					if (packageName.contains("instagram")) {
						msgString = getString(R.string.instagram_tip);

					} else {
						msgString = getString(R.string.facebook_tip);
					}
					Toast.makeText(getActivity(), msgString, Toast.LENGTH_SHORT).show();
					return;
				}
				intent.setPackage(packageName);
			}
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
			// The share text names the singer and song of the chosen audio, with null fields
			// replaced by empty strings. Without audio, a second template is filled with two empty
			// arguments.
			if (((EditActivity) getActivity()).getAudioInfo() != null) {
				String song = ((EditActivity) getActivity()).getAudioInfo().getTitle();
				String singer = ((EditActivity) getActivity()).getAudioInfo().getArtist();
				if (singer == null) {
					singer = "";
				}
				if (song == null) {
					song = "";
				}
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_info, singer, song));
			} else {
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_info_1, "", ""));
			}

			intent.setType("video/mp4");
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.edit_activity2, menu);
	}

	/**
	 * Registers dest as a video row with the given duration. Each failure falls back one level:
	 * first the insert, then MediaScannerConnection, and finally the scan broadcast in scanFile.
	 */
	public void insertVideoToMediaStore(Context context, File dest, int duration) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, dest.toString());
			values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "camera image");
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.VideoColumns.DURATION, duration);

			// The date columns are stored in seconds, hence the division of the millisecond clock
			// by 1000.
			long current = System.currentTimeMillis() / 1000l;
			values.put(MediaStore.Images.ImageColumns.DATE_ADDED, current);
			values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, current);

			context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			try {
				Log.e("notifyAlbumInsertToContentProvider", "notifyAlbumInsertToContentProvider error", e);
				MediaScannerConnection.scanFile(context, new String[] { dest.getPath() }, new String[] { "video/mp4" }, null);
			} catch (Exception e1) {
				Log.e("notifyAlbumInsertToContentProvider", "scanFile error", e1);
				scanFile(context, dest);
			}
		}
	}

	/**
	 * Asks the media scanner, through a broadcast with the file URI, to index the file.
	 */
	public static void scanFile(Context context, File file) {

		Uri fileUri = Uri.fromFile(file);
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
		context.sendBroadcast(scanIntent);
	}

	/**
	 * Copies selectedFrames into a primitive array of the same size; an empty list gives an empty
	 * array, and an element that is not an Integer throws ClassCastException.
	 */
	public int[] toIntArray() {
		int[] frameRes = new int[selectedFrames.size()];
		for (int i = 0; i < selectedFrames.size(); i++) {
			frameRes[i] = (Integer) selectedFrames.get(i);
		}
		return frameRes;
	}

	// effect ids: 1 blend, 2 overlay, 3 darken, 4-7 wipes, 8-9 slides
	void applyEffect(int effect, Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		// Each case writes exactly one JPEG named index.jpg. decimals is the progress step, where
		// decimals × fadeStep is the fraction of the transition done.
		switch (effect) {
		case 1:
			saveBlendedFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 2:
			saveOverlayFrame(curBitmap, decimals, index);
			break;
		case 3:
			saveDarkenFrame(curBitmap, decimals, index);
			break;
		case 4:
			saveWipeDownFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 5:
			saveWipeUpFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 6:
			saveWipeLeftFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 7:
			saveWipeRightFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 8:
			saveSlideRightFrame(curBitmap, nextBitmap, decimals, index);
			break;
		case 9:
			saveSlideLeftFrame(curBitmap, nextBitmap, decimals, index);
			break;
		// An unknown effect id writes no file for this index.
		default:
			break;
		}
	}

	// fade effects
	private final float fadeStep = 0.1F;
	/**
	 * fadeStep turns decimals into a 0–1 fraction, and opaqueAlpha is full alpha, divided into ten
	 * steps of 25.5 by the fade methods.
	 */
	private final int opaqueAlpha = 255;
	/**
	 * Shared by the fade and slide renderers; setupPaint resets it and sets the tint colour that
	 * the overlay and darken frames use.
	 */
	private Paint paint = new Paint();
	/**
	 * Draws the watermark on every frame and is also the paint saveFrame draws the bitmap with; it
	 * has to be assigned before rendering starts.
	 */
	Paint textPaint;
	/**
	 * Every source is scaled into this 640×640 box, because drawBitmap is given a null source
	 * rect.
	 */
	Rect frameRect = new Rect(0, 0, 640, 640);

	/**
	 * The reset clears any alpha left by earlier frames. Effect 2 then tints with black and effect
	 * 3 with white; other effects keep the default colour.
	 */
	void setupPaint(int effect) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		switch (effect) {
		case 2:
			paint.setColor(Color.BLACK);
			break;
		case 3:
			paint.setColor(Color.WHITE);
			break;
		default:
			break;
		}
	}

	/**
	 * Cross-fade. curBitmap is drawn opaque and nextBitmap over it at alpha decimals*25.5,
	 * truncated, so the frame stays opaque. decimals 0 shows only curBitmap and 10 only
	 * nextBitmap; with decimals 5 nextBitmap is drawn at 127.
	 */
	private void saveBlendedFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);

		paint.setAlpha(opaqueAlpha);
		canvas.drawBitmap(curBitmap, null, frameRect, paint);

		int nextAlpha = (int) (decimals * (opaqueAlpha / 10f));
		paint.setAlpha(nextAlpha);
		canvas.drawBitmap(nextBitmap, null, frameRect, paint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		// Frames are named by index, so rendering the same index again overwrites the earlier
		// file.
		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");

		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Recycled in finally so the 640×640 ARGB buffer is freed even when writing fails; a
			// failed write only prints the error and leaves that index without a file.
			if (frame != null)
				frame.recycle();
		}
	}

	// fading effects
	private void saveOverlayFrame(Bitmap overlayBitmap, int decimals, int index) {
		// Draws the picture opaque and then fills the whole frame with the paint colour at
		// decimals × 25.5 alpha. With setupPaint(2) that colour is black, so decimals 10 gives a
		// solid fill.
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		paint.setAlpha(opaqueAlpha);
		canvas.drawBitmap(overlayBitmap, null, frameRect, paint);
		// set tint alpha
		int darkAlpha = (int) (decimals * (opaqueAlpha / 10f));
		paint.setAlpha(darkAlpha);
		// Uses the colour set by setupPaint with the alpha set just above.
		canvas.drawRect(frameRect, paint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Same steps as saveOverlayFrame; only the colour chosen by setupPaint differs, white for
	 * effect 3.
	 */
	private void saveDarkenFrame(Bitmap darkenBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		paint.setAlpha(opaqueAlpha);
		canvas.drawBitmap(darkenBitmap, null, frameRect, paint);
		// set tint alpha
		int darkAlpha = (int) (decimals * (opaqueAlpha / 10f));
		paint.setAlpha(darkAlpha);
		canvas.drawRect(frameRect, paint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	// sliding effects
	private Rect shiftRect = new Rect();

	/**
	 * nextBitmap is drawn at an x offset of 640 × (1 − decimals × 0.1). Decimals 0 places it fully
	 * outside the frame, about 3 places it at x ≈ 448, and 10 places it over the whole frame.
	 * shiftRect is a field reused by the slide and wipe methods.
	 */
	private void saveSlideRightFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		canvas.drawBitmap(curBitmap, null, frameRect, paint); // draw the current bitmap first

		// Left and right move by the same amount, so the image keeps its 640 px width while it
		// shifts.
		shiftRect.set(frameRect.left + (int) (640 * (1 - decimals * fadeStep)), frameRect.top, frameRect.right
				+ (int) (640 * (1 - decimals * fadeStep)), frameRect.bottom);
		canvas.drawBitmap(nextBitmap, null, shiftRect, paint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Mirrors saveSlideRightFrame with a negative offset: nextBitmap starts fully off the left
	 * edge and reaches x 0 at decimals 10.
	 */
	private void saveSlideLeftFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888); // new
																				// bitmap
		Canvas canvas = new Canvas(frame);
		canvas.drawBitmap(curBitmap, null, frameRect, paint); // draw the current bitmap first

		shiftRect.set(frameRect.left - (int) (640 * (1 - decimals * fadeStep)), frameRect.top, frameRect.right
				- (int) (640 * (1 - decimals * fadeStep)), frameRect.bottom);
		canvas.drawBitmap(nextBitmap, null, shiftRect, paint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	// revealing effects
	private LinearGradient gradientShader;
	int gradientLength = 20;
	/**
	 * Set lazily to the full frame by the first wipe and kept afterwards.
	 */
	private RectF layerRect = new RectF();
	/**
	 * SRC_IN keeps the bitmap drawn next only where the mask already in the layer has alpha, so
	 * the gradient rectangle acts as a stencil for the current image.
	 */
	private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	/**
	 * The wipes use it first with a shader to paint the mask, then with the xfermode to draw
	 * through it; it is reset after each frame so neither setting leaks into the next.
	 */
	private Paint gradientPaint = new Paint();

	/**
	 * nextBitmap is drawn on the base, then an off-screen layer gets a mask from y = decimals × 64
	 * down to the bottom. Its top 20 px fade from transparent to opaque, and curBitmap is kept
	 * only inside that mask. At decimals 5 the top half shows nextBitmap, with the soft edge near
	 * y 320.
	 */
	private void saveWipeUpFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888); // new
																				// bitmap
		Canvas canvas = new Canvas(frame);

		// The layer covers the whole frame, so the mask and the current image can be composited
		// away from the base drawing.
		if (layerRect.isEmpty())
			layerRect.set(0, 0, 640, 640);

		canvas.drawBitmap(nextBitmap, null, frameRect, paint); // draw the next
																// bitmap first

		int savePoint = canvas.saveLayer(layerRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		// set the position of the gradient bitmap
		shiftRect.set(frameRect.left, frameRect.top + (int) (decimals * fadeStep * 640), frameRect.right,
				frameRect.bottom);
		// create linear gradient
		gradientShader = new LinearGradient(0, frameRect.top + (int) (decimals * fadeStep * 640), 0, frameRect.top
				+ (int) (decimals * fadeStep * 640) + 20, Color.parseColor("#00ffffff"),
				Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
		// apply shader to paint
		gradientPaint.setShader(gradientShader);
		// draw gradient area
		canvas.drawRect(shiftRect, gradientPaint);
		// set paint shader as null
		gradientPaint.setShader(null);
		// The shader must be cleared before the xfermode is set, or curBitmap would be painted
		// through the gradient instead of being masked by it.
		gradientPaint.setXfermode(xfermode);
		// draw the current bitmap through the gradient mask
		canvas.drawBitmap(curBitmap, null, frameRect, gradientPaint);
		// restore the layer
		canvas.restoreToCount(savePoint);
		// Clears the xfermode, otherwise the next frame's mask would be drawn with SRC_IN.
		gradientPaint.reset();

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Mirror of saveWipeUpFrame: the mask runs from the top down to 640 − decimals × 64, fading
	 * over the 20 px above that line. nextBitmap is therefore uncovered from the bottom upward,
	 * and the line is near y 320 at decimals 5.
	 */
	private void saveWipeDownFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);

		if (layerRect.isEmpty())
			layerRect.set(0, 0, 640, 640);

		canvas.drawBitmap(nextBitmap, null, frameRect, paint); // draw the next
																// bitmap first

		int savePoint = canvas.saveLayer(layerRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		// At decimals 10 the bottom reaches the top, the rectangle is empty and only nextBitmap
		// remains.
		shiftRect.set(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom - (int) (decimals * fadeStep
				* 640));
		gradientShader = new LinearGradient(0, frameRect.bottom - (int) (decimals * fadeStep * 640), 0,
				frameRect.bottom - (int) (decimals * fadeStep * 640) - 20, Color.parseColor("#00ffffff"),
				Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
		gradientPaint.setShader(gradientShader);
		canvas.drawRect(shiftRect, gradientPaint);

		gradientPaint.setShader(null);
		gradientPaint.setXfermode(xfermode);

		canvas.drawBitmap(curBitmap, null, frameRect, gradientPaint);

		canvas.restoreToCount(savePoint);
		gradientPaint.reset();
		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Horizontal form: curBitmap is kept from the left edge to x = 640 − decimals × 64, fading
	 * over the last 20 px. nextBitmap is therefore uncovered from the right edge toward the left.
	 */
	private void saveWipeLeftFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);

		if (layerRect.isEmpty())
			layerRect.set(0, 0, 640, 640);

		canvas.drawBitmap(nextBitmap, null, frameRect, paint); // draw the next
																// bitmap first

		int savePoint = canvas.saveLayer(layerRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		// set the position of the gradient bitmap
		shiftRect.set(frameRect.left, frameRect.top, frameRect.right
				- (int) (decimals * fadeStep * 640), frameRect.bottom);
		// create linear gradient
		gradientShader = new LinearGradient(frameRect.right - (int) (decimals * fadeStep * 640), 0, frameRect.right
				- (int) (decimals * fadeStep * 640) - 20, 0, Color.parseColor("#00ffffff"),
				Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
		// apply shader to paint
		gradientPaint.setShader(gradientShader);
		// draw gradient area
		canvas.drawRect(shiftRect, gradientPaint);
		// set paint shader as null
		gradientPaint.setShader(null);
		gradientPaint.setXfermode(xfermode);
		// draw the current bitmap through the gradient mask
		canvas.drawBitmap(curBitmap, null, frameRect, gradientPaint);
		// restore the layer
		canvas.restoreToCount(savePoint);
		gradientPaint.reset();

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * curBitmap is kept from x = decimals × 64 to the right edge, and the first 20 px fade in from
	 * transparent. nextBitmap is therefore uncovered from the left; at decimals 5 the boundary
	 * sits near x 320.
	 */
	private void saveWipeRightFrame(Bitmap curBitmap, Bitmap nextBitmap, int decimals, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);

		if (layerRect.isEmpty())
			layerRect.set(0, 0, 640, 640);

		canvas.drawBitmap(nextBitmap, null, frameRect, paint); // draw the next
																// bitmap first

		int savePoint = canvas.saveLayer(layerRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		shiftRect.set(frameRect.left + (int) (decimals * fadeStep * 640), frameRect.top, frameRect.right,
				frameRect.bottom);
		// The gradient is anchored to shiftRect.left, so the soft edge moves together with the
		// mask.
		gradientShader = new LinearGradient(shiftRect.left, 0, shiftRect.left + 20, 0,
				Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
		gradientPaint.setShader(gradientShader);
		canvas.drawRect(shiftRect, gradientPaint);

		gradientPaint.setShader(null);
		gradientPaint.setXfermode(xfermode);

		canvas.drawBitmap(curBitmap, null, frameRect, gradientPaint);

		canvas.restoreToCount(savePoint);
		gradientPaint.reset();

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Writes one plain frame without a transition, scaled to 640×640 with the watermark on top,
	 * into the same index-named file scheme the effects use.
	 */
	public void saveFrame(Bitmap bitmap, int index) {
		Bitmap frame = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);

		canvas.drawBitmap(bitmap, null, frameRect, textPaint);

		canvas.drawText(watermarkText, textX, textY, textPaint);

		File frameFile = new File(AppConfig.TEMP_DIR, index + ".jpg");
		try (FileOutputStream out = new FileOutputStream(frameFile)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (frame != null)
				frame.recycle();
		}
	}

	/**
	 * Cancels the fixed-id notification only when a manager was obtained, and marks it as no
	 * longer shown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (notificationManager != null) {
			notificationShown = false;
			notificationManager.cancel(notificationId);
		}
	}
}
