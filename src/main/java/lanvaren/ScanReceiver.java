/*
 * Broadcast receiver peer whose onReceive forwards every broadcast to managed code through the
 * native n_onReceive, bound by the single entry in __md_methods. It can be built with no
 * arguments, the form Android needs when it instantiates a receiver itself, or around a
 * ScannerServiceAndroid peer, which is then passed on to the managed constructor.
 */
package lanvaren;

public class ScanReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds the native method name, its JNI signature and the managed handler
		// getter, separated by colons and ended by a newline.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("XMobile.App.Droid.Services.ScanReceiver, XMobile.App", ScanReceiver.class, __md_methods);
	}


	public ScanReceiver ()
	{
		super ();
		if (getClass () == ScanReceiver.class) {
			// An empty type list selects the managed parameterless constructor.
			mono.android.TypeManager.Activate ("XMobile.App.Droid.Services.ScanReceiver, XMobile.App", "", this, new java.lang.Object[] {  });
		}
	}


	public ScanReceiver (lanvaren.ScannerServiceAndroid scannerService)
	{
		super ();
		if (getClass () == ScanReceiver.class) {
			mono.android.TypeManager.Activate ("XMobile.App.Droid.Services.ScanReceiver, XMobile.App", "XMobile.App.Droid.Services.ScannerServiceAndroid, XMobile.App", this, new java.lang.Object[] { scannerService });
		}
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		// All handling happens in managed code; this method adds nothing before or after the
		// native call.
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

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
