/*
 * Robolectric tests that drive history and favourites end to end. Translations made through
 * TranslateTab land in the history list, stars and deletions change the local rows, and favourites
 * made while signed in reach the backend held by BACKEND. The helpers at the bottom find rows by
 * their translation in the shown RecyclerView and confirm dialogs. They also put a bearer token
 * into the default preferences and talk to the backend directly with OkHttp to read or add a
 * user's favourites. Updates arrive asynchronously, so they are awaited with tab.waitFor rather
 * than asserted at once.
 */
package com.fenmetor.joshuaandroid.feature.more.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.feature.more.bookmarks.FavoritesActivity;
import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbelix.translator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * History and favourites as the hub's "more" popup opens them, with translations made in the
 * translate tab, against the stand-in backend (which keeps the favourites of the signed-in user).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * signIn stores this as the app's bearer token, and the direct requests send it as the raw
     * Authorization header, so both act as the same user.
     */
    private static final String TOKEN = "token-of-a-user";
    /**
     * A JUnit class rule, so one backend serves every test in this class.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aTranslationShowsInHistoryAndOpensInTheTabAgain() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        tab.translate("good morning");

        Activity history = open(tab, R.id.history_container, HistoryActivity.class);
        // The list fills asynchronously from the database, so its size is polled. The translations
        // come back in German, e.g. hello world as hallo welt.
        tab.waitFor(() -> rows(history).size() == 2);
        assertEquals("hello world", text(row(history, "hallo welt"), R.id.tv_text));

        row(history, "hallo welt").performClick();
        // Tapping a row only records an intent for the main screen. The next lines hand that
        // intent to the running hub through stop, newIntent and restart, as when the screen is
        // brought back to the front.
        Intent back = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        tab.controller.pause().stop();
        tab.controller.newIntent(back);
        tab.controller.restart().resume();
        // The tab is filled again with both the source text and its translation.
        tab.waitFor(() -> tab.input().getText().toString().equals("hello world") && tab.result().equals("hallo welt"));
    }

    @Test
    public void anUpdateOfTheDatabaseKeepsTheHistory() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        AppDbOpenHelper helper = new AppDbOpenHelper(TranslateTab.app());
        // Runs the upgrade path by hand on the real database file. Every table but the history is
        // dropped and made again, so the one history row must survive.
        helper.onUpgrade(helper.getWritableDatabase(), AppDbOpenHelper.VERSION - 1, AppDbOpenHelper.VERSION);
        helper.close();

        Activity history = open(tab, R.id.history_container, HistoryActivity.class);
        tab.waitFor(() -> rows(history).size() == 1);
    }

    @Test
    public void aBookmarkShowsInFavouritesAndOnTheServer() throws IOException {
        // Signed in first, so the bookmark is sent to the server.
        signIn();
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        Activity history = open(tab, R.id.history_container, HistoryActivity.class);
        tab.waitFor(() -> rows(history).size() == 1);

        star(rows(history).get(0));
        // Waits for both the selected star and a server id other than UNEXISTING_SERVER_ID on the
        // history row, which shows the bookmark was stored on the server as well.
        tab.waitFor(() -> rows(history).get(0).findViewById(R.id.favourite_image_button).isSelected()
                && TranslateTab.historyOf("hallo welt").serverId() != HistoryItem.UNEXISTING_SERVER_ID);
        assertEquals(List.of("hello world"), serverTexts());

        Activity favourites = open(tab, R.id.favourites_container, FavoritesActivity.class);
        tab.waitFor(() -> rows(favourites).size() == 1);
        assertEquals("hallo welt", text(rows(favourites).get(0), R.id.tv_translate));
    }

    @Test
    public void unstarringInFavouritesRemovesTheBookmarkThereAndOnTheServer() throws IOException {
        signIn();
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        tab.click(R.id.ib_favorite);
        // serverTextsNow is used here because the lambda may not throw the checked IOException of
        // serverTexts.
        tab.waitFor(() -> TranslateTab.historyOf("hallo welt").favorite() && serverTextsNow().size() == 1);

        Activity favourites = open(tab, R.id.favourites_container, FavoritesActivity.class);
        tab.waitFor(() -> rows(favourites).size() == 1);
        // Tapping the star of a favourite unstars it.
        star(rows(favourites).get(0));

        tab.waitFor(() -> rows(favourites).isEmpty() && serverTextsNow().isEmpty());
        // The history row stays; only its favourite mark is gone.
        assertFalse(TranslateTab.historyOf("hallo welt").favorite());
    }

    @Test
    public void deleteRemovesOneTranslationAndClearingKeepsTheFavourites() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        tab.translate("good morning");
        tab.translate("cat");
        Activity history = open(tab, R.id.history_container, HistoryActivity.class);
        tab.waitFor(() -> rows(history).size() == 3);

        // A long press asks whether to delete the translation, and confirm taps yes.
        row(history, "katze").performLongClick();
        confirm(tab);
        tab.waitFor(() -> rows(history).size() == 2);
        // The row is gone from the database, not only from the list.
        assertNull(TranslateTab.historyOf("katze"));

        star(row(history, "hallo welt"));
        tab.waitFor(() -> TranslateTab.historyOf("hallo welt").favorite());
        // Clearing the history, after its question, leaves only the starred translation.
        history.findViewById(R.id.delete_image_button).performClick();
        confirm(tab);
        tab.waitFor(() -> rows(history).size() == 1);
        assertEquals("hallo welt", text(rows(history).get(0), R.id.tv_translate));
    }

    @Test
    public void syncSendsTheUnsentFavouritesAndTakesInTheServersList() throws IOException {
        // Not signed in yet, so the favourite made below stays local at first.
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        Activity favourites = open(tab, R.id.favourites_container, FavoritesActivity.class);
        // Starred in the tab while the favourites screen is open, which then shows it.
        tab.click(R.id.ib_favorite);
        tab.waitFor(() -> rows(favourites).size() == 1);

        favourites.findViewById(R.id.toolbar_sync_button).performClick();
        // Syncing without a token only shows the log-in message in a dialog.
        tab.waitFor(() -> favourites.getString(R.string.msg_login_account_for_sync_bookmarks)
                .equals(TranslateTab.dialogMessage()));

        signIn();
        // A favourite the device does not have yet.
        addOnServer("good morning", "guten morgen");
        favourites.findViewById(R.id.toolbar_sync_button).performClick();
        tab.waitFor(() -> rows(favourites).size() == 2);
        // The server's own favourite, added with time 1, is listed before the one the sync sent.
        assertEquals(List.of("good morning", "hello world"), serverTexts());
        // Both history items, the local one and the one taken in from the server, are favourites
        // with server ids.
        for (HistoryItem item : TranslateTab.history()) {
            assertTrue(item.favorite());
            assertNotEquals(HistoryItem.UNEXISTING_SERVER_ID, item.serverId());
        }
        // The sync button is usable again after the sync.
        assertTrue(favourites.findViewById(R.id.toolbar_sync_button).isEnabled());
    }

    /** Taps the popup entry in the hub and starts the screen it opens. */
    private static Activity open(TranslateTab tab, int entry, Class<?> screen) {
        // Runs pending main-thread work first so the hub is settled before the tap.
        tab.idle();
        tab.hub.findViewById(entry).performClick();
        // Robolectric only records the started activity; TranslateTab.start then builds it from
        // this intent.
        Intent next = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return TranslateTab.start(next);
    }

    private static List<View> rows(Activity screen) {
        // Only the rows the RecyclerView has laid out are its children, so rows scrolled out of
        // view are not counted.
        RecyclerView list = screen.findViewById(R.id.words_recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row showing the translation. */
    private static View row(Activity screen, String translation) {
        for (View row : rows(screen)) {
            if (text(row, R.id.tv_translate).equals(translation)) {
                return row;
            }
        }
        // Fails the test when no row matches.
        throw new AssertionError("No row shows " + translation);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void star(View row) {
        row.findViewById(R.id.favourite_image_button).performClick();
    }

    private static void confirm(TranslateTab tab) {
        // Lets the confirmation dialog show, so that it is the latest dialog, and then taps its
        // yes button.
        tab.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void signIn() {
        // commit writes at once, unlike apply, so the app can read the token straight after.
        PreferenceManager.getDefaultSharedPreferences(TranslateTab.app()).edit()
                .putString("account_bearer_token", TOKEN).commit();
    }

    private static List<String> serverTextsNow() {
        try {
            return serverTexts();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the user's favourites on the stand-in server, oldest first. */
    private static List<String> serverTexts() throws IOException {
        // Asks for up to 100 favourites of the user.
        Request list = new Request.Builder().header("Authorization", TOKEN)
                .url(BACKEND.url() + "v2/api/user/favorites?platform=android&uuid=u&limit=100&time=0").build();
        List<String> texts = new ArrayList<>();
        try (Response response = new OkHttpClient().newCall(list).execute()) {
            // The reply nests the list as data.favorites, each entry holding its source text in
            // textFrom.
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement favorite : data.getAsJsonArray("favorites")) {
                texts.add(favorite.getAsJsonObject().get("textFrom").getAsString());
            }
        }
        return texts;
    }

    /** A favourite the user added on another device. */
    private static void addOnServer(String text, String translation) throws IOException {
        // Posted with the same JSON fields the list returns, as an English to German pair.
        JsonObject favorite = new JsonObject();
        favorite.addProperty("textFrom", text);
        favorite.addProperty("textTo", translation);
        favorite.addProperty("languageFrom", "en_GB");
        favorite.addProperty("languageTo", "de_DE");
        favorite.addProperty("time", 1);
        Request add = new Request.Builder().header("Authorization", TOKEN).url(BACKEND.url() + "v2/api/user/favorite")
                .post(RequestBody.create(MediaType.parse("application/json"), favorite.toString())).build();
        // The reply is closed unread; execute throws IOException if the request cannot be made.
        new OkHttpClient().newCall(add).execute().close();
    }
}
