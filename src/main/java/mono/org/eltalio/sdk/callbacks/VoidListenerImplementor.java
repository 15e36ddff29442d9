/*
 * Forwards VoidListener results to managed Mono code, each through its own native method: onError
 * hands over an EltaLioError, and onSuccess carries no value. The static block registers both
 * methods with the Mono runtime, and the constructor activates the managed peer. refList holds
 * Java objects for that peer until they are cleared.
 */
package mono.org.eltalio.sdk.callbacks;

public class VoidListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		org.eltalio.sdk.callbacks.VoidListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The ()V signature in the second entry matches the argument-free n_onSuccess.
		__md_methods = 
			"n_onError:(Lorg/eltalio/sdk/model/EltaLioError;)V:GetOnError_Lorg_eltalio_sdk_model_EltaLioError_Handler:Org.Eltalio.Sdk.Callbacks.IVoidListenerInvoker, EltaLioBinding\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Org.Eltalio.Sdk.Callbacks.IVoidListenerInvoker, EltaLioBinding\n" +
			"";
		mono.android.Runtime.register ("Org.Eltalio.Sdk.Callbacks.IVoidListenerImplementor, EltaLioBinding", VoidListenerImplementor.class, __md_methods);
	}


	public VoidListenerImplementor ()
	{
		super ();
		if (getClass () == VoidListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Org.Eltalio.Sdk.Callbacks.IVoidListenerImplementor, EltaLioBinding", "", this, new java.lang.Object[] {  });
		}
	}


	public void onError (org.eltalio.sdk.model.EltaLioError error)
	{
		n_onError (error);
	}

	private native void n_onError (org.eltalio.sdk.model.EltaLioError p0);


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
		// The null check covers the case where no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
