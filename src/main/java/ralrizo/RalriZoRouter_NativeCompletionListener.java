/*
 * Completion listener peer implementing com.talreren.core.basic_structures.CompletionListener.
 * onSuccess and onFailure each pass straight to a native method, bound through __md_methods to
 * handlers on the managed listener invoker type. The parameterless constructor activates the
 * managed nested NativeCompletionListener, and refList keeps referenced Java objects reachable
 * until cleared.
 */
package ralrizo;

public class RalriZoRouter_NativeCompletionListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.core.basic_structures.CompletionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFailure:(ILjava/lang/String;)V:GetOnFailure_ILjava_lang_String_Handler:Com.Talreren.Core.Basic_structures.ICompletionListenerInvoker, Talreren.Core.Android\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Talreren.Core.Basic_structures.ICompletionListenerInvoker, Talreren.Core.Android\n" +
			"";
		mono.android.Runtime.register ("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCompletionListener, Talreren.RalriZoRouter.Maui", RalriZoRouter_NativeCompletionListener.class, __md_methods);
	}


	public RalriZoRouter_NativeCompletionListener ()
	{
		super ();
		if (getClass () == RalriZoRouter_NativeCompletionListener.class) {
			mono.android.TypeManager.Activate ("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCompletionListener, Talreren.RalriZoRouter.Maui", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The error code and text reach managed code as given, with no mapping here.
	 */
	public void onFailure (int errorCode, java.lang.String errorString)
	{
		n_onFailure (errorCode, errorString);
	}

	private native void n_onFailure (int errorCode, java.lang.String errorString);


	/**
	 * Takes no arguments, so the managed handler receives only the signal that the operation
	 * completed.
	 */
	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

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
