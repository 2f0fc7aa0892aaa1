package com.ralvanix.assist.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanExHandlerTest {

    @Test
    public void theAppKeepsFatalErrorsOffTheMainThreadAndHandsOnTheRest() {
        // the application installed it at its start
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CleanExHandler);

        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        CleanExHandler handler = new CleanExHandler();
        handler.uncaughtException(new Thread("worker"), new OutOfMemoryError());
        handler.uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException());
        assertTrue(handedOn.isEmpty());

        IllegalArgumentException other = new IllegalArgumentException("bad");
        handler.uncaughtException(Thread.currentThread(), other);
        assertEquals(1, handedOn.size());
        assertEquals(other, handedOn.get(0));

        // a fatal error on the main thread is handed on too: swallowed, it would leave the app hung
        OutOfMemoryError onMain = new OutOfMemoryError();
        handler.uncaughtException(Thread.currentThread(), onMain);
        assertEquals(onMain, handedOn.get(1));
    }
}
