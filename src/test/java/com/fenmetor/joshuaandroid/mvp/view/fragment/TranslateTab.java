package com.fenmetor.joshuaandroid.mvp.view.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.TranslationRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Drives the hub's translate tab in the host as a user does: MainActivity with its translate tab
 * (TranslateFragment and its TranslatePresenter), the input and result fields, the hub's translate
 * button and the language list. The Application must point at a backend already.
 */
public final class TranslateTab {
    public final ActivityController<MainActivity> controller;
    public final MainActivity hub;
    public final TranslateFragment fragment;

    private TranslateTab(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.hub = controller.get();
        // setup() has already attached the tab, so the fragment is found in the container.
        this.fragment = (TranslateFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Opens the hub online, past its first-launch tour, and waits until the tab shows its language
     * pair.
     */
    public static TranslateTab open() {
        // A new Application per test: the translate screen's graph of an earlier one must not be used.
        AppComponentProvider.clearBaseTranslateComponent();
        // Clicks are rearmed before anything is tapped.
        rearmButterKnifeClicks();
        setOnline(true);
        // The first-launch tour would otherwise cover the tab.
        new FirstLaunchRepository(PreferenceManager.getDefaultSharedPreferences(app()))
                .setNeedMainTranslateScreenGuideShow(false);
        TranslateTab tab = new TranslateTab(Robolectric.buildActivity(MainActivity.class).setup());
        // The language pair loads off the main thread, so an empty label means the tab is not
        // ready.
        tab.waitFor(() -> tab.sourceLanguage().length() > 0);
        return tab;
    }

    /**
     * ButterKnife's click listeners take one click per turn of the main thread: a static flag that
     * a posted message sets again. A test that ends right after such a click (the message is
     * dropped with its looper's queue) would leave every later click of this JVM ignored.
     */
    private static void rearmButterKnifeClicks() {
        try {
            // The flag is reached by its field name "enabled"; a renamed field ends in an
            // AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's network has no internet capability unless given one; offline means no active
     * network.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline only marks the default network inactive.
        shadowOf(cm).setDefaultNetworkActive(online);
        if (online) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // The internet capability is tied to whichever network is active now.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        }
    }

    public <T extends View> T view(int id) {
        // requireView throws once the fragment has no view.
        return fragment.requireView().findViewById(id);
    }

    public EditText input() {
        return view(R.id.et_text);
    }

    public String result() {
        return ((EditText) view(R.id.tv_translate)).getText().toString();
    }

    public String sourceLanguage() {
        return ((TextView) view(R.id.left_lang_text_view)).getText().toString();
    }

    public String targetLanguage() {
        return ((TextView) view(R.id.right_lang_text_view)).getText().toString();
    }

    public View translateButton() {
        // The translate button belongs to the hub's bottom navigation, not to the fragment's view.
        return hub.getTranslationBottomNavigationView().findViewById(R.id.btn_translate);
    }

    public void type(String text) {
        input().setText(text);
    }

    /** Types the text, taps translate and waits until a result shows (the result being empty before). */
    public void translate(String text) {
        type(text);
        translateButton().performClick();
        // If the result is not empty already, this returns at once. A translation that comes back
        // empty ends in the 5 s failure.
        waitFor(() -> !result().isEmpty());
    }

    public void click(int id) {
        View view = view(id);
        if (!view.isEnabled()) {
            // The failure names the button by its resource entry name.
            fail("The button " + app().getResources().getResourceEntryName(id) + " is disabled");
        }
        view.performClick();
        // The click's posted work runs before the caller looks at the screen.
        idle();
    }

    /**
     * Opens the language list for the source (left) or the target side as the tab does: the hub
     * goes to the background and the list is started from its intent.
     */
    public LangListActivity openLanguageList(boolean source) {
        click(source ? R.id.left_lang_container : R.id.right_lang_container);
        // Peeking leaves the request on the list for choose() to take later.
        Intent request = shadowOf(hub).peekNextStartedActivityForResult().intent;
        assertNotNull(request);
        // The hub is paused and stopped as a real start of the list would do.
        controller.pause().stop();
        LangListActivity list = Robolectric.buildActivity(LangListActivity.class, request).setup().get();
        // Rows exist only once the list is laid out.
        waitFor(() -> findRow(list, null) != null);
        return list;
    }

    /**
     * Taps the language with the name in the list and brings its result back to the hub, which
     * comes to the front again.
     */
    public void choose(LangListActivity list, String name) {
        waitFor(() -> findRow(list, name) != null);
        findRow(list, name).performClick();
        // A picked row finishes the list with its result.
        waitFor(list::isFinishing);
        // This takes the request peeked in openLanguageList and answers it with the list's result.
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The hub comes back to the front, as after a real return from the list.
        controller.restart().resume();
        idle();
    }

    /** The list's row showing the name (any row for null), once the list is laid out. */
    private static View findRow(LangListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            // Names match without regard to case. A null name takes the first laid-out row.
            if (name == null || title.getText().toString().equalsIgnoreCase(name)) {
                return row;
            }
        }
        return null;
    }

    /** The translation history, newest first, as the app's HistoryRepository reads it. */
    public static List<HistoryItem> history() {
        // Only getHistory is used, so the other dependencies are null. The trampoline scheduler
        // runs the query on this thread, and blockingFirst takes its first emission.
        return new TranslationRepositoryImpl(new SqlBrite.Builder().build()
                .wrapDatabaseHelper(new AppDbOpenHelper(app()), Schedulers.trampoline()), null, null, null)
                .getHistory().blockingFirst();
    }

    /** The history item with the translation, null when there is none. */
    public static HistoryItem historyOf(String translation) {
        for (HistoryItem item : history()) {
            if (item.translation().equals(translation)) {
                return item;
            }
        }
        return null;
    }

    /** The error the tab shows (the hub's message dialog), null when none is showing. */
    public String errorMessage() {
        // "simple_dialog" is the tag of the hub's message dialog.
        Fragment error = hub.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        if (!(error instanceof DialogFragment) || ((DialogFragment) error).getDialog() == null
                || !((DialogFragment) error).getDialog().isShowing()) {
            return null;
        }
        TextView message = ((DialogFragment) error).getDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The message of the alert shown last, null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        // Dialogs without the standard message view give null.
        return message != null ? message.getText().toString() : null;
    }

    /** The activity the hub started last (taking it off the list), null when none. */
    public Class<?> nextStartedScreen() {
        Intent next = shadowOf(hub).getNextStartedActivity();
        // An implicit intent has no component and gives null.
        return next == null || next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's work until the condition holds (the Rx work runs on io threads and
     * comes back to it), at most 5 s.
     */
    public void waitFor(BooleanSupplier condition) {
        waitUntil(condition);
    }

    public static void waitUntil(BooleanSupplier condition) {
        // The limit is wall-clock time because the io threads run in real time.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so there is always one check after it
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("Not reached within 5 s");
            }
            try {
                // The sleep gives the io threads time to post back to the main thread.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main thread's work for half a second (the time the tab's io work takes here many
     * times over), failing as soon as the condition stops holding.
     */
    public void keeps(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 500;
        // Unlike waitUntil, the condition has to hold on every round until the end.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                fail("Changed within half a second");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
        // Work posted during start-up runs before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
