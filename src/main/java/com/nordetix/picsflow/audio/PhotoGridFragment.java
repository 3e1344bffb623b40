/*
 * Shows the edited photos in a draggable grid and handles its menu. The list passed to newInstance
 * is the same one that the adapter, the drag listener and the processing task read and reorder, so
 * a change shows in all of them. The share entry raises each photo's level, drops its thumbnail
 * and starts decoding again when any photo is modified. The add entry opens the picker up to the
 * photo limit, and home either closes the screen or asks for confirmation. Picker results are
 * handed on to the edit activity.
 */
package com.nordetix.picsflow.audio;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.adapter.SortGridAdapter;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.imagespick.LocalImagesPickActivity;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.SortEvents;
import com.nordetix.picsflow.widget.DragGridView;

import java.util.List;

public class PhotoGridFragment extends Fragment {

    public SortGridAdapter adapter;
    List<EditState> photos;
    private List selectedPhotos;
    private DragGridView gridView;
    Dialog loadingDialog;
    private MenuItem shareMenuItem;

    public PhotoGridFragment() {
    }

    /**
     * The lists are kept by reference instead of through arguments, so this factory must set them
     * before the view is created; setupViews reads photos at once.
     */
    public static PhotoGridFragment newInstance(List<EditState> photos, List selectedPhotos) {
        PhotoGridFragment photoSortFragment = new PhotoGridFragment();
        photoSortFragment.photos = photos;
        photoSortFragment.selectedPhotos = selectedPhotos;
        return photoSortFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_photo_grid, container, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View rootView) {
        gridView = (DragGridView) rootView.findViewById(R.id.photo_grid);
        // A new adapter is made with each view, so adapter stays null until onCreateView runs;
        // refresh and the processing task rely on it.
        adapter = new SortGridAdapter(getActivity());
        adapter.setItems(photos);

        gridView.setAdapter(adapter);
        gridView.setOnChangeListener(new DragChangeListener(this));

        rootView.findViewById(R.id.add_photos_btn).setOnClickListener(new AddPhotoClickListener(this));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_photo_grid, menu);
        // shareMenuItem is set only here, and the share branch changes its icon, so that branch
        // needs the menu to exist.
        shareMenuItem = menu.findItem(R.id.menu_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_photo:
                addPhoto();
                SortEvents.recordNew(getActivity());
                break;
            case R.id.menu_share:
                boolean isAnyModified = false;
                // originLevel takes the first photo's level after the increase and picks the icon:
                // level 0 becomes 1, which is odd, giving the lighten icon. With no photos it
                // stays -1, and in Java -1 % 2 is -1, so the icon is also lighten.
                int originLevel = -1;
                for (EditState editState : photos) {
                    if (originLevel == -1) {
                        originLevel = editState.getLevel() + 1;
                    }

                    editState.setLevel(editState.getLevel() + 1);

                    // Each thumbnail is recycled and set to null, so nothing later draws the old
                    // bitmap.
                    if (editState.getThumbnail() != null) {
                        editState.getThumbnail().recycle();
                        editState.setThumbnail(null);
                    }

                    // Once one modified photo is seen the flag stays true, but the loop still
                    // raises the level and clears the thumbnail of every photo.
                    if (!isAnyModified) {
                        isAnyModified = editState.isModified();
                    }
                }

                if (originLevel % 2 == 0) {
                    shareMenuItem.setIcon(R.drawable.selector_share_candicare_darken_icon);
                } else {
                    shareMenuItem.setIcon(R.drawable.selector_share_candicare_lighten_icon);
                }

                SortEvents.recordAuto(getActivity());

                // Only modified photos are decoded again, at 640x640, on the shared task pool.
                // Otherwise the grid is just redrawn.
                if (isAnyModified) {
                    new BitmapProcessTask(this, 640, 640).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    adapter.notifyDataSetChanged();
                }

                ((EditActivity)getActivity()).setVideoSaved(false);
                break;
            case android.R.id.home:
                // With the saved-video flag set the screen closes at once; otherwise the user must
                // confirm first. Edits clear the flag and a finished export sets it.
                if (((EditActivity)getActivity()).isVideoSaved()) {
                    getActivity().finish();
                } else {
                    DialogFactory.createConfirmDialog(getActivity()).show();
                }
                break;
        }
        // The result of super is returned whether or not a case matched.
        return super.onOptionsItemSelected(item);
    }


    public void addPhoto() {
        // The check is for exactly thumbCount photos; below it the picker gets the current count
        // as photoNum, with request code 0.
        if (photos.size() == AppConfig.thumbCount) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_max_photos, AppConfig.thumbCount), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(),LocalImagesPickActivity.class);
            intent.setType("add_photo");
            intent.putExtra("photoNum", photos.size());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is also passed on to the edit activity with the same codes.
        super.onActivityResult(requestCode, resultCode, data);
        ((EditActivity)getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提示更新界面
     */
    public void refresh(){
        adapter.notifyDataSetChanged();

    }
}
