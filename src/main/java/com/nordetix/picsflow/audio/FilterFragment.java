/*
 * Shows a strip of photos and a large preview of the selected one, and lets the user step through
 * a fixed list of filters by flinging across the preview. Touches on the preview pass through
 * GestureTouchListener to gestureDetector and onFling, which starts an ApplyFilterTask for the
 * neighbouring filter index. That task writes its result into currentItem and calls back into
 * updateIndicators and the preview. Tapping a strip item goes through FilterItemClickListener to
 * refreshPreview. newInstance must supply items before onCreateView, since initViews builds the
 * adapter from that list.
 */
package com.nordetix.picsflow.audio;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.adapter.FilterAdapter;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.model.FilterConfig;
import com.nordetix.picsflow.util.AppUtils;
import com.nordetix.picsflow.widget.SquareImageViewFor320;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements GestureDetector.OnGestureListener {
    List items;
    private List options;
    private RecyclerView recyclerView;
    FilterAdapter adapter;
    private LinearLayoutManager layoutManager;
    SquareImageViewFor320 previewView;
    /**
     * The photo shown in the preview; its getAngle value is the index into filters of its current
     * filter. It stays null if items was empty at setup.
     */
    EditState currentItem;
    private LinearLayout indicatorContainer;
    GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel in pixels and minimum horizontal speed in pixels per second for
     * onFling to count a swipe.
     */
    private int flingDistance = 20;
    private int flingVelocity = 10;
    /**
     * Built once in onCreateView, in the same order as the indicator row, so filters[i] pairs with
     * the i-th indicator.
     */
    FilterConfig[] filters;
    /**
     * Shared with ApplyFilterTask, which creates it on first use and shows and dismisses it.
     */
    Dialog progressDialog;

    TextView labelView;
    private List indicators = new ArrayList();

    public static FilterFragment newInstance(List items, List options) {
        FilterFragment fragment = new FilterFragment();
        fragment.items = items;
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        gestureDetector = new GestureDetector(this);
        // Filters must exist before initViews, which sizes the indicator row by filters.length.
        filters = buildFilters();
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.filter_view);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FilterAdapter(getActivity(), items);
        adapter.setOnItemClickListener(new FilterItemClickListener(FilterFragment.this));
        recyclerView.setAdapter(adapter);
        previewView = (SquareImageViewFor320) view.findViewById(R.id.preview);
        previewView.setOnTouchListener(new GestureTouchListener(FilterFragment.this));
        try {
            // An empty items list throws here; the catch leaves currentItem null, which
            // updateIndicators tolerates.
            currentItem = (EditState) items.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // add indicators
        indicatorContainer = (LinearLayout) view.findViewById(R.id.indicator_container);
        for (int i = 0; i < filters.length; i++) {
            ImageView indicator = new ImageView(getActivity());
            indicator.setImageResource((R.drawable.image_height_indicator_normal));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10 dp gap between indicators, converted to pixels for the current screen density.
            params.rightMargin = AppUtils.dpToPx(getActivity(), 10.0F);
            indicator.setLayoutParams(params);
            indicatorContainer.addView(indicator);
            indicators.add(indicator);
        }
        updateIndicators();

        View btnConfirm = view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new ConfirmClickListener(FilterFragment.this));

        labelView = (TextView) view.findViewById(R.id.text_tip);
    }

    final void updateIndicators() {
        // Marks the indicator whose position equals the current photo's stored filter index and
        // resets the rest; with no current photo nothing changes.
        if (indicators != null && indicators.size() > 0) {
            for (int i = 0; i < indicators.size(); i++) {
                ImageView indicator = (ImageView) indicators.get(i);
                if (currentItem != null) {
                    if (i == currentItem.getAngle()) {
                        indicator.setImageResource((R.drawable.image_height_indicator_selected));
                    } else {
                        indicator.setImageResource((R.drawable.image_height_indicator_normal));
                    }
                }
            }
        }
    }

    private FilterConfig[] buildFilters() {
        // Each id is turned into a resource name by createFilters. For example, 1002 looks up
        // "com_nordetix_filter_opengl_1002".
        int[] filterResIds = new int[]{0, 1002, 1012, 1007, 1008, 2004, 2009};
        return createFilters(filterResIds);
    }

    private FilterConfig[] createFilters(int[] filterResIds) {
        FilterConfig[] filters = new FilterConfig[filterResIds.length];
        String packageName = getActivity().getPackageName();
        for (int i = 0; i < filters.length; i++) {
            String iconName = "com_nordetix_filter_opengl_" + filterResIds[i];
            // getIdentifier returns 0 when no resource has that name, which the fallbacks below
            // rely on. For example, id 0 looks up com_nordetix_filter_opengl_0; if no drawable or
            // string has that name, the filter gets the none icon and the filter_normal label.
            int icon = getResources().getIdentifier(iconName, "drawable", packageName);
            int name = getResources().getIdentifier(iconName, "string", packageName);
            if (icon == 0) {
                icon = R.drawable.com_nordetix_filter_opengl_none;
            }

            if (name == 0) {
                name = R.string.filter_normal;
            }

            FilterConfig filter = new FilterConfig(filterResIds[i], icon, name);
            filters[i] = filter;
        }

        return filters;
    }


    public void refreshPreview() {
        // If the current photo was removed from items, this falls back to the first one; with
        // items empty the activity is finished instead.
        if (!items.contains(currentItem)) {
            try {
                currentItem = (EditState) items.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                getActivity().finish();
                return;
            }
        }
        if (currentItem.getOriginal() != null) {
            // Even levels fit the whole image and odd levels crop to fill: level 1 gives
            // CENTER_CROP, level 2 gives FIT_CENTER. With no original bitmap the preview keeps its
            // previous image.
            if (currentItem.getLevel() % 2 == 0) {
                previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            previewView.setImageBitmap(currentItem.getOriginal());
        }
    }

    public void selectFirstItem() {
        // Unlike refreshPreview, this does not guard against an empty list, so items must hold at
        // least one photo.
        currentItem = (EditState) items.get(0);
        adapter.setSelectedPosition(0);
        if (currentItem.getOriginal() != null) {
            if (currentItem.getLevel() % 2 == 0) {
                previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            previewView.setImageBitmap(currentItem.getOriginal());
        }
        updateIndicators();
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Home returns to the photo grid fragment. The superclass result is still returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((EditActivity) getActivity()).showPhotoGridFragment();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on the down event lets GestureDetector keep tracking the gesture so that
        // onFling can be delivered.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.e("...", "....onFling");
        int filterIndex = currentItem.getAngle();
        // The finger moved left by more than flingDistance, so this steps to the next filter.
        // There is no wrap-around: with 7 filters, a fling at index 6 gives 7, which fails the
        // bound check and does nothing.
        if ((e1.getX() - e2.getX()) > flingDistance && Math.abs(velocityX) > flingVelocity) {
            filterIndex++;
            if (filterIndex < filters.length) {
                FilterConfig filter = filters[filterIndex];
                ApplyFilterTask filterTask = new ApplyFilterTask(FilterFragment.this, currentItem, filterIndex);
                filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter);
            }

        } else if ((e2.getX() - e1.getX()) > flingDistance && Math.abs(velocityX) > flingVelocity) {//right
            Log.e(".....", "....right");
            // The finger moved right, so this steps back; a fling at index 0 gives -1 and is
            // ignored.
            filterIndex--;
            if (filterIndex >= 0) {
                FilterConfig filter = filters[filterIndex];
                ApplyFilterTask filterTask = new ApplyFilterTask(FilterFragment.this, currentItem, filterIndex);
                filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter);
            }
        }
        return false;
    }
}
