/*
 * Bridges LicenseVerificationListener callbacks into managed Mono code. Loading the class
 * registers its native method table with the Mono runtime, and construction activates a managed
 * peer. onLicenseVerified passes its flag and exception unchanged to the native
 * n_onLicenseVerified.
 */
package mono.com.talreren.license;

public class LicenseVerificationListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.talreren.license.LicenseVerificationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method, its JNI signature, the handler getter
		// and the managed type that holds it.
		__md_methods = 
			"n_onLicenseVerified:(ZLjava/lang/Exception;)V:GetOnLicenseVerified_ZLjava_lang_Exception_Handler:Com.Talreren.License.ILicenseVerificationListenerInvoker, Talreren.License.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Talreren.License.ILicenseVerificationListenerImplementor, Talreren.License.Android", LicenseVerificationListenerImplementor.class, __md_methods);
	}


	public LicenseVerificationListenerImplementor ()
	{
		super ();
		// A subclass instance skips activation here.
		if (getClass () == LicenseVerificationListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Talreren.License.ILicenseVerificationListenerImplementor, Talreren.License.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public void onLicenseVerified (boolean verified, java.lang.Exception exception)
	{
		n_onLicenseVerified (verified, exception);
	}

	private native void n_onLicenseVerified (boolean p0, java.lang.Exception p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on first use; it keeps each added object, duplicates included, reachable until
		// cleared.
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
