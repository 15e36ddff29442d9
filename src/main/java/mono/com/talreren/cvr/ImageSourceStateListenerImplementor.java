/*
 * Carries image-source state notifications from Java into managed code. Static registration maps
 * the native method to a managed invoker. The constructor activates a peer only for this exact
 * class. Each state integer received is forwarded unchanged.
 */
package mono.com.talreren.cvr;

public class ImageSourceStateListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.cvr.ImageSourceStateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onImageSourceStateReceived:(I)V:GetOnImageSourceStateReceived_IHandler:Com.Talreren.Cvr.IImageSourceStateListenerInvoker, Talreren.RalriZoRouter.Android\n" +
			"";
		// The managed type name given here must match the one used for activation in the
		// constructor.
		mono.android.Runtime.register ("Com.Talreren.Cvr.IImageSourceStateListenerImplementor, Talreren.RalriZoRouter.Android", ImageSourceStateListenerImplementor.class, __md_methods);
	}


	public ImageSourceStateListenerImplementor ()
	{
		super ();
		// With an empty signature and an empty argument array, the managed side uses its
		// parameterless constructor.
		if (getClass () == ImageSourceStateListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Cvr.IImageSourceStateListenerImplementor, Talreren.RalriZoRouter.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onImageSourceStateReceived (int p0)
	{
		n_onImageSourceStateReceived (p0);
	}

	private native void n_onImageSourceStateReceived (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Repeated adds are kept, since the list allows duplicates.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
