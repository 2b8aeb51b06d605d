/*
 * Keeps the offset between the device clock and a server-reported clock, so that getTime can
 * return milliseconds aligned with the server. update fetches the server time through AdsApi and
 * turns it into a difference (device minus server) on the IO scheduler. saveSync then writes that
 * difference both to the volatile field and to SharedPreferences under KEY_DIFFERENCE. getTime
 * uses the field and reloads it from preferences while it is still zero, so an offset saved in an
 * earlier run is picked up after a restart. Zero serves as the "no offset" marker throughout.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.shared.utils.StringUtils;
import com.quanotor.utils.logging.Logger;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.ActualTimeDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public class ActualTimeImpl implements ActualTime {

    private static final String TAG = ActualTimeImpl.class.getSimpleName();

    /**
     * Zero stands both for "nothing loaded yet" in getTime and for "server reported an error" in
     * calculateDifferenceOrZero.
     */
    private static final Long NONEXISTENT_TIME = 0L;

    private static final String KEY_DIFFERENCE = "KEY_DIFFERENCE";

    protected final Scheduler mIOScheduler;

    private final SharedPreferences mSharedPreferences;

    /**
     * Volatile so that a value written by saveSync on the IO thread is seen by getTime callers on
     * other threads.
     */
    private volatile long mDifference;

    private final Logger mLogger;

    private final AdsApi mApi;

    public ActualTimeImpl(SharedPreferences sharedPreferences,
                          AdsApi api,
                          Scheduler ioScheduler,
                          Logger logger) {
        this.mSharedPreferences = sharedPreferences;
        mIOScheduler = ioScheduler;
        mApi = api;
        mLogger = logger;
    }

    @Override
    public long getTime() {
        mLogger.i(TAG, "getTime() currentTime = " + System.currentTimeMillis() + ", mDifference = " + mDifference);

        // lazily restore the difference stored by update()
        if (mDifference == NONEXISTENT_TIME) {
            mDifference = getFromPrefs();
        }
        // Example: a device clock of 1,000,500 and a difference of 500 give 1,000,000.
        return System.currentTimeMillis() - mDifference;

    }
    @Override
    public Single<Boolean> update() {
        // Emits the result of the preference commit, true only when the write succeeded;
        // subscribeOn moves the whole chain, including the network call, onto the IO scheduler.
        return getDifference()
                .doOnSuccess(l -> {
                    String message = "update difference = " + l;
                })
                .map(this::saveSync)
                .subscribeOn(mIOScheduler);
    }

    private Single<Long> getDifference() {
        return mApi.getActualTime()
                .observeOn(mIOScheduler)
                .map(this::calculateDifferenceOrZero)
                .doOnSuccess(l -> {
                    String message = "getDifference() difference = " + String.valueOf(l);
                });
    }

    /**
     * A non-empty error message yields 0, which update then stores through saveSync like any other
     * difference.
     */
    private Long calculateDifferenceOrZero(BaseDTO<ActualTimeDTO> baseDTO) throws Exception {
        if (StringUtils.isEmpty(baseDTO.getErrMessage())) {
            return calculateDifference(baseDTO);
        } else {
            return NONEXISTENT_TIME;
        }
    }

    /**
     * Synchronized on this instance, like saveSync, so a preference read cannot interleave with a
     * write; when the key is absent, the fallback is the current clock reading.
     */
    private synchronized long getFromPrefs() {
        return mSharedPreferences.getLong(KEY_DIFFERENCE, System.currentTimeMillis());
    }

    /**
     * Receives the difference produced by getDifference, and sets the in-memory copy before
     * persisting so getTime sees it at once.
     */
    private synchronized boolean saveSync(long serverTime) {
        mDifference = serverTime;
        // commit writes synchronously and reports success, which is why update runs on the IO
        // scheduler.
        return mSharedPreferences.edit()
                .putLong(KEY_DIFFERENCE, serverTime)
                .commit();
    }

    private Long calculateDifference(BaseDTO<ActualTimeDTO> timeDTO) {
        ActualTimeDTO actualTimeDTO = timeDTO.getResult();

        logServerTime(actualTimeDTO);


        // A server time of 0 falls back to the device clock, making the difference about 0;
        // otherwise, for example, device 1,000,500 and server 1,000,000 give 500.
        long serverTime = !actualTimeDTO.time.equals(NONEXISTENT_TIME) ? actualTimeDTO.time : System.currentTimeMillis();
        long difference = System.currentTimeMillis() - serverTime;

        mLogger.i(TAG, "calculateDifference() difference = " + difference);

        return difference;
    }

    private void logServerTime(ActualTimeDTO timeDto) {
        String message = "getDifference() "
                + "timeDTO = " + timeDto
                + "currentTime = " + System.currentTimeMillis();


    }

}
