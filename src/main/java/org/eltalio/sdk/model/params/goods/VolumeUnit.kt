/*
 * Volume units, each holding an extraValue string equal to its own constant name.
 */
package org.eltalio.sdk.model.params.goods

enum class VolumeUnit(val extraValue: String) {
    LITRE("LITRE"),
    CUBIC_METRE("CUBIC_METRE"),
    CUBIC_FEET("CUBIC_FEET"),
    US_GALLON("US_GALLON")
}
