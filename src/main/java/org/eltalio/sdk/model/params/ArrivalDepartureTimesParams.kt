/*
 * Collects eight optional timestamps for the collection and delivery stops, each null until set.
 * Callers can pass them to the constructor or chain the fluent setters, since each setter returns
 * this same instance through apply.
 */
package org.eltalio.sdk.model.params

import java.util.Date

data class ArrivalDepartureTimesParams constructor(
        var collectionArrival:Date? = null,
        var collectionDeparture:Date? = null,
        var deliveryArrival:Date? = null,
        var deliveryDeparture:Date? = null,
        var collectionStartLoading:Date? = null,
        var collectionEndLoading:Date? = null,
        var deliveryUnloadingStart:Date? = null,
        var deliveryUnloadingEnd:Date? = null
) {
    /**
     * Each setter overwrites one field in place, so chained calls on a shared instance change it
     * for every holder.
     */
    fun collectionArrival(date: Date) = apply { this.collectionArrival = date }
    fun collectionDeparture(date: Date) = apply { this.collectionDeparture = date }
    fun collectionEndLoading(date: Date) = apply { this.collectionEndLoading = date }
    fun collectionStartLoading(date: Date) = apply { this.collectionStartLoading = date }
    fun deliveryArrival(date: Date) = apply { this.deliveryArrival = date }
    fun deliveryDeparture(date: Date) = apply { this.deliveryDeparture = date }
    fun deliveryUnloadingEnd(date: Date) = apply { this.deliveryUnloadingEnd = date }
    fun deliveryUnloadingStart(date: Date) = apply { this.deliveryUnloadingStart = date }
}
