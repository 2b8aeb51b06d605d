package com.fenmetor.joshuaandroid.mvp.model.da;

/**
 * The offline language pairs (the models of the offline packages) that the offline download
 * service keeps; its calls come with that service, which is not in the build.
 */
public interface HistoryRepository2 {
}
