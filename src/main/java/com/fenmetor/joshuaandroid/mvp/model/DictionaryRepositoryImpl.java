package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;

import javax.inject.Inject;

/**
 * The translator backend's calls, over its Retrofit interfaces.
 */
public class DictionaryRepositoryImpl implements DataRepository {

    @Inject
    public DictionaryRepositoryImpl() {
    }
}
