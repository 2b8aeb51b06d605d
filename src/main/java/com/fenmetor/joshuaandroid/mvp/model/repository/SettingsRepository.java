package com.fenmetor.joshuaandroid.mvp.model.repository;

/**
 * The app's own settings kept on the device. Nothing in the build calls it yet; its calls come with
 * the settings screens that use it.
 */
public interface SettingsRepository {
}
