package com.fenmetor.joshuaandroid.mvp.model.data;

/**
 * The translator backend's calls.
 */
public interface DataRepository {
}
