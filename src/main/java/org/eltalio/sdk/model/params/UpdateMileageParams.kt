/*
 * Mutable mileage options whose setters each assign one field and return the same instance for
 * chaining. All fields start as null except mileageUnit, which defaults to KM.
 */
package org.eltalio.sdk.model.params

/**
 * Represents the options for updating the mileage.
 * @see MileageUnit
 */
class UpdateMileageParams @JvmOverloads constructor(
    var licensePlate: String? = null,
    var mileageArrival: Float? = null,
    var mileageDeparture: Float? = null,
    var distanceTraversed: Float? = null,
    var mileageUnit: MileageUnit? = MileageUnit.KM
) {
    fun mileageArrival(mileageArrival: Float) = apply { this.mileageArrival = mileageArrival }

    fun mileageDeparture(mileageDeparture: Float) = apply { this.mileageDeparture = mileageDeparture }

    fun distanceTraversed(distanceTraversed: Float) = apply { this.distanceTraversed = distanceTraversed }

    fun licensePlate(licensePlate: String) = apply { this.licensePlate = licensePlate }

    /**
     * Accepts only a non-null unit, though null can still be set through the constructor or the
     * property.
     */
    fun mileageUnit(mileageUnit: MileageUnit) = apply { this.mileageUnit = mileageUnit }
}
