/*
 * Grid adapter that shows one icon per IconItem, with a check mark on at most one selected cell.
 * Views are recycled through an IconGridHolder stored as each view's tag. A change of selection
 * triggers a full refresh.
 */
package com.nordetix.picsflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.IconItem;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * -1 means nothing is selected, so no check mark shows at first.
     */
    private int selectedPosition=-1;
    
    
    
    public IconGridAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {    
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the IconItem.
        return position;
    }

    @Override
    public long getItemId(int position) {   
        return position;
    }
    
    /**
     * Refreshes only when the value changes, so selecting the same position twice does not redraw.
     */
    public void setSelectedPosition(int position){
          if(this.selectedPosition!=position){
                this.selectedPosition=position;
                this.notifyDataSetChanged();
          }
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconGridHolder holder=null;
        // Inflation and view lookups happen only for new views; recycled views reuse the holder
        // from their tag.
        if(convertView==null){
                convertView=inflater.inflate(R.layout.pane_icon_grid, parent,false);
                holder=new IconGridHolder(this);
                holder.image=(ImageView)convertView.findViewById(R.id.musicIcon);
                holder.check=(ImageView)convertView.findViewById(R.id.check);
                convertView.setTag(holder);
        }else{
              holder=(IconGridHolder)convertView.getTag();
        }
        
        
        // Visibility is set on every bind because a recycled view may still show the previous
        // cell's check mark.
        if(selectedPosition==position){
              holder.check.setVisibility(View.VISIBLE);
        }else{
              holder.check.setVisibility(View.GONE);
        }
      IconItem model=(IconItem)items.get(position);
      
        holder.image.setImageResource(model.getResId());
        return convertView;
    }

}
