/*
 * Every message refreshes its SortGridAdapter, on the thread whose looper was current when the
 * handler was built.
 */
package com.nordetix.picsflow.adapter;

import android.os.Handler;
import android.os.Message;

class SortGridHandler extends Handler {
    final SortGridAdapter adapter;

    SortGridHandler(SortGridAdapter sortGridAdapter) {
        super();
        adapter = sortGridAdapter;
}

@Override
public void handleMessage(Message message) {
      adapter.notifyDataSetChanged();
      super.handleMessage(message);
}
}
