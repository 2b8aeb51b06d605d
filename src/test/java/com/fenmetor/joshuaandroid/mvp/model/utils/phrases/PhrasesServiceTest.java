package com.fenmetor.joshuaandroid.mvp.model.utils.phrases;

import static com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab.app;
import static com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.model.UserRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.utils.SecureHelper;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The rules of the phrasebook sync: the server's phrasebook replaces the stored one; an empty or
 * failed answer keeps what is stored. The server here answers the phrases call as each test says.
 */
@RunWith(RobolectricTestRunner.class)
public class PhrasesServiceTest {
    /**
     * One server serves the whole class. Each sync() sets sAnswer before the service starts, so
     * each test decides the answer to the phrases call.
     */
    private static final MockWebServer sServer = new MockWebServer();
    /**
     * volatile because sync() writes it on the test thread and the dispatcher reads it on the
     * MockWebServer thread.
     */
    private static volatile MockResponse sAnswer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the phrases path gets the chosen answer. Any other call gets 404, so the
                // results depend only on the phrases call.
                return request.getPath().startsWith("/v2/api/v3/getPhrases") ? sAnswer : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port. Loopback keeps the server local.
        sServer.start(InetAddress.getLoopbackAddress(), 0);
        // url("/") ends in a slash, and the app's API base then points at this server.
        System.setProperty(App.API_URL_PROPERTY, sServer.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        sServer.shutdown();
    }

    @Test
    public void aSyncReplacesTheStoredPhrasebook() {
        sync(phrases(1, "Family", 2, "School"));
        assertEquals("[Family, School]", storedCategories());

        // This set shares no category with the first, so "[Numbers]" alone shows a replace, not a
        // merge.
        sync(phrases(3, "Numbers"));

        assertEquals("[Numbers]", storedCategories());
    }

    @Test
    public void anEmptyOrFailedAnswerKeepsWhatIsStored() {
        sync(phrases(1, "Family"));

        // With no arguments the body is {"result":{"categories":[]}}, which must not clear
        // "Family".
        sync(phrases());
        assertEquals("[Family]", storedCategories());

        // A 500 status carries no body, and the stored phrasebook must survive it too.
        sync(new MockResponse().setResponseCode(500));
        assertEquals("[Family]", storedCategories());
    }

    private static void sync(MockResponse answer) {
        // This must be set before the service starts, or its request gets the previous test's
        // answer.
        sAnswer = answer;
        ServiceController<PhrasesService> service = Robolectric.buildService(PhrasesService.class, new Intent()).create();
        // The arguments are flags 0 and startId 1.
        service.startCommand(0, 1);
        // The service stopping itself is the only sign here that its sync has finished.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // The service is destroyed so the next sync() builds and starts a fresh one.
        service.destroy();
    }

    /** The phrases answer with the categories (id, English name), one phrase each. */
    private static MockResponse phrases(Object... categories) {
        StringBuilder json = new StringBuilder("{\"result\":{\"categories\":[");
        // Arguments come in (id, name) pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. For example, phrases(1, "Family") gives one category
        // with id 1, en_GB name "Family" and word 1 "hello". Names are appended unescaped, so they
        // must need no JSON escaping.
        for (int i = 0; i < categories.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"categoryId\":").append(categories[i])
                    .append(",\"categoryNames\":[{\"en_GB\":\"").append(categories[i + 1])
                    .append("\"}],\"words\":[{\"wordId\":").append(categories[i])
                    .append(",\"wordNames\":[{\"en_GB\":\"hello\"}]}]}");
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json.append("]}}").toString());
    }

    /**
     * This reads through a new repository over the app's database. The trampoline scheduler runs
     * the query on this thread. The order of names matters to the assertions.
     */
    private static String storedCategories() {
        List<String> names = new ArrayList<>();
        for (PhraseCategory category : new UserRepositoryImpl(app(), new SqlBrite.Builder().build()
                .wrapDatabaseHelper(new AppDbOpenHelper(app()), Schedulers.trampoline()), new SecureHelper(),
                PreferenceManager.getDefaultSharedPreferences(app())).getPhraseCategories("en_GB").blockingFirst()) {
            names.add(category.name());
        }
        return names.toString();
    }
}
