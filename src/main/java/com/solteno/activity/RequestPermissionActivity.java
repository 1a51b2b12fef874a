package com.solteno.activity;

import android.app.Activity;

// SKELETON: to be written.
public class RequestPermissionActivity extends Activity {
}
