/*
 * Relays camera-state changes from Java to a managed listener. The native method is registered
 * once per class load, and each instance activates a managed peer. onCameraStateChanged forwards
 * the integer state directly.
 */
package mono.com.talreren.dce;

public class CameraStateListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.dce.CameraStateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCameraStateChanged:(I)V:GetOnCameraStateChanged_IHandler:Com.Talreren.Dce.ICameraStateListenerInvoker, Talreren.CameraEnhancer.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Talreren.Dce.ICameraStateListenerImplementor, Talreren.CameraEnhancer.Android", CameraStateListenerImplementor.class, __md_methods);
	}


	public CameraStateListenerImplementor ()
	{
		super ();
		// Skipped for subclasses, so only one activation happens per object.
		if (getClass () == CameraStateListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Dce.ICameraStateListenerImplementor, Talreren.CameraEnhancer.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onCameraStateChanged (int p0)
	{
		// The native call executes the managed handler named in the registration string.
		n_onCameraStateChanged (p0);
	}

	private native void n_onCameraStateChanged (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References are held until monodroidClearReferences is called.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
