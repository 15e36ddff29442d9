package org.eltalio.sdk.model.params

/**
 * The Type of the approval.
 *
 */
enum class ApprovalType(val extraValue: String) {
    /**
     * Only ELTALIO_APPROVAL has an extraValue that differs from its constant name.
     */
    ELTALIO_APPROVAL("TFA"),
    SIGN_ON_GLASS("SIGN_ON_GLASS"),
    OWN("OWN")
}
