/*
 * Passes capture-state changes from Java into a managed handler. When the class loads it registers
 * one native method, and each instance is paired with a managed peer at construction.
 * onCaptureStateChanged then forwards the integer state without reading it.
 */
package mono.com.talreren.cvr;

public class CaptureStateListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.cvr.CaptureStateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCaptureStateChanged:(I)V:GetOnCaptureStateChanged_IHandler:Com.Talreren.Cvr.ICaptureStateListenerInvoker, Talreren.RalriZoRouter.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Talreren.Cvr.ICaptureStateListenerImplementor, Talreren.RalriZoRouter.Android", CaptureStateListenerImplementor.class, __md_methods);
	}


	public CaptureStateListenerImplementor ()
	{
		super ();
		// Subclasses skip this activation and must bind their own managed type.
		if (getClass () == CaptureStateListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Cvr.ICaptureStateListenerImplementor, Talreren.RalriZoRouter.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onCaptureStateChanged (int p0)
	{
		// The native call runs the registered managed handler; the state value is neither checked
		// nor converted.
		n_onCaptureStateChanged (p0);
	}

	private native void n_onCaptureStateChanged (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Lazily creates the list, so a listener that never receives a reference allocates none.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
