/*
 * Watches the clipboard from a foreground service and, when text is copied while the app's UI is
 * not visible and the feature is enabled, slides a floating translate button into an overlay
 * window. Tapping the button removes it and opens CopyToTranslateActivity with the first clip
 * item's text; otherwise a 5-second timer slides it away. A shared CompositeDisposable drives a
 * pulsing shadow animation and mHideSubscription holds the hide timer, and both are cleared before
 * each add or remove. The static start and stop methods control the service, while onDestroy and
 * onTaskRemoved schedule a restart by alarm and broadcast as long as the feature stays enabled.
 */
package com.fenmetor.joshuaandroid.utils.copy_to_translate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.CopyToTranslateActivity;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppLifeCycle;
import com.fenmetor.joshuaandroid.utils.ScreenUtils;
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class CopyService extends Service {

    /**
     * Extra key under which start puts a ServiceAction; onStartCommand reads it back as a
     * Serializable, which every Java enum is.
     */
    private static final String KEY_ACTION = "KEY_ACTION";

    /**
     * Base timing in milliseconds; other delays are multiples of it, for example the first shadow
     * pulse starts 3 × 200 = 600 ms after the button appears.
     */
    private static final long ANIMATION_DURATION = 200;

    /**
     * How long the button stays on screen, 5000 ms, before onHideTimeout slides it away.
     */
    private static final long HIDE_DELAY = 5000L;

    /**
     * Read once when the class loads, so the app component must already exist the first time
     * CopyService is touched, including through the static isCopyToTranslateEnabled.
     */
    private static SubPlatform sSubPlatform = AppComponentProvider.getAppComponent().getSubPlatform();

    /**
     * Views of the most recently inflated overlay; they are reassigned on each addIconToScreen.
     */
    private View mCopyRootView;
    private View mShadowView;
    private ImageButton mCopyButton;
    private WindowManager mWindowManager;

    /**
     * Pixel distance used as the hidden x position: the button sits at x = -mFabWight off screen
     * and slides to 0 when shown.
     */
    private int mFabWight;

    /**
     * Pending auto-hide timer; null or disposed when no hide is scheduled.
     */
    private Disposable mHideSubscription;

    @Inject
    ClipboardManager mClipboardManager;

    @Inject
    @Named("ui")
    Scheduler mUIScheduler;

    @Inject
    CompositeDisposable mShadowCompositeSubscription;

    @Inject
    AppLifeCycle mAppLifeCycle;

    @Inject
    AppNotificationManager mAppNotificationManager;

    @Inject
    AppSettings mSettings;

    @Inject
    AnalyticsTracker mTracker;

    /**
     * Held in a field so onDestroy removes the same listener object it registered; a second method
     * reference would be a different object.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener =
            this::onClipboardChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first because startForeground uses mAppNotificationManager and the
        // listener registration below uses mClipboardManager.
        AppComponentProvider.getAppComponent().inject(this);

        // Called at once on creation because start launches the service with
        // startForegroundService, which expects the service to go foreground promptly.
        startForeground();

        mFabWight = getResources().getDimensionPixelSize(R.dimen.default_left_big_padding);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(mClipChangedListener);
        mTracker.trackTechLog("CLIPBOARD_EXTENSION", "START", "clipboard_service_started");
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled and the button is slid off while mWindowManager is still set, since
        // removeButtonFromScreen does nothing once it is null.
        unsubscribeFromRemoving();
        mShadowCompositeSubscription.clear();

        removeButtonFromScreen(mCopyRootView, mCopyButton);
        mWindowManager = null;
        if (mClipboardManager != null) {
            mClipboardManager.removePrimaryClipChangedListener(mClipChangedListener);
            mClipboardManager = null;
        }
        // A restart is scheduled only while the feature is enabled; this check has to run before
        // mSettings is cleared at the end.
        if (isCopyToTranslateEnabled(this, mSettings) && mSettings != null) {
            createAlarmForRestart();
        }
        mTracker.trackTechLog("CLIPBOARD_EXTENSION", "FINISH", "clipboard_service_finished");
        super.onDestroy();
        if (isCopyToTranslateEnabled(this, mSettings) && mSettings != null) {
            sendBroadcastForRestart();
        }
        mSettings = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky recreation delivers a null intent; the service just keeps running.
        if (intent == null) {
            return START_STICKY;
        }
        ServiceAction serviceAction = (ServiceAction) intent.getSerializableExtra(KEY_ACTION);
        // Intents fired by the restart and check alarms carry no KEY_ACTION, so they end here and
        // only keep the service alive.
        if (serviceAction == null) {
            return START_STICKY;
        }

        switch (serviceAction) {
            case START:
                // START stops the service at once when the feature is off; otherwise it arms the
                // 30-minute check alarm.
                if (!isCopyToTranslateEnabled(this, mSettings) && mSettings != null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                createAlarmForCheck();
                break;
            case STOP:
                stopSelf();
                return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the task while the feature is on, a restart is queued 10 s later
        // and the restart broadcast is sent.
        if (isCopyToTranslateEnabled(this, mSettings)) {
            createAlarmForRestart();
            sendBroadcastForRestart();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Timers are cancelled and the button slid away before the activity opens; the clipboard text
     * is read at tap time, so an empty or non-text clip passes "".
     */
    private void translate() {
        unsubscribeFromRemoving();
        mShadowCompositeSubscription.clear();
        removeButtonFromScreen(mCopyRootView, mCopyButton);

        CopyToTranslateActivity.show(this, getTextToPaste().toString());
    }

    /**
     * Runs at the end of a pulse: snaps the shadow back to scale 1 while its alpha stays 0. When
     * isCopingState is true it queues one more pulse 1600 ms later, passing false so that second
     * pulse ends without a third.
     */
    private void animateScaleReset(@NonNull View shadowView, boolean isCopingState, Long lng) throws Exception {
        shadowView.animate().scaleX(1f).scaleY(1f).setDuration(0).start();
        if (isCopingState) {
            showShadowAnimation(shadowView, false, ANIMATION_DURATION * 8);
        }
    }

    /**
     * Schedules one pulse as three UI-thread timers measured from startDelay: at +0 ms grow to
     * 1.2× at alpha 0.6 over 200 ms, at +200 ms expand to 1.7× and fade to 0 over 400 ms, at +600
     * ms reset. Clearing first cancels any pulse in flight, so the follow-up pulse queued by
     * animateScaleReset replaces the timers of the pulse that queued it. Timer errors are ignored.
     */
    private void showShadowAnimation(@NonNull View shadowView, boolean isCopyingAnimationToDefault, long startDelay) {
        mShadowCompositeSubscription.clear();

        addShadowSubscription(Single.timer(startDelay, MILLISECONDS)
                .observeOn(mUIScheduler)
                .subscribe(lng -> shadowView.animate()
                        .alpha(0.6f).scaleX(1.2f).scaleY(1.2f)
                        .setInterpolator(new AccelerateInterpolator())
                        .setDuration(ANIMATION_DURATION)
                        .start(), error -> {
                }));
        addShadowSubscription(Single.timer(startDelay + ANIMATION_DURATION, MILLISECONDS)
                .observeOn(mUIScheduler)
                .subscribe(lng -> shadowView.animate()
                        .alpha(0f).scaleX(1.7f).scaleY(1.7f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(ANIMATION_DURATION * 2)
                        .start(), error -> {
                }));
        addShadowSubscription(Single.timer(startDelay + ANIMATION_DURATION * 3, MILLISECONDS)
                .observeOn(mUIScheduler)
                .subscribe(lng -> animateScaleReset(shadowView, isCopyingAnimationToDefault, lng), error -> {
                }));
    }

    private void addShadowSubscription(Disposable subscription) {
        mShadowCompositeSubscription.add(subscription);
    }

    private void onHideTimeout(Long lng) throws Exception {
        removeButtonFromScreen(mCopyRootView, mCopyButton);
    }

    /**
     * Restarts the 5 s countdown; disposing the earlier timer means only the latest scheduled hide
     * fires.
     */
    private void hideWithDelay() {
        unsubscribeFromRemoving();
        mHideSubscription = Observable.timer(HIDE_DELAY, MILLISECONDS)
                .observeOn(mUIScheduler)
                .subscribe(this::onHideTimeout,
                        throwable -> { });
    }

    /**
     * Asks for the low-importance channel to be created before building a notification that posts
     * to "translator_low_importance".
     */
    private Notification getNotification() {
        mAppNotificationManager.createLowImportanceChannel();

        String notificationTitle = getString(R.string.quick_translate_notification_title);
        String notificationText = getString(R.string.quick_translate_notification_text);

        return new NotificationCompat.Builder(this, "translator_low_importance")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher_transparent)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setWhen(new Date().getTime())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    /**
     * Returns the first clip item's text, or "" when the manager was cleared in onDestroy, there
     * is no clip, the clip has no items, or the first item has no text.
     */
    private CharSequence getTextToPaste() {
        return mClipboardManager != null
                && mClipboardManager.getPrimaryClip() != null
                && mClipboardManager.getPrimaryClip().getItemCount() > 0
                && mClipboardManager.getPrimaryClip().getItemAt(0) != null
                && mClipboardManager.getPrimaryClip().getItemAt(0).getText() != null
                ? mClipboardManager.getPrimaryClip().getItemAt(0).getText()
                : "";
    }

    /**
     * Builds overlay window params: TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE before
     * it, wrap-content size, and x and y measured from the top-left corner because of the START |
     * TOP gravity.
     */
    private WindowManager.LayoutParams getWindowParams(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable, so the window never takes key input focus; FLAG_LAYOUT_NO_LIMITS lets it
        // extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;

        return params;
    }

    /**
     * Any clipboard change first removes a shown button, and a new one appears only while the
     * feature is enabled and the app's own UI is not visible. For example, a 2000 px tall window
     * places it at y = (int) (2000 × 0.13) = 260.
     */
    private void onClipboardChanged() {
        removeButtonFromScreen(mCopyRootView, mCopyButton);
        if (isCopyToTranslateEnabled(this, mSettings)) {
            if (!mAppLifeCycle.isVisible()) {
                addIconToScreen(0, (int) (ScreenUtils.getWindowHeight(this) * 0.13));
            }
        }
    }

    /**
     * Inflates a fresh layout under the app theme on each call, parks the button at x = -mFabWight
     * with zero duration so it starts hidden, then hands off to addButtonToScreen, which slides it
     * in.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addIconToScreen(final int startX, final int startY) {
        unsubscribeFromRemoving();
        mShadowCompositeSubscription.clear();

        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        mCopyRootView = inflater.inflate(R.layout.layout_copy_to_translate, null, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off clipping to the root's outline, so content can draw outside that outline.
            mCopyRootView.setClipToOutline(false);
        }
        mCopyButton = mCopyRootView.findViewById(R.id.fab_translate);
        mShadowView = mCopyRootView.findViewById(R.id.v_shadow);
        mCopyButton.setOnClickListener(this::onCopyButtonClick);
        mCopyButton.animate().x(-mFabWight).setDuration(0).start();
        addButtonToScreen(getWindowParams(startX, startY), mCopyRootView, mCopyButton, mShadowView);
    }

    private void onCopyButtonClick(final View view) {
        translate();
    }

    /**
     * Shows the overlay and times its motion: a 200 ms slide from -mFabWight to 0, then a single
     * 1.1× bump that starts 200 ms after the slide ends and lasts 240 ms. The shadow pulse chain
     * runs at 600, 800 and 1200 ms, with its follow-up at 2800, 3000 and 3400 ms, and the
     * auto-hide fires at 5000 ms.
     */
    private void addButtonToScreen(@NonNull WindowManager.LayoutParams params,
                                   @NonNull View copyRootView,
                                   @NonNull ImageButton copyButton,
                                   @NonNull View shadowView) {
        // From Android M this needs the overlay permission, which isCopyToTranslateEnabled checks
        // before onClipboardChanged calls in.
        mWindowManager.addView(copyRootView, params);
        copyButton.animate()
                .x(0)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> copyButton.animate()
                        .scaleX(1.1f).scaleY(1.1f)
                        .setInterpolator(new CycleInterpolator(1))
                        .setStartDelay(ANIMATION_DURATION)
                        .setDuration((long) (ANIMATION_DURATION * 1.2))
                        .start())
                .start();
        showShadowAnimation(shadowView, true, ANIMATION_DURATION * 3);

        hideWithDelay();
    }

    /**
     * Does nothing when no view was ever added or after onDestroy cleared mWindowManager. The
     * manager is copied to a local and the root view is taken as a parameter because the end
     * listener runs 200 ms later, after the fields may have been nulled or pointed at a newer
     * overlay. Errors from removeView are ignored.
     */
    private void removeButtonFromScreen(View copyRootView, ImageButton copyButton) {
        if (mWindowManager != null && copyRootView != null) {
            final WindowManager windowManager = mWindowManager;
            unsubscribeFromRemoving();
            mShadowCompositeSubscription.clear();
            mShadowView.animate().alpha(0f).setDuration(0).start();
            copyButton.animate()
                    .x(-mFabWight)
                    .setDuration(ANIMATION_DURATION)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                windowManager.removeView(copyRootView);
                            } catch(Exception ex) {
                            }
                        }
                    })
                    .start();
        }
    }

    private void unsubscribeFromRemoving() {
        if (mHideSubscription != null && !mHideSubscription.isDisposed()) {
            mHideSubscription.dispose();
            mHideSubscription = null;
        }
    }

    /**
     * The feature counts as on only when the sub-platform is not the excluded constant, settings
     * exist, the COPY_TO_TRANSLATE setting is enabled and overlays are permitted; null settings
     * give false.
     */
    public static boolean isCopyToTranslateEnabled(Context context, AppSettings settings) {
        final boolean isAmazonPlatform = SubPlatform.AMAZON.equals(sSubPlatform);
        return !isAmazonPlatform && settings != null && settings.isEnable(SystemSetType.COPY_TO_TRANSLATE) && isOverlaysAllowed(context);
    }

    /**
     * Before Android M no runtime overlay grant is needed, so the check passes; from M the user
     * must allow drawing over other apps.
     */
    public static boolean isOverlaysAllowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context));
    }

    private void sendBroadcastForRestart() {
        sendBroadcast(createRestartIntent());
    }

    /**
     * Sets a one-shot alarm that restarts this service 10 s later on the elapsed-realtime clock
     * without waking the device. It shares request code 1 and an identical intent with
     * createAlarmForCheck, so both resolve to one PendingIntent and the later alarm replaces the
     * earlier one.
     */
    private void createAlarmForRestart() {
        Intent intent = new Intent(getApplicationContext(), getClass());
        intent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent,
                PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmService.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 10000,
                    restartServicePendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmService.setExact(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 10000,
                    restartServicePendingIntent);
        } else {
            alarmService.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 10000,
                    restartServicePendingIntent);
        }
    }

    /**
     * Sets a wall-clock wakeup alarm for now + 1000 × 60 × 30 = 1,800,000 ms, or 30 minutes, which
     * starts the service again with no KEY_ACTION.
     */
    private void createAlarmForCheck() {
        Intent intent = new Intent(getApplicationContext(), getClass());
        intent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent,
                PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmService.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000L * 60 * 30,
                    restartServicePendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmService.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000L * 60 * 30,
                    restartServicePendingIntent);
        } else {
            alarmService.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000L * 60 * 30,
                    restartServicePendingIntent);
        }
    }

    /**
     * Uses an implicit action equal to the service's class name; FLAG_INCLUDE_STOPPED_PACKAGES
     * lets the broadcast also reach apps in the stopped state.
     */
    private Intent createRestartIntent() {
        Intent intent = new Intent("com.fenmetor.joshuaandroid.utils.copy_to_translate.CopyService");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return intent;
    }

    /**
     * Failures from starting a foreground service are logged instead of thrown, so callers never
     * see them.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, CopyService.class);
            intent.putExtra(KEY_ACTION, ServiceAction.START);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ex) {
            CrashlyticsLogger.logThrowableToCrashlytics("CopyService_start", ex);
        }
    }

    /**
     * The launcher icon resource id serves as the notification id, which only needs to be
     * non-zero.
     */
    private void startForeground() {
        startForeground(R.mipmap.ic_launcher, getNotification());
    }

    /**
     * stopService ends the service directly, and onDestroy still schedules a restart while the
     * feature is enabled, so callers should disable the setting first.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, CopyService.class);
        intent.putExtra(KEY_ACTION, ServiceAction.STOP);
        context.stopService(intent);
    }

    /**
     * START asks the service to run and arm the check alarm; STOP stops it.
     */
    private enum ServiceAction {
        START,
        STOP
    }
}
