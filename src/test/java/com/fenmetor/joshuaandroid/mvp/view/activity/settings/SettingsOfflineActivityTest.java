/*
 * Robolectric tests of the offline package screen. With the paid flag set, a language's text
 * package is downloaded and installed, and it then serves translations in the tab while offline.
 * Rows expand one at a time, and without Pro a tap offers Pro instead. Robolectric does not run
 * the services the screen starts, so nextService takes each recorded intent and the test drives
 * UnzipService and DownloadMlKitModelService by hand. The row and isInstalled helpers read the
 * shown list, where installed packages sit above the available-for-download divider.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.mvp.view.activity.ProActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadMlKitModelService;
import com.fenmetor.joshuaandroid.utils.downloader.UnzipService;
import com.ralbelix.translator.R;

import billing.purchase.impl.PurchaseServiceImpl;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The offline packages: Pro downloads a language's package from the stand-in backend, the
 * services unpack it and hand it to the on-device translator, the translate tab then translates
 * with it without a network, and the package can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsOfflineActivityTest {
    /**
     * One backend serves every test in this class and provides the packages.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    /**
     * The paid flag is static, so it is cleared after each test to keep it from reaching the next
     * one.
     */
    @After
    public void unpay() {
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void aDownloadedPackageTranslatesOfflineInTheTranslateTab() {
        PurchaseServiceImpl.setPaidForTests(true);
        TranslateTab tab = TranslateTab.open();
        // German is picked in the tab's language list, and it is the language the offline results
        // come in.
        tab.choose(tab.openLanguageList(false), "German");
        SettingsOfflineActivity screen = (SettingsOfflineActivity) TranslateTab.start(
                new Intent(TranslateTab.app(), SettingsOfflineActivity.class));

        // Tapping the row opens it and shows its text translation entry.
        row(screen, "German").performClick();
        TranslateTab.waitUntil(() -> row(screen, "German").findViewById(R.id.rl_text_translation).isShown());
        // Tapping the entry starts the download, which the progress bar shows.
        row(screen, "German").findViewById(R.id.rl_text_translation).performClick();
        TranslateTab.waitUntil(() -> row(screen, "German").findViewById(R.id.text_model_progress_bar).isShown());

        Intent unzip = nextService(UnzipService.class);
        // handleIntent runs the unpacking on the test thread. The model service is then run with
        // startCommand, using flags 0 and start id 1.
        Robolectric.buildIntentService(UnzipService.class, unzip).create().handleIntent();
        Intent model = nextService(DownloadMlKitModelService.class);
        Robolectric.buildService(DownloadMlKitModelService.class, model).create().startCommand(0, 1);
        // Installed means the row now sits above the available-for-download divider.
        TranslateTab.waitUntil(() -> isInstalled(screen, "German"));
        assertTrue(row(screen, "German").findViewById(R.id.iv_text_loader).isShown());

        // With the network off, the translation must come from the installed package.
        TranslateTab.setOnline(false);
        tab.translate("Hello world");
        assertEquals("hallo welt", tab.result());
        // A word the package doesn't hold stays as it is.
        tab.type("hello zebra");
        tab.translateButton().performClick();
        // The result arrives asynchronously, so it is polled.
        tab.waitFor(() -> "hallo zebra".equals(tab.result()));

        // Deleted after its question, the package is one to download again.
        row(screen, "German").findViewById(R.id.rl_text_translation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The null check keeps the wait going while the row is missing, because isInstalled alone
        // would also be false for a missing row.
        TranslateTab.waitUntil(() -> row(screen, "German") != null && !isInstalled(screen, "German"));
    }

    @Test
    public void openingALanguageClosesTheOneOpenBefore() {
        PurchaseServiceImpl.setPaidForTests(true);
        SettingsOfflineActivity screen = (SettingsOfflineActivity) TranslateTab.start(
                new Intent(TranslateTab.app(), SettingsOfflineActivity.class));
        TranslateTab.waitUntil(() -> row(screen, "German") != null);

        row(screen, "German").performClick();
        // Each tap opens the models container of its own row.
        TranslateTab.waitUntil(() -> row(screen, "German").findViewById(R.id.models_container).isShown());
        row(screen, "French").performClick();
        TranslateTab.waitUntil(() -> row(screen, "French").findViewById(R.id.models_container).isShown());

        // Opening French closed German.
        assertFalse(row(screen, "German").findViewById(R.id.models_container).isShown());
    }

    @Test
    public void withoutProAPackageOffersPro() {
        SettingsOfflineActivity screen = (SettingsOfflineActivity) TranslateTab.start(
                new Intent(TranslateTab.app(), SettingsOfflineActivity.class));
        TranslateTab.waitUntil(() -> row(screen, "German") != null);

        // Without the paid flag, the row does not open but shows the Pro offer.
        row(screen, "German").performClick();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.unlock_pro), TranslateTab.dialogMessage());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the yes button posted, which starts the Pro screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Checked as not VISIBLE, so either GONE or INVISIBLE passes.
        assertTrue(row(screen, "German").findViewById(R.id.models_container).getVisibility() != View.VISIBLE);
    }

    /** The package row of the language, null while the list doesn't show it. */
    private static View row(SettingsOfflineActivity screen, String name) {
        // Only laid-out rows are children, so a language outside the shown part of the list also
        // gives null.
        RecyclerView rows = screen.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Divider rows have no title view, hence the null check.
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the language's row shows among the installed packages (above those to download). */
    private static boolean isInstalled(SettingsOfflineActivity screen, String name) {
        RecyclerView rows = screen.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Scanning from the top, meeting the available-for-download divider first means the
            // row lies below it. For example, with rows German, divider, French, German gives true
            // and French gives false.
            TextView label = rows.getChildAt(i).findViewById(R.id.divider_text_view);
            if (label != null && label.getText().toString().equals(screen.getString(R.string.available_for_download))) {
                return false;
            }
            if (rows.getChildAt(i) == row(screen, name)) {
                return true;
            }
        }
        return false;
    }

    private static Intent nextService(Class<?> service) {
        TranslateTab.waitUntil(() -> {
            // peek leaves the intent queued while polling; getNextStartedService below then takes
            // it off the queue.
            Intent next = shadowOf(TranslateTab.app()).peekNextStartedService();
            return next != null && next.getComponent().getClassName().equals(service.getName());
        });
        return shadowOf(TranslateTab.app()).getNextStartedService();
    }
}
