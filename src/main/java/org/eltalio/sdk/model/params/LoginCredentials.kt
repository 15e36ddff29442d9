package org.eltalio.sdk.model.params

/**
 * Sdk login credentials. Click [here][LoginCredentials] for a description of fields.
 */
data class LoginCredentials constructor(val username: String? = null, val password: String? = null, val accessCode: String? = null) {

    companion object {
        @JvmStatic
        fun usernamePasswordLoginInfo(username: String, password: String) = LoginCredentials(username, password)
        @JvmStatic
        fun accessCodeLoginCredentials(accessCode: String) = LoginCredentials(null, null, accessCode)
    }
}
