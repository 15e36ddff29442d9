/*
 * Holds an optional license plate and driver name; both setters change this object and return it
 * for chaining.
 */
package org.eltalio.sdk.model.params

data class LegalComplianceParams constructor(var licensePlate: String? = null, var driverName: String? = null) {

    fun driverName(driverName: String): LegalComplianceParams {
        this.driverName = driverName
        return this
    }

    fun licensePlate(licensePlate: String): LegalComplianceParams {
        this.licensePlate = licensePlate
        return this
    }
}
