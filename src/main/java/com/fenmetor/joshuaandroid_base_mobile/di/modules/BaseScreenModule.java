/*
 * Dagger module with no bindings of its own; it only includes PermissionsModule.
 */
package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import dagger.Module;

@Module(includes = PermissionsModule.class)
public class BaseScreenModule {
}
