/*
 * Shows the filter layout with its toolbar as the action bar, with the title and home icon hidden
 * and a custom back arrow as the up indicator; nothing else is set up here.
 */
package com.nordetix.picsflow.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nordetix.picsflow.R;

public class FilterActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_actiity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_button);
    }
}
