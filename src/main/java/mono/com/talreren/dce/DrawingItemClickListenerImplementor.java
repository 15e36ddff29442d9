/*
 * Sends drawing-item clicks from Java to managed code. Class loading registers the native click
 * method against its managed invoker. Each new instance is activated as a managed peer, after
 * which every onClick passes the clicked item across.
 */
package mono.com.talreren.dce;

public class DrawingItemClickListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.dce.DrawingItemClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onClick:(Lcom/talreren/dce/DrawingItem;)V:GetOnClick_Lcom_talreren_dce_DrawingItem_Handler:Com.Talreren.Dce.IDrawingItemClickListenerInvoker, Talreren.CameraEnhancer.Android\n" +
			"";
		// If this registration fails, the class fails to initialize and no instance can be
		// created.
		mono.android.Runtime.register ("Com.Talreren.Dce.IDrawingItemClickListenerImplementor, Talreren.CameraEnhancer.Android", DrawingItemClickListenerImplementor.class, __md_methods);
	}


	public DrawingItemClickListenerImplementor ()
	{
		super ();
		// The comparison uses exact class identity, so a subclass instance does not match.
		if (getClass () == DrawingItemClickListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Dce.IDrawingItemClickListenerImplementor, Talreren.CameraEnhancer.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onClick (com.talreren.dce.DrawingItem p0)
	{
		// No filtering happens here, so every click reaches the managed side.
		n_onClick (p0);
	}

	private native void n_onClick (com.talreren.dce.DrawingItem p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Objects added here stay alive through this listener until they are cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
