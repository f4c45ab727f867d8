package com.lorlezo.mobile.zanli.reserved;

import android.app.Activity;

/**
 * 保留Activity
 */
public class ReservedActivity extends Activity {
}
