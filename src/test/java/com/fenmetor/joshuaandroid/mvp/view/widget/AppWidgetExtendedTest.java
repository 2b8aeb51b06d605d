/*
 * Drives the extended widget through Robolectric's app-widget shadow. Each test creates widgets
 * from the same layout, puts text on the clipboard and sends an update broadcast. It then clicks
 * views straight from the shadow's inflated view for a widget id and polls until asynchronous work
 * shows up. The helpers share one lookup path: a widget id plus a view id gives the view, so every
 * check reads the widget's current state.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home-screen widget as the launcher runs it: a flag's tap translates the copied text, and the
 * result's buttons copy it or open it in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetExtendedTest {
    /**
     * As a class rule it is set up once for both tests and holds across them.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aFlagTapTranslatesTheCopiedTextAndItsButtonsCopyAndOpenIt() throws InterruptedException {
        // Set before any widget exists, so the update and the flag taps run with the tab online.
        TranslateTab.setOnline(true);
        AppWidgetManager manager = AppWidgetManager.getInstance(TranslateTab.app());
        // The returned id is the key for every later view lookup of this widget.
        int id = shadowOf(manager).createWidget(AppWidgetExtended.class, R.layout.layout_widget_extended);
        clipboard().setPrimaryClip(ClipData.newPlainText("text", "hello world"));

        // The launcher's update of the added widget brings up its flag screen: five flags.
        update(manager, id);
        // Each flag must be both visible and clickable; a visible flag without a listener fails
        // too.
        for (int flag : new int[]{R.id.ib_flag_1, R.id.ib_flag_2, R.id.ib_flag_3, R.id.ib_flag_4, R.id.ib_flag_5}) {
            assertTrue(shown(manager, id, flag) && view(manager, id, flag).hasOnClickListeners());
        }

        view(manager, id, R.id.ib_flag_2).performClick();
        // The copy button turning visible marks the finished result screen, so the text is read
        // only after the translation lands.
        TranslateTab.waitUntil(() -> shown(manager, id, R.id.btn_copy));
        assertEquals("bonjour monde", ((TextView) view(manager, id, R.id.tv_hint)).getText().toString());
        // The saved item is looked up by the translated text, and its id is checked against the
        // open intent below.
        HistoryItem saved = TranslateTab.historyOf("bonjour monde");
        assertEquals("hello world", saved.text());
        assertEquals("fr_FR", saved.langCodeTo());

        view(manager, id, R.id.btn_copy).performClick();
        TranslateTab.waitUntil(() -> "bonjour monde".equals(clipboard().getPrimaryClip().getItemAt(0).getText().toString()));

        view(manager, id, R.id.btn_open_in_app).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        TranslateTab.waitUntil(() -> shadowOf(TranslateTab.app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(TranslateTab.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A missing extra reads as 0, so this fails unless the saved id happens to be 0.
        assertEquals(saved.id(), open.getLongExtra("KEY_HISTORY_ID", 0));
    }

    @Test
    public void aSecondWidgetLeavesTheFirstOnesFlagsWorking() throws InterruptedException {
        TranslateTab.setOnline(true);
        AppWidgetManager manager = AppWidgetManager.getInstance(TranslateTab.app());
        int first = shadowOf(manager).createWidget(AppWidgetExtended.class, R.layout.layout_widget_extended);
        int second = shadowOf(manager).createWidget(AppWidgetExtended.class, R.layout.layout_widget_extended);
        clipboard().setPrimaryClip(ClipData.newPlainText("text", "hello world"));
        update(manager, first);
        update(manager, second);

        // Only the first widget is tapped, after the second's update, so the second update must
        // not have broken the first one's flags.
        view(manager, first, R.id.ib_flag_2).performClick();

        TranslateTab.waitUntil(() -> shown(manager, first, R.id.btn_copy));
        assertEquals("bonjour monde", ((TextView) view(manager, first, R.id.tv_hint)).getText().toString());
    }

    /** The launcher's update of an added widget, until its flags take taps. */
    private static void update(AppWidgetManager manager, int id) throws InterruptedException {
        // The explicit class sends the broadcast to this provider only, and the id array names
        // only this widget.
        TranslateTab.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(TranslateTab.app(), AppWidgetExtended.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // The first language list load of a cold host may take longer than the tab's 5 s.
        for (int i = 0; i < 15 && !view(manager, id, R.id.ib_flag_5).hasOnClickListeners(); i++) {
            // Runs the tasks queued on the paused main looper, and the sleep gives background
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000);
        }
    }

    private static View view(AppWidgetManager manager, int id, int viewId) {
        return shadowOf(manager).getViewFor(id).findViewById(viewId);
    }

    private static boolean shown(AppWidgetManager manager, int id, int viewId) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return view(manager, id, viewId).getVisibility() == View.VISIBLE;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) TranslateTab.app().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
