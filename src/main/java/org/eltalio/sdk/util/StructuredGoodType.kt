/*
 * Supplies the TYPE value marking an added good or an RTI.
 */
package org.eltalio.sdk.util

enum class StructuredGoodType(internal val paramValue: String) {
    GOOD("GOOD"),
    RTI("RTI"),
}
