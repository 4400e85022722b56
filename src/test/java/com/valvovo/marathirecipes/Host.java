package com.valvovo.marathirecipes;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.RecipeServer;

/** Does the host's part for tests and the launcher: the recipe server stand-in, and time passing. */
public final class Host {
    private static RecipeServer server;

    /** Starts the recipe server once and points the app's server address and image hosts at it. */
    public static RecipeServer server() throws Exception {
        if (server == null) {
            server = new RecipeServer(Paths.get("stubs/server"));
            int port = server.start(0);
            System.setProperty("recipes.server", "http://localhost:" + port);
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "" + port);
        }
        return server;
    }

    /** Runs the main looper in short steps until the condition holds; fails after 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
