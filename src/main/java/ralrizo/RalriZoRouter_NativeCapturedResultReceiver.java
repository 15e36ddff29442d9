/*
 * Receiver peer that implements com.talreren.cvr.CapturedResultReceiver for the managed nested
 * type NativeCapturedResultReceiver inside RalriZoRouter. Each of the two interface callbacks
 * forwards its argument to a private native method. __md_methods binds each one to a handler on
 * the managed interface type named in its fourth field. The parameterless constructor activates
 * the managed object, and refList keeps referenced Java objects reachable.
 */
package ralrizo;

public class RalriZoRouter_NativeCapturedResultReceiver
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.cvr.CapturedResultReceiver
{
/** @hide */
	public static final String __md_methods;
	static {
		// Unlike entries for overridden base methods, these carry a fourth field naming the
		// managed interface type that supplies the handler getter.
		__md_methods = 
			"n_onCapturedResultReceived:(Lcom/talreren/cvr/CapturedResult;)V:GetOnCapturedResultReceived_Lcom_talreren_cvr_CapturedResult_Handler:Com.Talreren.Cvr.ICapturedResultReceiver, Talreren.RalriZoRouter.Android\n" +
			"n_onOriginalImageResultReceived:(Lcom/talreren/core/basic_structures/OriginalImageResultItem;)V:GetOnOriginalImageResultReceived_Lcom_talreren_core_basic_structures_OriginalImageResultItem_Handler:Com.Talreren.Cvr.ICapturedResultReceiver, Talreren.RalriZoRouter.Android\n" +
			"";
		// The plus sign in the managed name marks a nested type, which the Java class name renders
		// by joining outer and inner names with an underscore.
		mono.android.Runtime.register ("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCapturedResultReceiver, Talreren.RalriZoRouter.Maui", RalriZoRouter_NativeCapturedResultReceiver.class, __md_methods);
	}


	public RalriZoRouter_NativeCapturedResultReceiver ()
	{
		super ();
		if (getClass () == RalriZoRouter_NativeCapturedResultReceiver.class) {
			mono.android.TypeManager.Activate ("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCapturedResultReceiver, Talreren.RalriZoRouter.Maui", "", this, new java.lang.Object[] {  });
		}
	}


	public void onCapturedResultReceived (com.talreren.cvr.CapturedResult result)
	{
		n_onCapturedResultReceived (result);
	}

	private native void n_onCapturedResultReceived (com.talreren.cvr.CapturedResult result);


	/**
	 * Receives the original image item, separate from the full captured result above; both go
	 * straight to native code without Java-side checks.
	 */
	public void onOriginalImageResultReceived (com.talreren.core.basic_structures.OriginalImageResultItem item)
	{
		n_onOriginalImageResultReceived (item);
	}

	private native void n_onOriginalImageResultReceived (com.talreren.core.basic_structures.OriginalImageResultItem item);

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
