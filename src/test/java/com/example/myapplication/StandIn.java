package com.example.myapplication;

import java.io.IOException;
import java.nio.file.Paths;

import lotteryserver.LotteryServer;
import org.robolectric.Robolectric;

/**
 * Starts a fresh lottery stand-in server for a test and points every http:// request at it. Also
 * creates the Facebook SDK's init provider, as a device does for the manifest's providers (Robolectric
 * does not), so that FacebookSdk.getApplicationContext() works.
 */
public class StandIn {
    private static LotteryServer server;

    public static synchronized LotteryServer start() throws IOException {
        if (server != null) server.stop();
        server = LotteryServer.create(Paths.get("stubs/lottery-data.txt")).start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        return server;
    }
}
