/*
 * Opens the apply dialog for one EditState, using the adapter's context; each click builds and
 * shows a new dialog.
 */
package com.nordetix.picsflow.adapter;

import android.view.View;

import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;

/**
 * Shows the apply dialog for an edit state.
 * 
 */
class ApplyClickListener implements View.OnClickListener {
    final SortGridAdapter adapter;
    private final EditState state;
    ApplyClickListener(SortGridAdapter adapter, EditState state) { 
    	this.adapter = adapter;
    	this.state = state;    
    }
    
    @Override
    public void onClick(View v) {
    	DialogFactory.createApplyDialog(adapter.context, state).show();
    }
}
