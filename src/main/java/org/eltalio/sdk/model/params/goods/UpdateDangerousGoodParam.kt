/*
 * Holds the fields of a dangerous-good update as mutable nullable properties, each null unless
 * passed to the constructor or set later. Values come in through constructor arguments, where
 * @JvmOverloads lets Java callers pass a leading run of them in declaration order, or through the
 * fluent methods, which write onto this same instance and return it so calls can be chained.
 * Quantities that carry a unit (gross and net weight, volume, commercial value and custom
 * measurement) are set in one call with their unit, so each pair is written together.
 */
package org.eltalio.sdk.model.params.goods

import java.math.BigDecimal

class UpdateDangerousGoodParam @JvmOverloads constructor(
    var productId: String? = null,
    var internalCode: String? = null,
    var numberOfPackages: Int? = null,
    var grossWeight: BigDecimal? = null,
    var grossWeightUnit: WeightUnit? = null,
    var netWeight: BigDecimal? = null,
    var netWeightUnit: WeightUnit? = null,
    var volume: BigDecimal? = null,
    var volumeUnit: VolumeUnit? = null,
    var commercialValue: BigDecimal? = null,
    var currency: String? = null,
    var customMeasurementQuantity: BigDecimal? = null,
    var customMeasurementUnit: String? = null,
    var technicalName: String? = null,
    var packingGroup: PackingGroup? = null,
    var UNNumber: String? = null,
    var tunnelRestrictionCode: String? = null,
    var labels: String? = null
) {
    /**
     * The fluent methods take non-null arguments, so they can set a value but not clear it;
     * clearing needs a direct assignment of null to the property.
     */
    fun numberOfPackages(numberOfPackages: Int): UpdateDangerousGoodParam {
        this.numberOfPackages = numberOfPackages
        return this
    }

    fun UNNumber(unNumber: String): UpdateDangerousGoodParam {
        this.UNNumber = unNumber
        return this
    }

    /**
     * Writes both amount and currency, and a later call overwrites both:
     * commercialValue(BigDecimal("10.5"), "EUR") followed by commercialValue(BigDecimal("3"),
     * "USD") leaves 3 and USD.
     */
    fun commercialValue(commercialValue: BigDecimal, currency: String): UpdateDangerousGoodParam {
        this.commercialValue = commercialValue
        this.currency = currency
        return this
    }

    /**
     * Unlike the other paired setters, the quantity here is nullable, so passing null clears the
     * quantity while still setting the unit.
     */
    fun customMeasurementQuantity(customMeasurementQuantity: BigDecimal?, customMeasurementUnit: String): UpdateDangerousGoodParam {
        this.customMeasurementQuantity = customMeasurementQuantity
        this.customMeasurementUnit = customMeasurementUnit
        return this
    }

    fun grossWeight(grossWeight: BigDecimal, grossWeightUnit: WeightUnit): UpdateDangerousGoodParam {
        this.grossWeight = grossWeight
        this.grossWeightUnit = grossWeightUnit
        return this
    }

    fun internalCode(internalCode: String): UpdateDangerousGoodParam {
        this.internalCode = internalCode
        return this
    }

    fun labels(labels: String): UpdateDangerousGoodParam {
        this.labels = labels
        return this
    }

    fun netWeight(netWeight: BigDecimal, netWeightUnit: WeightUnit): UpdateDangerousGoodParam {
        this.netWeight = netWeight
        this.netWeightUnit = netWeightUnit
        return this
    }

    fun packingGroup(packingGroup: PackingGroup): UpdateDangerousGoodParam {
        this.packingGroup = packingGroup
        return this
    }

    fun productId(productId: String): UpdateDangerousGoodParam {
        this.productId = productId
        return this
    }

    fun technicalName(technicalName: String): UpdateDangerousGoodParam {
        this.technicalName = technicalName
        return this
    }

    fun tunnelRestrictionCode(tunnelRestrictionCode: String): UpdateDangerousGoodParam {
        this.tunnelRestrictionCode = tunnelRestrictionCode
        return this
    }

    /**
     * Volume and its unit are written together in the same way as the weight setters.
     */
    fun volume(volume: BigDecimal, volumeUnit: VolumeUnit): UpdateDangerousGoodParam {
        this.volume = volume
        this.volumeUnit = volumeUnit
        return this
    }
}
