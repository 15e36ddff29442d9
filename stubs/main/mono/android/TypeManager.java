// Stand-in for the .NET for Android runtime's host side (not served anywhere): activation creates the
// managed object behind a Java peer; here it records which managed type was activated, with which
// constructor signature and arguments.
package mono.android;

import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {

    /** The activation of one peer. */
    public static final class Activation {
        public final String typeName;
        public final String signature;
        public final Object[] args;

        Activation(String typeName, String signature, Object[] args) {
            this.typeName = typeName;
            this.signature = signature;
            this.args = args;
        }
    }

    private static final Map<Object, Activation> activations = new WeakHashMap<>();

    private TypeManager() {
    }

    public static synchronized void Activate(String typeName, String sig, Object instance, Object[] parameterList) {
        activations.put(instance, new Activation(typeName, sig, parameterList));
    }

    /** The activation of this peer, or null when it was never activated. */
    public static synchronized Activation activationOf(Object instance) {
        return activations.get(instance);
    }
}
