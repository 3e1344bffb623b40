/*
 * RecyclerView adapter that shows one image cell per EditState and highlights the selected
 * position. A cell whose state has no bitmap yet shows a placeholder and registers a
 * FilterLayoutListener. After layout, that listener starts a FilterLoadTask that decodes a
 * thumbnail at the view's size, then refreshes the whole adapter so the bitmap gets bound. Clicks
 * go to the FilterItemListener, but only if one was set before the cell was bound.
 */
package com.nordetix.picsflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.EditState;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterHolder> {
    private LayoutInflater inflater;
    private List items;
    private int selectedPosition=0;
    FilterItemListener listener;

 

	public void setOnItemClickListener(FilterItemListener filteritemlistener) {
		listener=filteritemlistener;
	}

	@Override
	public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {	
		return createHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder(FilterHolder holder, int position) {	
		bindHolder(holder,position);
	}

	public FilterAdapter(Context context,List items){
        inflater=LayoutInflater.from(context);
        this.items=items;
    }

	@Override
	public int getItemCount() {		
		// A null list is treated as empty.
		return items==null?0:items.size();
	}

    /**
     * Does not refresh the adapter, so the highlight moves only once the caller notifies a change
     * or cells are rebound.
     */
    public void setSelectedPosition(int position){
          this.selectedPosition=position;
    }
      public FilterHolder createHolder(ViewGroup parent, int viewType){

        View convertView=inflater.inflate(R.layout.pane_filter_item, parent,false);
        FilterHolder holder=new FilterHolder(convertView);
        holder.image=(ImageView)convertView.findViewById(R.id.image);      
        return holder;
  }
  public void bindHolder(FilterHolder holder,int position){
      final EditState current=(EditState)items.get(position);
    
      if(selectedPosition==position){
            holder.itemView.setBackgroundResource(R.color.filter_item_bg_selected);
      }else{
            holder.itemView.setBackgroundResource(R.color.filter_item_bg);
      }
      
      
    ViewTreeObserver vto=  holder.image.getViewTreeObserver();
    // Even levels fit the whole image and odd levels crop to fill, e.g. level 2 gives FIT_CENTER
    // and level 3 gives CENTER_CROP.
    if(current.getLevel()%2==0){
          holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }else{
          holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    
    if(current.getOriginal()==null){
          holder.image.setImageResource(R.drawable.default_image);
          // load the thumbnail once the image view has its size
      vto.addOnGlobalLayoutListener(new FilterLayoutListener(this,holder,current)); 
    }else{
          holder.image.setImageBitmap(current.getOriginal());
    }
    
    // The listener is read at bind time, so cells bound before setOnItemClickListener have no
    // click handler until they are rebound.
    if(listener!=null){
          holder.itemView.setOnClickListener(new FilterClickListener(this,holder,position));
    }
}
}
