/*
 * Adapts a Java completion callback to a managed listener. Registration happens once, when the
 * class loads, and it binds the two native methods to handlers in a managed invoker type. Each
 * instance then gets a managed peer at construction. Success and failure calls pass through
 * unchanged, including the failure code and message.
 */
package mono.com.talreren.core.basic_structures;

public class CompletionListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.core.basic_structures.CompletionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry names a native method, its JNI signature, the handler that
		// supplies it, and the managed type holding that handler.
		__md_methods = 
			"n_onFailure:(ILjava/lang/String;)V:GetOnFailure_ILjava_lang_String_Handler:Com.Talreren.Core.Basic_structures.ICompletionListenerInvoker, Talreren.Core.Android\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Talreren.Core.Basic_structures.ICompletionListenerInvoker, Talreren.Core.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Talreren.Core.Basic_structures.ICompletionListenerImplementor, Talreren.Core.Android", CompletionListenerImplementor.class, __md_methods);
	}


	public CompletionListenerImplementor ()
	{
		super ();
		// An exact-class check, so subclasses do not activate this managed type with an empty
		// constructor signature.
		if (getClass () == CompletionListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Core.Basic_structures.ICompletionListenerImplementor, Talreren.Core.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onFailure (int p0, java.lang.String p1)
	{
		n_onFailure (p0, p1);
	}

	private native void n_onFailure (int p0, java.lang.String p1);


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
		// Clearing empties the list but keeps it allocated, and it does nothing if no reference
		// was ever added.
		if (refList != null)
			refList.clear ();
	}
}
