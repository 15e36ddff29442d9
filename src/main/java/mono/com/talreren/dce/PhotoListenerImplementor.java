/*
 * Delivers captured photo bytes from Java to a managed listener. A static registration binds the
 * native method, and construction pairs each instance with a managed peer. photoOutputCallback
 * then forwards the byte array directly.
 */
package mono.com.talreren.dce;

public class PhotoListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.dce.PhotoListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_photoOutputCallback:([B)V:GetPhotoOutputCallback_arrayBHandler:Com.Talreren.Dce.IPhotoListenerInvoker, Talreren.CameraEnhancer.Android\n" +
			"";
		// The JNI signature in the entry declares a single byte-array parameter.
		mono.android.Runtime.register ("Com.Talreren.Dce.IPhotoListenerImplementor, Talreren.CameraEnhancer.Android", PhotoListenerImplementor.class, __md_methods);
	}


	public PhotoListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class is activated at this point.
		if (getClass () == PhotoListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Dce.IPhotoListenerImplementor, Talreren.CameraEnhancer.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void photoOutputCallback (byte[] p0)
	{
		// The array reference is passed as-is, with no length check.
		n_photoOutputCallback (p0);
	}

	private native void n_photoOutputCallback (byte[] p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is allocated on the first add.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
