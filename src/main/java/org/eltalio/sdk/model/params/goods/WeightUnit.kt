/*
 * Weight units for the goods parameters, and each extraValue repeats its constant's name.
 */
package org.eltalio.sdk.model.params.goods

enum class WeightUnit(val extraValue: String) {
    GRAM("GRAM"),
    KILOGRAM("KILOGRAM"),
    POUND("POUND"),
    METRIC_TON("METRIC_TON"),
    SHORT_TON("SHORT_TON"),
    LONG_TON("LONG_TON")
}
