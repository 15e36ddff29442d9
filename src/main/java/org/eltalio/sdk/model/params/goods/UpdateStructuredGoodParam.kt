/*
 * Holds the optional fields for updating a structured good. Every property is nullable and
 * defaults to null, so a new instance starts with nothing set. Each fluent setter uses apply and
 * returns the same instance, which lets calls be chained. The setters for weight, volume, value
 * and custom measurement each take a quantity together with its unit or currency.
 */
package org.eltalio.sdk.model.params.goods

import java.math.BigDecimal

data class UpdateStructuredGoodParam(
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
    var customMeasurementUnit: String? = null
) {
    fun productId(productId: String) = apply { this.productId = productId }

    fun internalCode(internalCode: String) = apply { this.internalCode = internalCode }

    fun numberOfPackages(numberOfPackages: Int) = apply { this.numberOfPackages = numberOfPackages }

    /**
     * A chained builder call sets grossWeight and grossWeightUnit together, but the public var
     * properties can still be assigned one at a time.
     */
    fun grossWeight(grossWeight: BigDecimal, grossWeightUnit: WeightUnit) = apply {
        this.grossWeight = grossWeight
        this.grossWeightUnit = grossWeightUnit
    }

    fun netWeight(netWeight: BigDecimal, netWeightUnit: WeightUnit) = apply {
        this.netWeight = netWeight
        this.netWeightUnit = netWeightUnit
    }

    fun volume(volume: BigDecimal, volumeUnit: VolumeUnit) = apply {
        this.volume = volume
        this.volumeUnit = volumeUnit
    }

    /**
     * Currency is a plain String rather than an enum, so nothing here checks its format.
     */
    fun commercialValue(commercialValue: BigDecimal, currency: String) = apply {
        this.commercialValue = commercialValue
        this.currency = currency
    }

    fun customMeasurementQuantity(
        customMeasurementQuantity: BigDecimal?,
        customMeasurementUnit: String
    ) = apply {
        this.customMeasurementQuantity = customMeasurementQuantity
        this.customMeasurementUnit = customMeasurementUnit
    }
}
