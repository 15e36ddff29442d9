/*
 * Carries optional login settings: a logo bitmap, push and app-lock flags, and a third-party app
 * name. Null means a setting was not given, and the fluent setters assign a value and return the
 * same object.
 */
package org.eltalio.sdk.model.params

import android.graphics.Bitmap

class LoginParams @JvmOverloads constructor(var logo: Bitmap? = null,
                  var receivePushNotifications: Boolean? = null,
                  var lockAppForIntentUse: Boolean? = null,
                  var thirdPartyAppName: String? = null) {

    fun receivePushNotifications(receivePushNotifications: Boolean): LoginParams {
        this.receivePushNotifications = receivePushNotifications
        return this
    }

    fun lockAppForIntentUse(lockAppForIntentUse: Boolean): LoginParams {
        this.lockAppForIntentUse = lockAppForIntentUse
        return this
    }

    fun logo(logo: Bitmap): LoginParams {
        this.logo = logo
        return this
    }

    fun thirdPartyAppName(thirdPartyAppName: String): LoginParams {
        this.thirdPartyAppName = thirdPartyAppName
        return this
    }
}
