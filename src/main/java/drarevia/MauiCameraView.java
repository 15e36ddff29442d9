/*
 * Java peer for a managed camera view: it subclasses com.talreren.dce.CameraView so Android can
 * create it, and each constructor hands the new instance to the managed runtime. The static block
 * registers the class with mono.android.Runtime before any instance exists. Its method table is
 * empty, so no View callbacks are routed to managed code. The four constructors match the standard
 * View constructor shapes, and refList holds Java objects that must stay reachable while this peer
 * lives.
 */
package drarevia;

public class MauiCameraView
	extends com.talreren.dce.CameraView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// An empty method table means this peer overrides nothing on the Java side.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiCameraView, Talreren.CameraEnhancer.Maui", MauiCameraView.class, __md_methods);
	}


	public MauiCameraView (android.content.Context context)
	{
		super (context);
		// The exact-class check skips activation for Java subclasses, so only the most derived
		// class activates its own managed type, once per object.
		if (getClass () == MauiCameraView.class) {
			// The second string lists the managed parameter types separated by colons; it must
			// agree in count and order with the argument array.
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiCameraView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public MauiCameraView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MauiCameraView.class) {
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiCameraView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public MauiCameraView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MauiCameraView.class) {
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiCameraView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public MauiCameraView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == MauiCameraView.class) {
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiCameraView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	/**
	 * Created on first use, so a peer that never receives a reference carries no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object for later additions; a call before any addition does
		// nothing.
		if (refList != null)
			refList.clear ();
	}
}
