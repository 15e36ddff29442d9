package com.talreren.core.basic_structures;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The proxies of native objects, one per handle and proxy type, weakly held. The CppProxy classes
 * of result items, units and elements all get their instances here.
 */
public final class ProxyRegistry {

    private static final Map<Class<?>, Map<Long, WeakReference<Object>>> proxies = new HashMap<>();

    private ProxyRegistry() {
    }

    /**
     * The proxy registered for this handle under this type, created on first use through the
     * type's (long) constructor.
     */
    public static <T> T get(long instance, Class<? extends T> type) {
        synchronized (proxies) {
            Map<Long, WeakReference<Object>> byHandle = proxies.computeIfAbsent(type, t -> new HashMap<>());
            WeakReference<Object> ref = byHandle.get(instance);
            Object proxy = ref == null ? null : ref.get();
            if (proxy == null) {
                try {
                    Constructor<? extends T> constructor = type.getDeclaredConstructor(long.class);
                    constructor.setAccessible(true);
                    proxy = constructor.newInstance(instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't create " + type.getName(), e);
                }
                byHandle.put(instance, new WeakReference<>(proxy));
            }
            return type.cast(proxy);
        }
    }
}
