package com.talreren.core.basic_structures;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * An item of a captured result, backed by a native object. The Java side holds only the proxy
 * that getCppProxy returns for the handle; getters read through it.
 */
public abstract class CapturedResultItem {

    protected CppProxy cppInstance;

    protected CapturedResultItem(long instance) {
        // Subclasses never set cppInstance themselves: their getCppProxy override gives their
        // own proxy type here.
        cppInstance = getCppProxy(instance);
    }

    protected CppProxy getCppProxy(long instance) {
        return CppProxy.getInstance(instance, CppProxy.class);
    }

    /**
     * The kind of this item, as the native object reports it (for example 4 text line, 8 detected
     * quad, 16 normalized image).
     */
    public int getType() {
        return cppInstance.nativeGetType(cppInstance.mInstance);
    }

    protected static class CppProxy {
        private static final Map<Class<?>, Map<Long, WeakReference<CppProxy>>> proxies = new HashMap<>();

        protected final long mInstance;

        protected CppProxy(long instance) {
            mInstance = instance;
        }

        /**
         * The proxy registered for this handle under this CppProxy type, created on first use.
         */
        public static CppProxy getInstance(long instance, Class<? extends CppProxy> type) {
            synchronized (proxies) {
                Map<Long, WeakReference<CppProxy>> byHandle = proxies.computeIfAbsent(type, t -> new HashMap<>());
                WeakReference<CppProxy> ref = byHandle.get(instance);
                CppProxy proxy = ref == null ? null : ref.get();
                if (proxy == null) {
                    try {
                        Constructor<? extends CppProxy> constructor = type.getDeclaredConstructor(long.class);
                        constructor.setAccessible(true);
                        proxy = constructor.newInstance(instance);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Can't create " + type.getName(), e);
                    }
                    byHandle.put(instance, new WeakReference<>(proxy));
                }
                return proxy;
            }
        }

        private native int nativeGetType(long instance);
    }
}
