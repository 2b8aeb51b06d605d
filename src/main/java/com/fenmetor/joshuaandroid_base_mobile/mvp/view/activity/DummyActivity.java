/*
 * Closes itself 500 ms after onCreate by posting finish through a Handler tied to the main
 * thread's looper.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public final class DummyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(this::finish, 500);
    }
}
