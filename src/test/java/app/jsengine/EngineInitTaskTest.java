/*
 * Checks that EngineInitTask.call returns an executor at once while its engine future is still
 * pending. The test then lets the background executor run and expects the future to yield the
 * shared engine. It also expects the ready callback to go through the given callback executor
 * once, on a thread other than the test's.
 */
package app.jsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** J13: starting the JS engine. */
public class EngineInitTaskTest {

    @Test
    public void callReturnsAtOnceAndTheEngineIsMadeInTheBackground() throws Exception {
        // Holding the single background thread on this latch means no engine work queued by call
        // can run until countDown, which makes the not-done check repeatable.
        CountDownLatch backgroundBusy = new CountDownLatch(1);
        AppExecutors.background.execute(() -> {
            try {
                backgroundBusy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        List<Thread> callbackThreads = new ArrayList<>();
        // Records the thread of each command and runs it inline, so the list shows how often the
        // callback was dispatched and on which thread.
        CallbackExecutor callbackExecutor = command -> {
            callbackThreads.add(Thread.currentThread());
            command.run();
        };
        EngineInitTask task = new EngineInitTask(null, MoreExecutors.directExecutor(), new Resolver() { },
                new EngineConfig() { }, new app.api.Bridge() { }, new EngineLoader() { }, callbackExecutor,
                new EngineSettings() { }, new RuntimeFactory() { }, new EngineOptions() { });

        NativeJavascriptExecutor executor = (NativeJavascriptExecutor) task.call();
        assertFalse(executor.engineFuture.isDone());
        assertEquals(0, callbackThreads.size());

        backgroundBusy.countDown();
        // The timeout keeps a hang from stalling the run. The result must be the same object that
        // EngineCreator returns.
        assertSame(JsEngineHolder.instance, executor.engineFuture.get(5, TimeUnit.SECONDS));
        assertEquals(1, callbackThreads.size());
        assertNotEquals(Thread.currentThread(), callbackThreads.get(0));
    }
}
