/*
 * Forwards one Java callback into managed .NET code. The static block registers the native method
 * with the Mono runtime, and the constructor binds a managed peer to each instance.
 * onLicenseVerified passes its flag and exception straight to that peer through the native method.
 */
package dorlaro;

public class NativeLicenseVerificationListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.license.LicenseVerificationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLicenseVerified:(ZLjava/lang/Exception;)V:GetOnLicenseVerified_ZLjava_lang_Exception_Handler:Com.Talreren.License.ILicenseVerificationListenerInvoker, Talreren.License.Android\n" +
			"";
		mono.android.Runtime.register ("Talreren.License.Maui.NativeLicenseVerificationListener, Talreren.License.Maui", NativeLicenseVerificationListener.class, __md_methods);
	}


	public NativeLicenseVerificationListener ()
	{
		super ();
		// Only an instance of exactly this class activates its managed peer here, so a subclass is
		// left to activate its own managed type.
		if (getClass () == NativeLicenseVerificationListener.class) {
			mono.android.TypeManager.Activate (
				"Talreren.License.Maui.NativeLicenseVerificationListener, Talreren.License.Maui",
				"", this, new java.lang.Object[] {});
		}
	}


	public void onLicenseVerified (boolean p0, java.lang.Exception p1)
	{
		n_onLicenseVerified (p0, p1);
	}

	private native void n_onLicenseVerified (boolean p0, java.lang.Exception p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, and every object added stays strongly referenced from
		// this Java object until the list is cleared.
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
