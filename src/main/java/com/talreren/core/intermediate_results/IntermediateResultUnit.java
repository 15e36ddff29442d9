package com.talreren.core.intermediate_results;

import com.talreren.core.basic_structures.ProxyRegistry;

/**
 * A unit of intermediate results, backed by a native object. The Java side holds only the proxy
 * that getCppProxy returns for the handle; subclasses read and edit the unit through it.
 */
public abstract class IntermediateResultUnit {

    protected CppProxy cppInstance;

    protected IntermediateResultUnit(long instance) {
        // Subclasses never set cppInstance themselves: their getCppProxy override gives their
        // own proxy type here.
        cppInstance = getCppProxy(instance);
    }

    protected CppProxy getCppProxy(long instance) {
        return CppProxy.getInstance(instance, CppProxy.class);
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
    }
}
