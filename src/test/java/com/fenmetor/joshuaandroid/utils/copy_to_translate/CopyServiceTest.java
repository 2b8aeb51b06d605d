package com.fenmetor.joshuaandroid.utils.copy_to_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.CopyToTranslateActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.presentation.settings.clipboard.SettingsCopyActivity;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import billing.purchase.impl.PurchaseServiceImpl;

/**
 * Copy-to-translate as the user meets it: turned on from the hub, a copied text brings up the
 * floating button, whose screen shows the translation.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyServiceTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Before
    public void online() {
        // A new Application per test: the screen's graph of an earlier one must not be used.
        AppComponentProvider.clearCopyToTranslateComponent();
        TranslateTab.setOnline(true);
    }

    /**
     * The paid flag is static. It is reset so the test without pro does not find it set.
     */
    @After
    public void unpay() {
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void copiedTextOffersItsTranslationOnceTurnedOnFromTheHub() {
        // Turning the switch on needs pro (see the last test).
        PurchaseServiceImpl.setPaidForTests(true);
        // The floating button is drawn over other apps, which needs this permission. The test
        // without pro grants it too, so only pro decides there.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SettingsCopyActivity> settings = openSettingsFromHub();
        settings.get().findViewById(R.id.copy_to_translate_switch).performClick();
        // Turning the switch on starts CopyService.
        Intent started = shadowOf(TranslateTab.app()).getNextStartedService();
        assertEquals(CopyService.class.getName(), started.getComponent().getClassName());
        settings.pause();

        CopyService service = Robolectric.buildService(CopyService.class, started).create().startCommand(0, 1).get();
        ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "hello world"));
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The button is looked for in every window the service added, whichever holds it.
        for (View shown : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (shown.findViewById(R.id.fab_translate) != null) {
                shown.findViewById(R.id.fab_translate).performClick();
            }
        }

        // The click starts the translation screen from the service.
        Activity screen = TranslateTab.start(shadowOf(service).getNextStartedActivity());
        TextView result = screen.findViewById(R.id.result_text_view);
        TranslateTab.waitUntil(() -> "hallo welt".equals(result.getText().toString()));
    }

    @Test
    public void textSelectedInAnotherAppIsTranslated() {
        Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "cat")
                .setPackage(TranslateTab.app().getPackageName());
        // Limited to this app, so the handler found is the one its manifest declares for text
        // selected elsewhere.
        String handler = TranslateTab.app().getPackageManager().queryIntentActivities(processText, 0)
                .get(0).activityInfo.name;
        assertEquals(CopyToTranslateActivity.class.getName(), handler);

        Activity screen = TranslateTab.start(processText.setClassName(TranslateTab.app(), handler));
        TextView result = screen.findViewById(R.id.result_text_view);
        TranslateTab.waitUntil(() -> "katze".equals(result.getText().toString()));
    }

    @Test
    public void withoutProTurningItOnOpensThePurchaseScreenAndLeavesItOff() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsCopyActivity settings = openSettingsFromHub().get();
        CompoundButton turnOn = settings.findViewById(R.id.copy_to_translate_switch);
        turnOn.performClick();

        // Without pro the switch stays off and no service is started.
        assertFalse(turnOn.isChecked());
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(TranslateTab.app()).getNextStartedService());
    }

    private static ActivityController<SettingsCopyActivity> openSettingsFromHub() {
        // Clicks are debounced; this lets the hub's click through.
        Debouncing.allowClicks();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.clipboard_container).performClick();
        // Opened from the intent the hub's click started, as the user reaches it.
        return Robolectric.buildActivity(SettingsCopyActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
    }
}
