package org.eltalio.sdk.model.params

/**
 * Params to update a role that has already been set for an operation
 *
 * @property roleType The type of the role
 * @property roleName The name of the entity that will play the given role
 * @property email The email of the entity playing the role
 * @property streetName The name or code of the road or street where the role is located
 * @property buildingNumber The number identifying the building on the street
 * @property addressComplement The additional address indication
 * @property city The common name of the city
 * @property postalCode The ZIP or postal code
 * @property countryCode The code of the country
 * @property taxIdNumber The VAT identification number
 * @property taxIdNumberType The VAT identification number type
 */
data class UpdateRoleParams(
    val roleType: RoleType,
    val roleName: String,

    var email: String? = null,
    var streetName: String? = null,
    var buildingNumber: String? = null,
    var addressComplement: String? = null,
    var city: String? = null,
    var postalCode: String? = null,
    var countryCode: String? = null,
    var taxIdNumber: String? = null,
    var taxIdNumberType: String? = null,
) {
    /**
     * The email of the entity playing the role
     */
    fun email(email: String): UpdateRoleParams {
        // Mutates this instance rather than returning a copy, so every holder of the same
        // reference sees the change.
        this.email = email
        // Returning this lets calls chain, e.g. UpdateRoleParams(type, name).email(e).city(c);
        // roleType and roleName stay fixed as val.
        return this
    }

    /**
     * The name or code of the road or street where the role is located
     */
    fun streetName(streetName: String): UpdateRoleParams {
        this.streetName = streetName
        return this
    }

    /**
     * The number identifying the building on the street
     */
    fun buildingNumber(buildingNumber: String): UpdateRoleParams {
        // The parameter is non-null, so these setters can only fill a field; clearing one needs a
        // direct null assignment to the property.
        this.buildingNumber = buildingNumber
        return this
    }

    /**
     * The additional address indication
     */
    fun addressComplement(addressComplement: String): UpdateRoleParams {
        this.addressComplement = addressComplement
        return this
    }

    /**
     * The common name of the city
     */
    fun city(city: String): UpdateRoleParams {
        // As a data class with var fields, equals and hashCode change after a setter call, so
        // avoid mutating it while it is a hash key.
        this.city = city
        return this
    }

    /**
     * The ZIP or postal code
     */
    fun postalCode(postalCode: String): UpdateRoleParams {
        this.postalCode = postalCode
        return this
    }

    /**
     * The code of the country
     */
    fun countryCode(countryCode: String): UpdateRoleParams {
        this.countryCode = countryCode
        return this
    }

    /**
     * The VAT identification number
     */
    fun taxIdNumber(taxIdNumber: String): UpdateRoleParams {
        this.taxIdNumber = taxIdNumber
        return this
    }

    /**
     * The VAT identification number type
     */
    fun taxIdNumberType(taxIdNumberType: String): UpdateRoleParams {
        this.taxIdNumberType = taxIdNumberType
        return this
    }
}
