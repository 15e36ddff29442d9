/*
 * Forwards drawing-item edit events from a nested Java listener interface to managed code. In the
 * managed type name a plus sign marks the nesting, while the invoker entry uses a slash.
 * Registration at class load is followed by peer activation in the constructor, and onEdited hands
 * the edited item across.
 */
package mono.com.talreren.dce;

public class AffView_DrawingItemEditListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.dce.AffView.DrawingItemEditListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onEdited:(Lcom/talreren/dce/DrawingItem;)V:GetOnEdited_Lcom_talreren_dce_DrawingItem_Handler:Com.Talreren.Dce.AffView/IDrawingItemEditListenerInvoker, Talreren.CameraEnhancer.Android\n" +
			"";
		// The file name joins the outer and nested type names with an underscore, while the
		// managed name uses a plus sign.
		mono.android.Runtime.register ("Com.Talreren.Dce.AffView+IDrawingItemEditListenerImplementor, Talreren.CameraEnhancer.Android", AffView_DrawingItemEditListenerImplementor.class, __md_methods);
	}


	public AffView_DrawingItemEditListenerImplementor ()
	{
		super ();
		// Activation happens only when the runtime class is exactly this one.
		if (getClass () == AffView_DrawingItemEditListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Talreren.Dce.AffView+IDrawingItemEditListenerImplementor, Talreren.CameraEnhancer.Android",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onEdited (com.talreren.dce.DrawingItem p0)
	{
		// The drawing item goes to managed code as-is, even if it is null.
		n_onEdited (p0);
	}

	private native void n_onEdited (com.talreren.dce.DrawingItem p0);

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
