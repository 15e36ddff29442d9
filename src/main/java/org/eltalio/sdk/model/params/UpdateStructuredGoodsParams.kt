package org.eltalio.sdk.model.params

import org.eltalio.sdk.model.params.goods.UpdateDangerousGoodParam
import org.eltalio.sdk.model.params.goods.UpdateRtiParam
import org.eltalio.sdk.model.params.goods.UpdateStructuredGoodParam

/**
 * Params to update structured goods, dangerous goods and/or RTIs associated to an operation
 *
 * @property structuredGoods The list of structured goods of the operation to update
 * @property dangerousGoods The list of dangerous goods of the operation to update
 * @property rtis The list of RTIs of the operation to update
 */
class UpdateStructuredGoodsParams(
    var structuredGoods: List<UpdateStructuredGoodParam>? = null,
    var dangerousGoods: List<UpdateDangerousGoodParam>? = null,
    var rtis: List<UpdateRtiParam>? = null,
) {
    /**
     * The list of RTIs of the operation to update
     */
    fun rtis(rtis: List<UpdateRtiParam>): UpdateStructuredGoodsParams {
        // Replaces the whole list rather than appending; the reference is stored as is, so later
        // changes to a mutable list passed here show up.
        this.rtis = rtis
        // Not a data class, so equals compares identity; a list can only be cleared by assigning
        // null to the property.
        return this
    }

    /**
     * The list of structured goods of the operation to update
     */
    fun structuredGoods(structuredGoods: List<UpdateStructuredGoodParam>): UpdateStructuredGoodsParams {
        this.structuredGoods = structuredGoods
        return this
    }

    /**
     * The list of dangerous goods of the operation to update
     */
    fun dangerousGoods(dangerousGoods: List<UpdateDangerousGoodParam>): UpdateStructuredGoodsParams {
        this.dangerousGoods = dangerousGoods
        return this
    }
}
