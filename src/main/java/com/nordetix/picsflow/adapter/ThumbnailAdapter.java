/*
 * RecyclerView adapter for a fixed strip of ten cells. Cell 0 shows the first EditState's bitmap
 * with its icon and indicator visible. Cells 1 to 9 show a brush drawable with a text label. Each
 * cell takes a background colour by position, and the selected cell shows a selection frame in the
 * same colour. ThumbnailLayoutListener sets frame and label widths once layout is done, and clicks
 * go to OnItemClickListener.
 */
package com.nordetix.picsflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.EditState;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
    Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * Slot 0 holds -1 and is never used as a resource, because position 0 shows the EditState
     * bitmap instead.
     */
    private int[] iconResIds={-1,R.drawable.animbrush_1,R.drawable.animbrush_2,R.drawable.animbrush_6,R.drawable.animbrush_3,R.drawable.animbrush_4,R.drawable.animbrush_5,R.drawable.animbrush_7,R.drawable.animbrush_9,R.drawable.animbrush_10};
    /**
     * These three arrays each have ten entries and are indexed directly by position 0 to 9.
     */
    private int[] backgroundResIds={R.color.transition_bg_0,R.color.transition_bg_1,R.color.transition_bg_2,R.color.transition_bg_3,R.color.transition_bg_4,R.color.transition_bg_5,R.color.transition_bg_6,R.color.transition_bg_7,R.color.transition_bg_8,R.color.transition_bg_9};
    private int[] labelResIds={R.string.dreamy,R.string.vintage,R.string.warm,R.string.comic,R.string.manga,R.string.bw,R.string.vhs,R.string.chocker,R.string.loft,R.string.marbled};
    OnItemClickListener itemClickListener;
    private int selectedPosition=0;

	@Override
	public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder(ThumbnailHolder holder, int position) {
		bindHolder(holder,position);
	}

    public ThumbnailAdapter(Context context,List items){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.items=items;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener){
          itemClickListener=listener;
    }

	@Override
	public int getItemCount() {		
		// The count comes from iconResIds, not from items, so items only needs an element at index
		// 0.
		return iconResIds.length;
	}

	 /**
	  * Refreshes every cell, so the old frame is hidden and the new one shown.
	  */
	 public void setSelectedPosition(int position){
    	 this.selectedPosition=position;
    	 notifyDataSetChanged();
     }
	 
	   public ThumbnailHolder createHolder(ViewGroup parent, int viewType){
   
        View convertView=inflater.inflate(R.layout.pane_thumbnail, parent, false);
        ThumbnailHolder holder=new ThumbnailHolder(convertView);
        holder.image=(ImageView)convertView.findViewById(R.id.image);
        holder.indicator=convertView.findViewById(R.id.selection_indicator);
        holder.label=(TextView)convertView.findViewById(R.id.label);
        holder.selectionFrame=convertView.findViewById(R.id.selection_frame);
        // sizes are only known after layout, so adjust them once the image is laid out
        if(holder.selectionFrame.getWidth()==0||holder.selectionFrame.getHeight()==0){
              holder.image.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbnailLayoutListener(this,holder));
                      
        }
        holder.icon=(ImageView)convertView.findViewById(R.id.icon);
        return holder;
    }
	 
    public void bindHolder(ThumbnailHolder holder,int position){
        // Position 0 shows the icon and hides the label; all other positions do the opposite.
        if(position==0){    
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
        }else{
                holder.icon.setVisibility(View.GONE);
                holder.label.setVisibility(View.VISIBLE);
        }
        if(selectedPosition==position){
              holder.selectionFrame.setVisibility(View.VISIBLE);
        }else{
                // INVISIBLE keeps the frame's space, so cell heights do not jump when the
                // selection moves.
                holder.selectionFrame.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setBackgroundResource(backgroundResIds[position]);
        holder.selectionFrame.setBackgroundResource(backgroundResIds[position]);
        // Only position 0 reads items, taking the bitmap of element 0.
        if(position==0){
              holder.image.setImageBitmap(((EditState)items.get(0)).getOriginal());
              holder.indicator.setVisibility(View.VISIBLE);
        } else{
              holder.image.setImageResource(iconResIds[position]);
              holder.indicator.setVisibility(View.GONE);
        }
       
        // The label is set for position 0 too, though it is hidden there.
        holder.label.setText(labelResIds[position]);
        // The listener is read at bind time; cells bound before it is set get no click handler.
        if(itemClickListener!=null)
              holder.itemView.setOnClickListener(new ThumbnailClickListener(this,holder,position));
}
	
}
