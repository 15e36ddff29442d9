package com.talreren.core.basic_structures;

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
        protected final long mInstance;

        protected CppProxy(long instance) {
            mInstance = instance;
        }

        /**
         * The proxy registered for this handle under this CppProxy type, created on first use.
         */
        public static CppProxy getInstance(long instance, Class<? extends CppProxy> type) {
            return ProxyRegistry.get(instance, type);
        }

        private native int nativeGetType(long instance);
    }
}
