package com.fenmetor.joshuaandroid.feature.more.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository;
import com.fenmetor.joshuaandroid.feature.more.cards.learning.CardsLearningFragment;
import com.fenmetor.joshuaandroid.feature.more.cards.settings.CardSettingsActivity;
import com.fenmetor.joshuaandroid.feature.more.phrasebook.PhrasebookActivityTest;
import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.ralbelix.translator.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import billing.purchase.impl.PurchaseServiceImpl;

/**
 * The hub's cards: categories, the Pro gate before learning, learning by swiping, and the cards'
 * settings, each reached from the start as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsActivityTest {
    /**
     * Three favourites: the counts "3 words" and the positions "x/3" below rest on this length.
     */
    private static final String[] WORDS = {"one", "two", "three"};
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    private CardsActivity mCards;

    @Before
    public void favouritesAndTheHub() {
        try (SQLiteDatabase db = new AppDbOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            for (int i = 0; i < WORDS.length; i++) {
                // Every row starts with zero repetitions, so the stored total counts only this
                // test's known cards. time(i) gives each row its own time.
                db.insert(HistoryItem.TABLE, null, HistoryItem.builderCV().text(WORDS[i]).translation(WORDS[i] + "-de")
                        .image("").recognizedImage("").langFrom("en_GB").langTo("de_DE").favorite(true).repetitions(0).time(i).build());
            }
        }
        new OnboardingRepository(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .setCardsDialogShown(true);
        Activity hub = StartInHost.launch();
        PhrasebookActivityTest.syncPhrases();
        // A click in an earlier test may have left clicks off.
        Debouncing.allowClicks();
        hub.findViewById(R.id.navigation_more).performClick();
        hub.findViewById(R.id.cards_container).performClick();
        // The more popup's cards entry opens the cards screen, which is built here from the
        // recorded intent.
        mCards = (CardsActivity) start(shadowOf(hub).getNextStartedActivity());
    }

    @After
    public void unpay() {
        // The paid flag is static and outlives a test. Resetting it keeps the unpaid test from
        // seeing Pro.
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void theHubOpensTheCategoriesWithTheFavouritesAndThePhrasebooksOnAnEnUsDevice() {
        // The expected texts are English, so they hold only under the US locale.
        assertEquals(Locale.US, Locale.getDefault());
        RecyclerView list = mCards.findViewById(R.id.cards_recycler_view);
        MainLooper.idleUntil("categories shown", () -> list.getChildCount() >= 4);
        assertEquals("Favorites", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("3 words", text(list.getChildAt(1), R.id.tv_category_words_count));
        assertEquals("Friend", text(list.getChildAt(3), R.id.tv_category_name));
    }

    @Test
    public void unpaidStartLearningOpensThePurchaseScreen() {
        openFavourites();
        mCards.findViewById(R.id.btn_start_learning).performClick();
        idle();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(mCards).getNextStartedActivity().getComponent().getClassName());
        // The purchase screen opens instead of learning, so no learning fragment is shown.
        assertNull(learning());
    }

    @Test
    public void swipedCardsComeInOrderAndKnownOnesAreCounted() {
        PurchaseServiceImpl.setPaidForTests(true);
        startLearning();
        List<String> positions = new ArrayList<>();
        // A swipe to the end counts the card as known: two of three here give "2/3".
        positions.add(swipeTopCard(true));
        positions.add(swipeTopCard(false));
        positions.add(swipeTopCard(true));

        assertEquals(List.of("1/3", "2/3", "3/3"), positions);
        assertEquals("2/3", text(learning().requireView(), R.id.tv_results));
        // The repetitions are written off the main thread.
        MainLooper.idleUntil("two repetitions stored", () -> repetitions() == 2);
    }

    @Test
    public void aTapTurnsTheCardSpeakReadsItAndTheButtonsCountCards() {
        PurchaseServiceImpl.setPaidForTests(true);
        startLearning();
        View card = topCard();
        touch(card, 0f);
        // A second of main looper time lets the card's turn finish before its faces are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, card.findViewById(R.id.fl_card_back).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.fl_card_front).getVisibility());

        // The device's voice has German: the turned card's translation is read with it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        ((AudioManager) mCards.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        press(R.id.btn_speak);
        // Robolectric does not report the engine ready by itself, so the test reports success.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainLooper.idleUntil("the card's translation spoken", () -> text(card, R.id.tv_back_text).equals(
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));

        press(R.id.btn_remember);
        press(R.id.btn_forgot);
        // The buttons count like swipes: remember, forgot, remember gives 2/3 known.
        press(R.id.btn_remember);

        assertEquals("2/3", text(learning().requireView(), R.id.tv_results));
    }

    @Test
    public void settingsAreKeptAndTheNextSessionUsesThem() {
        PurchaseServiceImpl.setPaidForTests(true);
        openFavourites();
        mCards.findViewById(R.id.toolbar_settings_image_button).performClick();
        Intent settingsIntent = shadowOf(mCards).getNextStartedActivity();
        CardSettingsActivity settings = (CardSettingsActivity) start(settingsIntent);
        ((ActualNumberPicker) settings.findViewById(R.id.np_cards_per_session)).setValue(2);
        // Lets the picked value be stored before the screen closes.
        idle();
        settings.finish();

        // A second settings screen from the same intent has to read the kept value back.
        CardSettingsActivity again = (CardSettingsActivity) start(settingsIntent);
        assertEquals(2, ((ActualNumberPicker) again.findViewById(R.id.np_cards_per_session)).getValue());

        mCards.findViewById(R.id.btn_start_learning).performClick();
        MainLooper.idleUntil("cards shown", () -> topCard() != null);
        // The session takes only 2 of the 3 favourites.
        assertEquals("1/2", text(topCard(), R.id.front_position_text_view));
    }

    private void openFavourites() {
        RecyclerView list = mCards.findViewById(R.id.cards_recycler_view);
        MainLooper.idleUntil("categories shown", () -> list.getChildCount() >= 2);
        list.getChildAt(1).performClick();
        MainLooper.idleUntil("languages shown", () -> mCards.findViewById(R.id.btn_start_learning) != null);
    }

    private void startLearning() {
        openFavourites();
        mCards.findViewById(R.id.btn_start_learning).performClick();
        MainLooper.idleUntil("cards shown", () -> topCard() != null);
    }

    /** Drags the top card far to the end (known) or the start; returns the position it showed. */
    private String swipeTopCard(boolean toEnd) {
        View card = topCard();
        String position = text(card, R.id.front_position_text_view);
        // 2000 pixels carries the card far past the start of a drag in either direction.
        touch(card, toEnd ? 2000f : -2000f);
        return position;
    }

    /** Puts a finger on the card, moves it by dx and lifts it: a tap when dx is 0. */
    private static void touch(View card, float dx) {
        // All three events share the down time t and come 10 ms apart.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 500f, 0));
        // A midway move gives the drag a step between down and up.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f + dx / 2, 500f, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f + dx, 500f, 0));
        idle();
    }

    private void press(int button) {
        Debouncing.allowClicks();
        learning().requireView().findViewById(button).performClick();
        idle();
    }

    private View topCard() {
        CardsLearningFragment learning = learning();
        // null until the fragment and its view exist, so idleUntil can poll it safely before.
        return learning == null || learning.getView() == null ? null
                : ((android.widget.AdapterView<?>) learning.requireView().findViewById(R.id.sf_cards)).getSelectedView();
    }

    private CardsLearningFragment learning() {
        Fragment fragment = mCards.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment instanceof CardsLearningFragment ? (CardsLearningFragment) fragment : null;
    }

    private static int repetitions() {
        int repetitions = 0;
        // Sums repetitions over every favourite. A failure to read turns into a test failure.
        try (SQLiteDatabase db = new AppDbOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             android.database.Cursor cursor = db.rawQuery(HistoryItem.QUERY_FAVORITES, null)) {
            while (cursor.moveToNext()) {
                repetitions += HistoryItem.MAPPER.apply(cursor).repetitions();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return repetitions;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Idling after setup runs the tasks the new screen posted while starting.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
