/*
 * Forwards ValueOnlyListener's single onSuccess callback, which carries any Object, to a native
 * method implemented in managed Mono code. Registration in the static block has to happen before
 * n_onSuccess can be called, and construction activates the managed peer for direct instances.
 */
package mono.org.eltalio.sdk.callbacks;

public class ValueOnlyListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		org.eltalio.sdk.callbacks.ValueOnlyListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onSuccess:(Ljava/lang/Object;)V:GetOnSuccess_Ljava_lang_Object_Handler:Org.Eltalio.Sdk.Callbacks.IValueOnlyListenerInvoker, EltaLioBinding\n" +
			"";
		mono.android.Runtime.register ("Org.Eltalio.Sdk.Callbacks.IValueOnlyListenerImplementor, EltaLioBinding", ValueOnlyListenerImplementor.class, __md_methods);
	}


	public ValueOnlyListenerImplementor ()
	{
		super ();
		// Only an exact ValueOnlyListenerImplementor is activated here, with an empty signature
		// and no arguments; subclasses skip it.
		if (getClass () == ValueOnlyListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Org.Eltalio.Sdk.Callbacks.IValueOnlyListenerImplementor, EltaLioBinding", "", this, new java.lang.Object[] {  });
		}
	}


	public void onSuccess (java.lang.Object value)
	{
		n_onSuccess (value);
	}

	private native void n_onSuccess (java.lang.Object p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily, so an instance that is never given references carries no list.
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
