/*
 * Parameters for adding an RTI item: only name is required, and each other field starts null and
 * can be set through the constructor or through chained setters that change this instance and
 * return it.
 */
package org.eltalio.sdk.model.params.goods

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy use every constructor field, so changing a var after
 * storing the object in a hash-based collection changes its hash.
 */
data class AddRtiParam(
    val name: String,
    var shortName: String? = null,
    var internalCode: String? = null,
    var numberOfPackages: Int? = null,
    var quality: Quality? = null,
    var netWeight: BigDecimal? = null,
    var netWeightUnit: WeightUnit? = null,
    var ssccCode: String? = null,
    var gsOneCode: String? = null,
    var transferenceType: TransferenceType? = null
) {
    /**
     * Returns this, not a copy, so every holder of the instance sees the change.
     */
    fun numberOfPackages(numberOfPackages: Int): AddRtiParam {
        this.numberOfPackages = numberOfPackages;return this
    }

    fun gsOneCode(gsOneCode: String): AddRtiParam {
        this.gsOneCode = gsOneCode; return this;
    }

    fun internalCode(internalCode: String): AddRtiParam {
        this.internalCode = internalCode; return this
    }

    /**
     * Sets weight and unit together so a weight set here always carries its unit, while the
     * constructor lets either be null alone.
     */
    fun netWeight(netWeight: BigDecimal, netWeightUnit: WeightUnit): AddRtiParam {
        this.netWeight = netWeight
        this.netWeightUnit = netWeightUnit
        return this
    }

    fun quality(quality: Quality): AddRtiParam {
        this.quality = quality;return this
    }

    fun shortName(shortName: String): AddRtiParam {
        this.shortName = shortName; return this
    }

    fun ssccCode(ssccCode: String): AddRtiParam {
        this.ssccCode = ssccCode; return this
    }

    fun transferenceType(transferenceType: TransferenceType): AddRtiParam {
        this.transferenceType = transferenceType; return this
    }
}
