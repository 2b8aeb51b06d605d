package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.Backend;

/**
 * A test of the conference chat: the stand-in backend for the test class, a {@link ConferenceHost}
 * for each test.
 */
public abstract class ConferenceTest {
    /**
     * One backend serves every test of the class. It starts before the first test and closes after
     * the last.
     */
    private static Backend sBackend;
    ConferenceHost mHost;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = ConferenceHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        sBackend.close();
    }

    @Before
    public void startHost() {
        // Each test gets its own host on the shared backend, and the host is closed after that
        // test.
        mHost = new ConferenceHost(sBackend);
    }

    @After
    public void stopHost() {
        mHost.close();
    }
}
