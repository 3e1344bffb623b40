/*
 * Grid adapter whose cells each show an EditState's bitmap and an apply button that opens the
 * apply dialog for that state. The list is replaced through setItems. A SortGridHandler tied to
 * this adapter refreshes the grid whenever it receives a message.
 */
package com.nordetix.picsflow.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.EditState;

import java.util.List;

public class SortGridAdapter extends BaseAdapter {
    private  final String tag="SortGridAdapter";
    private LayoutInflater inflater;
    private List items;
    private DisplayImageOptions displayOptions;
    Context context;
    
	private boolean pending=false;
    
    private Handler refreshHandler=new SortGridHandler(this);

    public SortGridAdapter(Context context) {
    	this.context=context; 	
        inflater=LayoutInflater.from(context);
        // Image loader options: a placeholder while loading, for an empty URI and on failure,
        // caching in memory and on disc, and corners rounded with radius 30.
        displayOptions=new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.sort_item_placeholder)
        .showImageForEmptyUri(R.drawable.sort_item_placeholder)
        .showImageOnFail(R.drawable.sort_item_placeholder)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .displayer(new RoundedBitmapDisplayer(30)).build();   
    }
    
    

    
    /**
     * Replaces the list and refreshes; null is allowed and yields zero cells.
     */
    public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}



	@Override
    public int getCount() {    
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEditState(position);
    }

    @Override
    public long getItemId(int position) {   
        return position;
    }
    
    public EditState getEditState(int index){
          return (EditState)items.get(index);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflates when there is no recycled view; child views are looked up on every bind.
        if(convertView==null){
        convertView=inflater.inflate(R.layout.pane_sort_item, parent,false);
        }
        
       final EditState current=(EditState)items.get(position);    
        ImageView image=(ImageView)convertView.findViewById(R.id.thumbnail);
     
        ViewTreeObserver vto=  image.getViewTreeObserver();
        
        ImageView ivBtn = (ImageView)convertView.findViewById(R.id.btn_apply);
        // A new listener is set on each bind, so a recycled button opens the dialog for the state
        // now shown.
        ivBtn.setOnClickListener(new ApplyClickListener(this,current));

        System.out.println("benafff:"+current.getLevel());
        // Even levels use CENTER_INSIDE and odd levels use CENTER_CROP, e.g. level 4 gives
        // CENTER_INSIDE.
        if(current.getLevel()%2==0){
              image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }else{
              image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A null bitmap clears the image.
        image.setImageBitmap(current.getOriginal());
        return convertView;
    }

}
