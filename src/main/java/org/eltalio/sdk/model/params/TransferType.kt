/*
 * Lists the transfer kinds, each carrying its string form as extraValue.
 */
package org.eltalio.sdk.model.params

enum class TransferType(val extraValue: String) {
    COLLECTION("COLLECTION"),
    CARRIER_TO_CARRIER("CARRIER_TO_CARRIER"),
    DELIVERY("DELIVERY")
}
