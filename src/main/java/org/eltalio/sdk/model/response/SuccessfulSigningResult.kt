/*
 * Distinguishes ordinary successful signing from signing done via sign-on-glass.
 */
package org.eltalio.sdk.model.response

enum class SuccessfulSigningResult {
    SUCCESSFULLY_SIGNED,
    SUCCESSFULLY_SIGNED_VIA_SIGN_ON_GLASS
}
