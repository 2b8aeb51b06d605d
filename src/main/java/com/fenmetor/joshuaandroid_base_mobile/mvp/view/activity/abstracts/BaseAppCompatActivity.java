package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
}
