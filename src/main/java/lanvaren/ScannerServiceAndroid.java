/*
 * Plain Java peer of a managed scanner service with no Java-side methods; ScanReceiver's second
 * constructor takes it as a typed argument. Only the parameterless constructor exists, and it
 * activates the managed object when the class is exactly this one.
 */
package lanvaren;

public class ScannerServiceAndroid
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("XMobile.App.Droid.Services.ScannerServiceAndroid, XMobile.App", ScannerServiceAndroid.class, __md_methods);
	}


	public ScannerServiceAndroid ()
	{
		super ();
		if (getClass () == ScannerServiceAndroid.class) {
			mono.android.TypeManager.Activate ("XMobile.App.Droid.Services.ScannerServiceAndroid, XMobile.App", "", this, new java.lang.Object[] {  });
		}
	}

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
