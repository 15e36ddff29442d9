// Stand-in for the .NET for Android runtime's host side (not served anywhere). A peer class registers
// its managed type and method table; each n_... call of a peer is handed here (under Robolectric by a
// small shadow per peer class), the handler is looked up in the table that the class registered, and
// what the managed side received is recorded on the peer, for the whole run (the managed side keeps its peers).
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Runtime {

    /** One call that reached the managed side: the handler named in the method table and its arguments. */
    public static final class Received {
        public final String method;
        public final String handler;
        public final Object[] args;

        Received(String method, String handler, Object[] args) {
            this.method = method;
            this.handler = handler;
            this.args = args;
        }
    }

    private static final Map<Class<?>, String> managedTypes = new HashMap<>();
    private static final Map<Class<?>, Map<String, String>> handlers = new HashMap<>();
    private static final Map<Object, List<Received>> received = new LinkedHashMap<>();

    private Runtime() {
    }

    public static void register(String managedType, Class nativeClass, String methods) {
        Map<String, String> table = new HashMap<>();
        for (String entry : methods.split("\n")) {
            String[] parts = entry.split(":");
            if (parts.length >= 3) {
                table.put(parts[0], parts[2]);
            }
        }
        managedTypes.put(nativeClass, managedType);
        handlers.put(nativeClass, table);
    }

    /** The managed type that a class registered, or null. */
    public static String managedTypeOf(Class<?> nativeClass) {
        return managedTypes.get(nativeClass);
    }

    /** Hands a peer's n_... call to the handler that its class registered. */
    public static synchronized void invoke(Object peer, String method, Object... args) {
        for (Class<?> c = peer.getClass(); c != null; c = c.getSuperclass()) {
            Map<String, String> table = handlers.get(c);
            if (table != null && table.containsKey(method)) {
                received.computeIfAbsent(peer, p -> new ArrayList<>())
                        .add(new Received(method, table.get(method), args));
                return;
            }
        }
        throw new UnsatisfiedLinkError("no managed handler registered for " + method);
    }

    /** What the managed side has received through this peer, in order. */
    public static synchronized List<Received> receivedBy(Object peer) {
        List<Received> list = received.get(peer);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** What the managed side has received through all peers of one managed type, peers in the order they first received. */
    public static synchronized List<Received> receivedByManagedType(String managedType) {
        List<Received> all = new ArrayList<>();
        for (Map.Entry<Object, List<Received>> e : received.entrySet()) {
            for (Class<?> c = e.getKey().getClass(); c != null; c = c.getSuperclass()) {
                if (managedType.equals(managedTypes.get(c))) {
                    all.addAll(e.getValue());
                    break;
                }
            }
        }
        return all;
    }
}
