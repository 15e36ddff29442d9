/*
 * Holds the fields describing one good in a mutable data class: only name is required, and every
 * other field starts as null. Each fluent method sets one field, or an amount together with its
 * unit or currency, and returns the same instance, so calls can be chained in any order. A later
 * call overwrites the values from an earlier one.
 */
package org.eltalio.sdk.model.params.goods

import java.math.BigDecimal

/**
 * All fields are constructor properties, so equals, hashCode and copy include every value set
 * through the chained methods.
 */
data class AddStructuredGoodParam(
    var name: String,
    var shortName: String? = null,
    var internalCode: String? = null,
    var numberOfPackages: Int? = null,
    var methodOfPackaging: String? = null,
    var grossWeight: BigDecimal? = null,
    var grossWeightUnit: WeightUnit? = null,
    var netWeight: BigDecimal? = null,
    var netWeightUnit: WeightUnit? = null,
    var tareWeight: BigDecimal? = null,
    var tareWeightUnit: WeightUnit? = null,
    var volume: BigDecimal? = null,
    var volumeUnit: VolumeUnit? = null,
    var commercialValue: BigDecimal? = null,
    var currency: String? = null,
    var customMeasurementQuantity: BigDecimal? = null,
    var customMeasurementUnit: String? = null,
    var ssccCode: String? = null
) {
    fun shortName(shortName: String): AddStructuredGoodParam {
        this.shortName = shortName
        return this
    }

    fun internalCode(internalCode: String): AddStructuredGoodParam {
        this.internalCode = internalCode
        return this
    }

    /**
     * Unlike the other pairs, the packaging method may be null here, so a call can record a count
     * and clear an earlier method.
     */
    fun numberOfPackages(numberOfPackages: Int, methodOfPackaging: String?): AddStructuredGoodParam {
        this.numberOfPackages = numberOfPackages
        this.methodOfPackaging = methodOfPackaging
        return this
    }

    /**
     * The weight, volume and value setters take the amount and its unit together, though the
     * public vars still allow setting either one alone.
     */
    fun grossWeight(grossWeight: BigDecimal, grossWeightUnit: WeightUnit): AddStructuredGoodParam {
        this.grossWeight = grossWeight
        this.grossWeightUnit = grossWeightUnit
        return this
    }

    fun netWeight(netWeight: BigDecimal, netWeightUnit: WeightUnit): AddStructuredGoodParam {
        this.netWeight = netWeight
        this.netWeightUnit = netWeightUnit
        return this
    }

    fun tareWeight(tareWeight: BigDecimal, tareWeightUnit: WeightUnit): AddStructuredGoodParam {
        this.tareWeight = tareWeight
        this.tareWeightUnit = tareWeightUnit
        return this
    }

    fun volume(volume: BigDecimal, volumeUnit: VolumeUnit): AddStructuredGoodParam {
        this.volume = volume
        this.volumeUnit = volumeUnit
        return this
    }

    fun commercialValue(commercialValue: BigDecimal, currency: String): AddStructuredGoodParam {
        this.commercialValue = commercialValue
        this.currency = currency
        return this
    }

    /**
     * Here the quantity is nullable but its unit is not, the reverse of numberOfPackages, so
     * passing null clears the quantity yet still sets the unit.
     */
    fun customMeasurementQuantity(
        customMeasurementQuantity: BigDecimal?,
        customMeasurementUnit: String
    ): AddStructuredGoodParam {
        this.customMeasurementQuantity = customMeasurementQuantity
        this.customMeasurementUnit = customMeasurementUnit
        return this
    }

    fun ssccCode(ssccCode: String): AddStructuredGoodParam {
        this.ssccCode = ssccCode
        return this
    }
}
