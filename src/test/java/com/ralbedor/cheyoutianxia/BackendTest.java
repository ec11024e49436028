package com.ralbedor.cheyoutianxia;

import org.junit.After;
import org.junit.Before;

import server.BackendServer;

/** A test that reaches the backend: the stand-in runs for each test, and is stopped as AppHost.stop stops it. */
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, seeded from the world file, so one test's changes never reach the
        // next.
        server = AppHost.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppHost.stop(server);
    }
}
