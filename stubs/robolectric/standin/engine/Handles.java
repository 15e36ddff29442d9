// Engine stand-in (the SDK's native libraries are not part of this project): the one handle table that
// the shadows of the SDK's native methods share. A native handle is a key into this table.
package standin.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Handles {

    private static final Map<Long, Object> table = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    private Handles() {
    }

    /** Keeps an engine object and gives back its handle. */
    public static long put(Object value) {
        long handle = next.getAndIncrement();
        table.put(handle, value);
        return handle;
    }

    /** The object behind a handle, or null for 0 or an unknown handle. */
    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return (T) table.get(handle);
    }

    /** Drops a handle; returns what it held. */
    @SuppressWarnings("unchecked")
    public static <T> T remove(long handle) {
        return (T) table.remove(handle);
    }
}
