/*
 * Java peer for a managed image editor view built on com.talreren.dce.AffView. The static block
 * registers it with mono.android.Runtime with an empty method table, and each constructor
 * activates the managed object only when the class is exactly this one. refList keeps referenced
 * Java objects alive until monodroidClearReferences empties it.
 */
package drarevia;

/**
 * View peer for the image editor (AffView) with only the one- and two-argument View constructors; inflation
 * from layout XML uses the two-argument one.
 */
public class MauiImageEditorView
	extends com.talreren.dce.AffView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiImageEditorView, Talreren.CameraEnhancer.Maui", MauiImageEditorView.class, __md_methods);
	}


	public MauiImageEditorView (android.content.Context context)
	{
		super (context);
		// Subclass instances skip this, so their own constructor activates the managed type they
		// map to.
		if (getClass () == MauiImageEditorView.class) {
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiImageEditorView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public MauiImageEditorView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MauiImageEditorView.class) {
			// The colon-separated type list names Context then IAttributeSet, matching the two
			// elements of the argument array.
			mono.android.TypeManager.Activate ("Talreren.CameraEnhancer.Maui.Platforms.Android.MauiImageEditorView, Talreren.CameraEnhancer.Maui", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
