package com.nordetix.picsflow.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of the app's screens. Each screen sets its own Toolbar as the action bar and
 * handles android.R.id.home itself.
 */
public class BaseActivity extends AppCompatActivity {
}
