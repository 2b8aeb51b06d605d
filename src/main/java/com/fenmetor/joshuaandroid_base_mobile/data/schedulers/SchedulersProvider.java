package com.fenmetor.joshuaandroid_base_mobile.data.schedulers;

import io.reactivex.Scheduler;

/**
 * The schedulers for background work and for the UI thread.
 */
public interface SchedulersProvider {

    /**
     * Work that blocks, such as network or disk, runs on this one.
     */
    Scheduler io();

    /**
     * Views may be touched only on this one; deliver io() results here.
     */
    Scheduler ui();
}
