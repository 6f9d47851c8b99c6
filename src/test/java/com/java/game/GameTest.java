/*
 * Base class of the Robolectric tests. Before each test it launches a fresh AppActivity through
 * Start.launch, so every test starts with the certificate installed and the SDK initialised. The
 * helpers read the log lines that the SDK classes and the engine bridge write.
 */
package com.java.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts AppActivity as the start does, and reads what the engine and the stand-ins are told. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    AppActivity app;

    @Before
    public void start() {
        app = Start.launch();
    }

    /** The messages logged under tag. */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The scripts handed to the engine, once the main looper has run. */
    static List<String> scripts() {
        // Scripts are run from the main looper, so it is drained first; otherwise scripts still
        // queued would be missing from the log.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** Waits for the work of the threads that copy and paste start. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for at most 500 tries, about five seconds, and returns quietly on
        // timeout, leaving the caller's assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }
}
