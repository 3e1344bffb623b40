/*
 * RecyclerView adapter that shows one image cell per EditState. A cell without a bitmap shows a
 * placeholder and registers a WaveformLayoutListener, which starts a WaveformLoadTask after
 * layout. The task decodes a thumbnail at the view's size and refreshes the whole adapter. Clicks
 * go to the package-visible WaveformItemListener when it is set.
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

public class WaveformAdapter extends RecyclerView.Adapter<WaveformHolder> {
    private LayoutInflater inflater;
    private List items;
    private int selectedPosition=0;
    WaveformItemListener listener;
    
    public WaveformAdapter(Context context,List items){
        inflater=LayoutInflater.from(context);
        this.items=items;
    }

	@Override
	public int getItemCount() {		
		// A null list is treated as empty.
		return items==null?0:items.size();
	}

	@Override
	public WaveformHolder onCreateViewHolder(ViewGroup parent, int viewType) {	
		return createHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder(WaveformHolder holder, int position) {	
		bindHolder(holder,position);
	}

    public WaveformHolder createHolder(ViewGroup parent, int viewType){

        View convertView=inflater.inflate(R.layout.pane_waveform_item, parent,false);
        WaveformHolder holder=new WaveformHolder(convertView);
        holder.image=(ImageView)convertView.findViewById(R.id.image);      
        return holder;
  }
  public void bindHolder(WaveformHolder holder,int position){
      final EditState current=(EditState)items.get(position);
      
    ViewTreeObserver vto=  holder.image.getViewTreeObserver();
    // Even levels use FIT_CENTER and odd levels use CENTER_CROP, e.g. level 1 gives CENTER_CROP.
    if(current.getLevel()%2==0){
          holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }else{
          holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    
    // Until the task fills the state's bitmap, this cell keeps the placeholder.
    if(current.getOriginal()==null){
          holder.image.setImageResource(R.drawable.default_image);
          // load the thumbnail once the image view has its size
      vto.addOnGlobalLayoutListener(new WaveformLayoutListener(this,holder,current)); 
    }else{
          holder.image.setImageBitmap(current.getOriginal());
    }
    
    // The listener is read at bind time, so it must be assigned before cells are bound.
    if(listener!=null){
          holder.itemView.setOnClickListener(new WaveformClickListener(this,holder,position));
    }
}
  
}
