/*
 * Enumerates login failure reasons, each tagged with a string key that parse maps back to its
 * constant.
 */
package org.eltalio.sdk.model.response

enum class LoginFailureReason(val extraKeyValue: String) {
    NO_CONNECTION("NO_CONNECTION"),
    TOO_MANY_ATTEMPTS("TOO_MANY_ATTEMPTS"),
    INVALID_CREDENTIALS("INVALID_CREDENTIALS");

    companion object {
        /**
         * Null or unknown strings yield null; "TOO_MANY_ATTEMPTS" yields TOO_MANY_ATTEMPTS.
         */
        fun parse(value: String?): LoginFailureReason? {
            return values().firstOrNull { it.extraKeyValue == value }
        }
    }
}
