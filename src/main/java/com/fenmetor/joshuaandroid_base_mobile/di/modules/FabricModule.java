/*
 * Dagger module that provides the object returned by c_2.with, built from a Crashlytics kit whose
 * core is set with disabled(false), and the shared Answers instance. The second provider takes
 * that object as a parameter, so Dagger creates it first.
 */
package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import dagger.Module;
import dagger.Provides;
import io.fabric.sdk.android.c_2;

@Module
public class FabricModule {
    @Provides
    public c_2 providesFabric(Context context) {
        return c_2.with(context,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    }

    @Provides
    public Answers providesFabricAnswers(c_2 fabric) {
        return Answers.getInstance();
    }
}
