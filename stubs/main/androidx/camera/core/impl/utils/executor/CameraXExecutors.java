// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors (CameraX is not served here):
// the executor for blocking I/O work and the one that runs on the main thread.
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraXExecutors {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "CameraX-io");
        t.setDaemon(true);
        return t;
    });

    private CameraXExecutors() {
    }

    public static Executor ioExecutor() {
        return IO;
    }

    public static Executor mainThreadExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
