/*
 * Forwards video frames from Java to managed code. On class load the runtime registers a native
 * method whose signature takes an image object and a long. Each instance is activated as a managed
 * peer, and every frame callback passes both values through unchanged.
 */
package mono.com.talreren.dce;

public class VideoFrameListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.dce.VideoFrameListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFrameOutput:(Lcom/talreren/core/basic_structures/ImageData;J)V:GetOnFrameOutput_Lcom_talreren_core_basic_structures_ImageData_JHandler:Com.Talreren.Dce.IVideoFrameListenerInvoker, Talreren.CameraEnhancer.Android\n" +
			"";
		// The registration binds the native method described in the preceding string to its
		// managed handler.
		mono.android.Runtime.register ("Com.Talreren.Dce.IVideoFrameListenerImplementor, Talreren.CameraEnhancer.Android", VideoFrameListenerImplementor.class, __md_methods);
	}


	public VideoFrameListenerImplementor ()
	{
		super ();
		// Subclasses bypass this activation and provide their own managed binding.
		if (getClass () == VideoFrameListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Dce.IVideoFrameListenerImplementor, Talreren.CameraEnhancer.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onFrameOutput (com.talreren.core.basic_structures.ImageData p0, long p1)
	{
		// Both the frame and the long value cross to managed code without any conversion.
		n_onFrameOutput (p0, p1);
	}

	private native void n_onFrameOutput (com.talreren.core.basic_structures.ImageData p0, long p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Added objects remain strongly held until the list is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
