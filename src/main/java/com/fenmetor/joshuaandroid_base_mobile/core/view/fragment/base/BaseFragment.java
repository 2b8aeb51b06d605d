package com.fenmetor.joshuaandroid_base_mobile.core.view.fragment.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsTrackingStrategy;

import javax.inject.Inject;

/**
 * Base of the app's fragments: screen tracking while the fragment is shown, and a visibility
 * callback for hosts that show and hide fragments (the hub's tabs) instead of replacing them.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set when the fragment is injected; a fragment that is not injected is not tracked.
     */
    @Inject
    @Nullable
    AnalyticsTracker mScreenTracker;

    /**
     * Whether the screen is reported to analytics when it is shown.
     */
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    /**
     * The name under which the screen and its events are reported.
     */
    public String getAnalyticScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * Which callbacks the screen's tracking follows; a screen shown and hidden by its host (the
     * cards' steps) names VISIBILITY_CALLBACKS.
     */
    public AnalyticsTrackingStrategy getTrackingStrategy() {
        return AnalyticsTrackingStrategy.LIFECYCLE_CALLBACKS;
    }

    /**
     * Called when the fragment is shown or hidden by its host; a shown screen is tracked.
     */
    public void onVisibilityChanged(boolean isVisible) {
        // isResumed keeps a tab that is shown before it resumes from being reported twice, because
        // onResume reports it then. A subclass that overrides this method must call super to keep
        // the screen reported.
        if (isVisible && isResumed()) {
            trackScreen();
        }
    }

    /**
     * The hardware back key while this fragment is shown; nothing by default.
     */
    public void onBackPressed() {
    }

    /**
     * Sends the ordered broadcast through the host activity; nothing happens while detached.
     */
    public void sendOrderedBroadcast(Intent intent, @Nullable String receiverPermission) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendOrderedBroadcast(intent, receiverPermission);
        }
    }

    /**
     * Sends the ordered broadcast with a final receiver through the host activity; nothing happens
     * while detached.
     */
    public void sendOrderedBroadcast(Intent intent, @Nullable String receiverPermission,
                                     @Nullable BroadcastReceiver resultReceiver, @Nullable Handler scheduler,
                                     int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler,
                    initialCode, initialData, initialExtras);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is not reported on resume; it is reported when its host shows it.
        if (!isHidden()) {
            trackScreen();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding go through onVisibilityChanged, so hosts that call it directly get
        // the same reporting.
        onVisibilityChanged(!hidden);
    }

    private void trackScreen() {
        // The screen is reported on every resume and every show, not once per fragment.
        if (mScreenTracker != null && isScreenTrackingEnabled()) {
            mScreenTracker.startTrackScreen(getAnalyticScreenName());
        }
    }
}
