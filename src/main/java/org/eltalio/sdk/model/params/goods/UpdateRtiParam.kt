/*
 * Collects the fields of an RTI update as mutable nullable properties that start out null. They
 * are filled through the constructor, which gives Java callers prefix overloads via @JvmOverloads,
 * or through chained fluent setters that mutate this instance and return it.
 */
package org.eltalio.sdk.model.params.goods

class UpdateRtiParam @JvmOverloads constructor(
    var productId: String? = null,
    var internalCode: String? = null,
    var numberOfPackages: Int? = null,
    var quality: Quality? = null
) {
    fun numberOfPackages(numberOfPackages: Int): UpdateRtiParam {
        this.numberOfPackages = numberOfPackages
        return this
    }

    fun internalCode(internalCode: String): UpdateRtiParam {
        this.internalCode = internalCode
        return this
    }

    fun productId(productId: String): UpdateRtiParam {
        this.productId = productId
        return this
    }

    /**
     * The argument is non-null, so quality can be cleared only by assigning null to the property
     * directly.
     */
    fun quality(quality: Quality): UpdateRtiParam {
        this.quality = quality
        return this
    }
}
