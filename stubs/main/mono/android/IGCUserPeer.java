// Stand-in for the .NET for Android runtime's host side (not served anywhere): the interface every
// Java peer of a managed object implements so that the managed garbage collector can see its references.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
