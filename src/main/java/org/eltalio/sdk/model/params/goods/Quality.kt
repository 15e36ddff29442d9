/*
 * Lists quality grades, each paired with text equal to its name.
 */
package org.eltalio.sdk.model.params.goods

enum class Quality(val extraValue: String) {
    UNKNOWN("UNKNOWN"),
    GOOD("GOOD"),
    MODERATE("MODERATE"),
    NO_FINANCIAL_VALUE("NO_FINANCIAL_VALUE")
}
