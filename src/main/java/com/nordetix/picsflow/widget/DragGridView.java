/*
 * Grid whose items are picked up by a long press and dragged to a new place. dispatchTouchEvent
 * watches each gesture: a DOWN on an item takes a snapshot and arms a timer. When
 * LongPressDragStarter fires, it hides the item and floats the snapshot in a separate window. From
 * then on onTouchEvent moves that window, onDragToPosition reports each change of position to the
 * OnItemMoveListener, and AutoScrollRunner scrolls while the finger sits near the top or bottom
 * edge. Both runnables share the grid's touch fields and run on mHandler, the thread that created
 * the view.
 */
package com.nordetix.picsflow.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 可以拖动的GridView
 * 
 *
 */
@SuppressLint("NewApi")
public class DragGridView extends GridView {
	/**
	 * Floating copy held by the window manager; non-null only from the long press to the end of
	 * the drag.
	 */
	private ImageView dragImageView;
	Bitmap dragBitmap;
	int downX;
	int downY;
	int moveX;
	int moveY;
	/**
	 * Edge zones for auto-scroll, the top and bottom quarter of the grid, recomputed on each DOWN.
	 */
	int upperBound;
	int lowerBound;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	private int statusBarHeight;
	/**
	 * Screen minus view coordinates at DOWN; adding it turns a grid x or y into a screen position
	 * for the floating window.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	/**
	 * Where the finger sits inside the grabbed item, so the floating copy keeps the same grab
	 * point while it follows the finger.
	 */
	private int offsetInItemY;
	private int offsetInItemX;
	/**
	 * Adapter position of the item hidden under the drag; it follows the finger on each swap.
	 */
	int mDragPosition;
	boolean isDragging = false;
	private OnItemMoveListener onChangeListener;
	/**
	 * Hold time in ms before a drag starts, read when a DOWN posts the timer.
	 */
	private long dragResponseMs = 1000;
	View startDragItemView = null;

	Handler mHandler = new Handler();
	private Runnable mLongClickRunnable = new LongPressDragStarter(this);

	/**
	 * 如果还没进入拖拽模式，此时手指点击事件需要传递到GridView中，进行每个Item的点击回调
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// The long-press timer is posted on every DOWN on an item. It is cancelled on UP, on CANCEL
			// or when the finger leaves the item, so a drag starts only after holding still on one item.
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// 根据按下的X,Y坐标获取所点击item的position
			mDragPosition = pointToPosition(downX, downY);
			// A DOWN between items arms nothing, and the null view makes later MOVEs count as
			// outside.
			if (mDragPosition == AdapterView.INVALID_POSITION) {
				startDragItemView = null;
				return super.dispatchTouchEvent(ev);
			}
			// getChildAt takes an index among visible children, so the first visible position is
			// subtracted; e.g. position 12 with 8 first visible is child 4.
			startDragItemView = getChildAt(mDragPosition
					- getFirstVisiblePosition());
			mHandler.postDelayed(mLongClickRunnable, dragResponseMs);

			// Example: a DOWN at x 150 on an item whose left is 100 gives offsetInItemX 50, so the
			// floating copy is drawn 50 px left of the finger.
			offsetInItemY = downY - startDragItemView.getTop();
			offsetInItemX = downX - startDragItemView.getLeft();
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);

			upperBound = getHeight() / 4;
			lowerBound = getHeight() * 3 / 4;

			startDragItemView.setDrawingCacheEnabled(true);

			// 根据我们按下的点显示item镜像
			dragBitmap = Bitmap.createBitmap(startDragItemView.getDrawingCache());
			startDragItemView.destroyDrawingCache();

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Ending the gesture cancels a pending long press and auto-scroll; the event still
			// goes on to the grid.
			mHandler.removeCallbacks(mLongClickRunnable);
			mHandler.removeCallbacks(autoScrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			if (!isInsideView(startDragItemView, moveX, moveY)) {
				// 移动出item的情况
				mHandler.removeCallbacks(mLongClickRunnable);
			}
			break;
		default:
			break;
		}
		// Every event still passes through GridView dispatch, which calls onTouchEvent below.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断滑动的时候点是否还在手指按下的item中
	 * 
	 * @param v
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isInsideView(View v, int x, int y) {
		// A null view counts as outside; edges are inclusive and the coordinates are in the grid's
		// own space.
		boolean isInside = false;
		if (v != null) {
			int leftX = v.getLeft();
			int topY = v.getTop();
			isInside = x >= leftX && x <= leftX + v.getWidth()
					&& y >= topY && y <= topY + v.getHeight();
		}
		return isInside;
	}

	/**
	 * 如果处于拖拽模式应该拦截事件，不向ItemClick传递，自己处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Drag mode needs both the flag and a floating copy on screen.
		boolean handled;
		// While dragging, events stop here and never reach item clicks. UP or CANCEL restores the
		// hidden item and removes the floating copy.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				restoreStartItem();
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDragImage(moveX, moveY);
				break;
			default:
				break;
			}
			handled = true;
		} else {
			handled = super.onTouchEvent(ev);
		}
		return handled;
	}

	/**
	 * 准备拖动，初始化拖动项的图像
	 * 
	 * @param bm
	 * @param downX
	 * @param downY
	 */
	private void showDragImage(Bitmap bm, int downX, int downY) {
		dragLayoutParams = new WindowManager.LayoutParams();
		// Translucent at 55% alpha; NOT_TOUCHABLE lets touches fall through to the grid, which
		// keeps getting the MOVE events, and NOT_FOCUSABLE leaves focus where it was.
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// 图像准确显示到手指触屏的位置
		dragLayoutParams.x = downX - offsetInItemX + rawOffsetX;
		dragLayoutParams.y = downY - offsetInItemY + rawOffsetY - statusBarHeight;
		dragLayoutParams.alpha = 0.55f;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bm);
		windowManager.addView(dragImageView, dragLayoutParams);
	}

	/**
	 * 拖动完移除拖动项的镜像
	 */
	private void removeDragImage() {
		// A second call finds null and does nothing.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/**
	 * 手指移动更新拖动项位置
	 */
	private void updateDragImage(int x, int y) {
		// Same placement as showDragImage, using the current finger point.
		dragLayoutParams.x = x - offsetInItemX + rawOffsetX;
		dragLayoutParams.y = y - offsetInItemY + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		// 在这里实现拖动时的逻辑
		onDragToPosition(x, y);
		// 在这里实现翻页滚动
		mHandler.removeCallbacks(autoScrollRunnable);
		// Removing first keeps one auto-scroll chain, and each move restarts it at once instead of
		// waiting out the 25 ms delay.
		mHandler.post(autoScrollRunnable);
	}

	/**
	 * 根据当前手指触屏位置判断是在哪个item交换位置
	 * 
	 * @param x
	 * @param y
	 */
	final void onDragToPosition(int x, int y) {
		// Acts only over a different, valid item: the target child is hidden, the previous one is
		// shown again, and the listener gets (from, to). Dragging from 2 onto 5 calls
		// onItemMoved(2, 5), after which 5 is the dragged position.
		int position = pointToPosition(x, y);
		if (position != mDragPosition && position != AdapterView.INVALID_POSITION) {
			getChildAt(position - getFirstVisiblePosition())
					.setVisibility(View.INVISIBLE);
			getChildAt(mDragPosition - getFirstVisiblePosition())
					.setVisibility(View.VISIBLE);
			Log.e("...", "...mStartDragItemView is gone");
			if (onChangeListener != null) {
				onChangeListener.onItemMoved(mDragPosition, position);
			}
			mDragPosition = position;
		}
	}

	/**
	 * 恢复item的显示状态
	 */
	private void restoreStartItem() {
		// If the position has scrolled off screen, getChildAt returns null and the exception is
		// caught, so the floating copy is still removed.
		try {
			getChildAt(mDragPosition - getFirstVisiblePosition())
					.setVisibility(VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeDragImage();
	}

	/**
	 * 自定义长按
	 * 
	 *
	 */
	private static class LongPressDragStarter implements Runnable {
		/**
		 * Holds the grid and reads what the last DOWN stored: the item view, the snapshot and the
		 * down point.
		 */
		DragGridView gridView;

		public LongPressDragStarter(DragGridView gv) {
			gridView = gv;
		}

		@Override
		public void run() {
			// The flag is set first, so onTouchEvent takes over as soon as the floating copy
			// exists.
			gridView.isDragging = true;
			gridView.vibrator.vibrate(50); // 震动
			gridView.startDragItemView.setVisibility(View.INVISIBLE);
			gridView.showDragImage(gridView.dragBitmap,
					gridView.downX, gridView.downY);
		}
	}

	/**
	 * Takes effect from the next DOWN.
	 */
	public void setDragResponseMS(long dragResponseMs) {
		this.dragResponseMs = dragResponseMs;
	}

	/**
	 * 手指在GridView边缘停止的自动滚动
	 * 
	 *
	 */
	private static class AutoScrollRunner implements Runnable {
		DragGridView gridView;

		public AutoScrollRunner(DragGridView gv) {
			gridView = gv;
		}

		@Override
		public void run() {
			// moveY here is the field that onTouchEvent updates during a drag, not the local in
			// dispatchTouchEvent.
			int moveY = gridView.moveY;
			int scrollY = 0;
			// While the finger stays in an edge zone, the grid scrolls 5 px every 25 ms towards that
			// edge and checks for swaps again. Outside the zones the repeat stops.
			if (moveY < gridView.upperBound) {
				// Example: in a grid 800 tall, a finger at y 100 is above upperBound 200, so the
				// dragged position is placed 5 px below the grabbed view's top, revealing earlier
				// rows.
				scrollY = 5;
			} else if (moveY > gridView.lowerBound) {
				scrollY = -5;
			}
			if (scrollY != 0) {
				gridView.setSelectionFromTop(gridView.mDragPosition,
						gridView.startDragItemView.getTop() + scrollY);
				gridView.onDragToPosition(gridView.moveX, gridView.moveY);
				gridView.mHandler.postDelayed(this, 25);
			} else {
				gridView.mHandler.removeCallbacks(this);
			}
		}
	}

	/**
	 * Obtained in the constructor; gives the 50 ms buzz when a drag starts.
	 */
	Vibrator vibrator;

	Runnable autoScrollRunnable = new AutoScrollRunner(this);

	/**
	 * 委托执行
	 * 
	 * @param onChangeListener
	 */
	public void setOnChangeListener(OnItemMoveListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other constructors delegate here, so every instance gets the vibrator, window manager
	 * and status bar height.
	 */
	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取震动器
		vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * 根据contex获得状态栏高度，单位是像素
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusBarHeight(Context context) {
		// Uses the top of the window's visible frame. If that is 0, it reads the internal
		// status_bar_height dimension by reflection, and it returns 0 if that fails. The context
		// must be an Activity.
		int statusBarHeight = 0;
		Rect statusBarRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(statusBarRect);
		statusBarHeight = statusBarRect.top;
		if (0 == statusBarHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int statusBarHeightId = Integer.parseInt(localClass
						.getField("status_bar_height").get(localObject)
						.toString());
				statusBarHeight = context.getResources()
						.getDimensionPixelSize(statusBarHeightId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
