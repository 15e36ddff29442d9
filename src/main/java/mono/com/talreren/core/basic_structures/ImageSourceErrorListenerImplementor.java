/*
 * Relays image-source errors from Java to a managed listener. The class registers its single
 * native method with the Mono runtime when it is first loaded, and the constructor activates the
 * matching managed object. Each error then crosses to managed code as the same exception object.
 */
package mono.com.talreren.core.basic_structures;

public class ImageSourceErrorListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.core.basic_structures.ImageSourceErrorListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onErrorReceived:(Lcom/talreren/core/basic_structures/CoreException;)V:GetOnErrorReceived_Lcom_talreren_core_basic_structures_CoreException_Handler:Com.Talreren.Core.Basic_structures.IImageSourceErrorListenerInvoker, Talreren.Core.Android\n" +
			"";
		// Registration must happen before any native method is called, which is why it sits in the
		// static initializer.
		mono.android.Runtime.register ("Com.Talreren.Core.Basic_structures.IImageSourceErrorListenerImplementor, Talreren.Core.Android", ImageSourceErrorListenerImplementor.class, __md_methods);
	}


	public ImageSourceErrorListenerImplementor ()
	{
		super ();
		// Activation binds this Java instance to a new managed instance created with no arguments.
		if (getClass () == ImageSourceErrorListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Core.Basic_structures.IImageSourceErrorListenerImplementor, Talreren.Core.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onErrorReceived (com.talreren.core.basic_structures.CoreException p0)
	{
		n_onErrorReceived (p0);
	}

	private native void n_onErrorReceived (com.talreren.core.basic_structures.CoreException p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Objects added here stay reachable for as long as this listener is.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
