package com.fenmetor.joshuaandroid.presentation.settings.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorSignUpActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.WebLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.presentation.settings.system.lang.AppLangActivity;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * System settings (nothing in the app opens the screen): a switch keeps what the user set, the
 * language rows open their pickers and the app language chosen there is shown, and syncing
 * favourites asks a signed-out user to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void switchesAreKeptAndTheLanguageRowsOpenTheirPickers() {
        // The app language row shows "English" until the picker changes it.
        SystemSettingsActivity screen = open("English");
        CompoundButton correction = toggle(screen, R.id.auto_correction_switch);
        // Auto-correction is on by default.
        assertEquals(true, correction.isChecked());
        correction.performClick();
        // A second screen reads the stored value, so unchecked there shows the click was saved,
        // not just shown.
        assertFalse(toggle(open("English"), R.id.auto_correction_switch).isChecked());

        screen.findViewById(R.id.web_lang_layout).performClick();
        assertEquals(WebLangActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.app_lang_layout).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        AppLangActivity languages = Robolectric.buildActivity(AppLangActivity.class, picker).setup().get();
        // The picker's rows fill in after the list loads, so the row is awaited before it is
        // clicked.
        TranslateTab.waitUntil(() -> row(languages, "German") != null);
        row(languages, "German").performClick();
        // Choosing a language finishes the picker.
        TranslateTab.waitUntil(languages::isFinishing);
        // open waits for the row to show "German", so this call is the check that the choice was
        // kept.
        open("German");
    }

    @Test
    public void syncingFavouritesSignedOutAsksToSignInAndStaysOff() {
        SystemSettingsActivity screen = open("English");
        CompoundButton sync = toggle(screen, R.id.sync_bookmarks_image_switch);
        sync.performClick();

        // button1 is the dialog's positive button, which leads to sign-up.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The switch turns back off after the prompt, and not at once, so it is waited for.
        TranslateTab.waitUntil(() -> !sync.isChecked());
        assertEquals(MainTranslatorSignUpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen, once its app language row shows the name. */
    private static SystemSettingsActivity open(String appLanguage) {
        SystemSettingsActivity screen = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        // Every row uses the same tv_title id, so the title is looked up inside this row.
        TextView title = screen.findViewById(R.id.app_lang_layout).findViewById(R.id.tv_title);
        TranslateTab.waitUntil(() -> appLanguage.contentEquals(title.getText()));
        return screen;
    }

    /** The row's switch (the row gives its views ids of their own). */
    private static CompoundButton toggle(SystemSettingsActivity screen, int row) {
        // The switch is taken as the last child of the row's first child; a change to the row
        // layout breaks this.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(row)).getChildAt(0);
        return (CompoundButton) content.getChildAt(content.getChildCount() - 1);
    }

    private static View row(AppLangActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_items);
        // Only rows currently laid out are children, so a name further down the list is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without a title view are skipped.
            if (title != null && name.contentEquals(title.getText())) {
                return rows.getChildAt(i);
            }
        }
        // Null means the row is not shown yet, and the caller keeps waiting.
        return null;
    }
}
