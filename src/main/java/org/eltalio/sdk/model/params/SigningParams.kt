/*
 * Collects the options for a signing request in a mutable holder whose fields all start as null.
 * Each setter assigns one field and returns the same instance through apply, so a caller can chain
 * calls in any order. A later call for the same field overwrites the earlier value.
 */
package org.eltalio.sdk.model.params

import java.util.Date

class SigningParams(
    var freightDocumentIds: List<String>? = null,
    var externalFreightDocumentIds: List<String>? = null,
    var driverName: String? = null,
    var signatoryName: String? = null,
    var transferType: TransferType? = null,
    var signingMethod: ApprovalType? = null,
    // Set this to true to hide the loading and unloading times.
    var hideLoadingUnloadingTimes: Boolean? = null,
    var collectionArrivalTime: Date? = null, // Start laden
    var deliveryArrivalTime: Date? = null,//Start ontladen
    var collectionDepartureTime: Date? = null, // Eind laden
    var deliveryDepartureTime: Date? = null//Eind ontladen
) {
    /**
     * Replaces any list set earlier rather than merging with it.
     */
    fun freightDocumentIds(freightDocumentIds: List<String>) = apply {
        this.freightDocumentIds = freightDocumentIds
    }

    fun externalFreightDocumentIds(externalFreightDocumentIds: List<String>) = apply {
        this.externalFreightDocumentIds = externalFreightDocumentIds
    }

    fun driverName(driverName: String) = apply { this.driverName = driverName }

    fun signatoryName(signatoryName: String) = apply { this.signatoryName = signatoryName }

    fun transferType(transferType: TransferType) = apply { this.transferType = transferType }

    fun signingMethod(signingMethod: ApprovalType) = apply { this.signingMethod = signingMethod }

    /**
     * Takes a non-null Boolean, so the field can only be reset to null through the property
     * itself.
     */
    fun hideLoadingUnloadingTimes(hideLoadingUnloadingTimes: Boolean) =
        apply { this.hideLoadingUnloadingTimes = hideLoadingUnloadingTimes }

    fun collectionArrivalTime(collectionArrivalTime: Date) = apply { this.collectionArrivalTime = collectionArrivalTime }

    fun collectionDepartureTime(collectionDepartureTime: Date) = apply { this.collectionDepartureTime = collectionDepartureTime }

    /**
     * Unlike the collection time setters, this one and deliveryDepartureTime accept null, so a
     * chained call can clear a time that was set before.
     */
    fun deliveryArrivalTime(deliveryArrivalTime: Date?) = apply { this.deliveryArrivalTime = deliveryArrivalTime }

    fun deliveryDepartureTime(deliveryDepartureTime: Date?) = apply { this.deliveryDepartureTime = deliveryDepartureTime }

}
