package com.sylevo.cp365.ui.activity;

import android.app.Activity;

/**
 * The registration order screen. Share dialogs opened from it show no tip.
 */
public class MGRegistrationOrderGreenActivity extends Activity {
}
