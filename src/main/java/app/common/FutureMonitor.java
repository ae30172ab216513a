/*
 * Adds a callback to a future so that a failure is logged as an error, tagged with the given name
 * and the exception; success does nothing.
 */
package app.common;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class FutureMonitor {

    /** Logs the failure of the future, if it fails, under the given name. */
    public static void watch(ListenableFuture<?> future, final String name) {
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("FutureMonitor", name + " failed", t);
            }
        }, MoreExecutors.directExecutor());
    }
}
