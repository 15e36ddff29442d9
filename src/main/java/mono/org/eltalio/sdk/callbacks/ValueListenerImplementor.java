/*
 * Forwards the two ValueListener outcomes to native methods backed by managed Mono code: onError
 * with an EltaLioError and onSuccess with any Object. The static block registers both native
 * methods with the Mono runtime, and the constructor activates the managed peer. The refList pair
 * lets the runtime hold Java objects for this peer and drop them later.
 */
package mono.org.eltalio.sdk.callbacks;

public class ValueListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		org.eltalio.sdk.callbacks.ValueListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are two entries, one per native method, each with its JNI signature, handler
		// getter and managed invoker type.
		__md_methods = 
			"n_onError:(Lorg/eltalio/sdk/model/EltaLioError;)V:GetOnError_Lorg_eltalio_sdk_model_EltaLioError_Handler:Org.Eltalio.Sdk.Callbacks.IValueListenerInvoker, EltaLioBinding\n" +
			"n_onSuccess:(Ljava/lang/Object;)V:GetOnSuccess_Ljava_lang_Object_Handler:Org.Eltalio.Sdk.Callbacks.IValueListenerInvoker, EltaLioBinding\n" +
			"";
		mono.android.Runtime.register ("Org.Eltalio.Sdk.Callbacks.IValueListenerImplementor, EltaLioBinding", ValueListenerImplementor.class, __md_methods);
	}


	public ValueListenerImplementor ()
	{
		super ();
		if (getClass () == ValueListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Org.Eltalio.Sdk.Callbacks.IValueListenerImplementor, EltaLioBinding", "", this, new java.lang.Object[] {  });
		}
	}


	public void onError (org.eltalio.sdk.model.EltaLioError error)
	{
		n_onError (error);
	}

	private native void n_onError (org.eltalio.sdk.model.EltaLioError p0);


	public void onSuccess (java.lang.Object value)
	{
		n_onSuccess (value);
	}

	private native void n_onSuccess (java.lang.Object p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it; calling this before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
