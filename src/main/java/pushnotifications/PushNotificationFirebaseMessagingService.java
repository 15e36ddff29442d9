/*
 * Firebase messaging service peer: Firebase calls onNewToken, onSendError and onMessageReceived,
 * and each forwards its arguments unchanged to a private native method whose managed handler is
 * bound by the matching entry in __md_methods. The parameterless constructor is the one Android
 * uses to instantiate a service, and it activates the managed object. refList holds Java objects
 * kept alive on behalf of the managed side.
 */
package pushnotifications;

public class PushNotificationFirebaseMessagingService
	extends com.google.firebase.messaging.FirebaseMessagingService
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entry names must match the native methods declared below: n_onNewToken, n_onSendError
		// and n_onMessageReceived.
		__md_methods = 
			"n_onNewToken:(Ljava/lang/String;)V:GetOnNewToken_Ljava_lang_String_Handler\n" +
			"n_onSendError:(Ljava/lang/String;Ljava/lang/Exception;)V:GetOnSendError_Ljava_lang_String_Ljava_lang_Exception_Handler\n" +
			"n_onMessageReceived:(Lcom/google/firebase/messaging/RemoteMessage;)V:GetOnMessageReceived_Lcom_google_firebase_messaging_RemoteMessage_Handler\n" +
			"";
		mono.android.Runtime.register ("XMobile.App.Platforms.Android.Services.PushNotificationFirebaseMessagingService, XMobile.App", PushNotificationFirebaseMessagingService.class, __md_methods);
	}


	public PushNotificationFirebaseMessagingService ()
	{
		super ();
		if (getClass () == PushNotificationFirebaseMessagingService.class) {
			mono.android.TypeManager.Activate ("XMobile.App.Platforms.Android.Services.PushNotificationFirebaseMessagingService, XMobile.App", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Called when the registration token changes; the same string is handed to managed code.
	 */
	public void onNewToken (java.lang.String token)
	{
		n_onNewToken (token);
	}

	private native void n_onNewToken (java.lang.String token);


	public void onSendError (java.lang.String messageId, java.lang.Exception exception)
	{
		n_onSendError (messageId, exception);
	}

	private native void n_onSendError (java.lang.String messageId, java.lang.Exception exception);


	/**
	 * The RemoteMessage object itself is passed, so the managed side reads payload and metadata
	 * from it.
	 */
	public void onMessageReceived (com.google.firebase.messaging.RemoteMessage message)
	{
		n_onMessageReceived (message);
	}

	private native void n_onMessageReceived (com.google.firebase.messaging.RemoteMessage message);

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
