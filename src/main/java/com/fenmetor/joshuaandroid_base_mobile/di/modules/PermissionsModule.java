/*
 * Dagger module that binds the PermissionHandler interface to ActivityPermissionHandler, so any
 * injection of PermissionHandler receives the activity-based handler.
 */
package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import com.fenmetor.joshuaandroid_base_mobile.utils.permissions.ActivityPermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.PermissionHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class PermissionsModule {

    public static final String ACTIVITY_PERMISSION_HANDLER = "ACTIVITY_PERMISSION_HANDLER";
    public static final String FRAGMENT_PERMISSION_HANDLER = "FRAGMENT_PERMISSION_HANDLER";

    @Provides
    PermissionHandler providePermissionHandler(ActivityPermissionHandler handler) {
        return handler;
    }
}
