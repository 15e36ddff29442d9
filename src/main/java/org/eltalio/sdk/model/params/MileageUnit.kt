/*
 * Distance units in kilometres or miles, where extraValue equals each constant name.
 */
package org.eltalio.sdk.model.params

enum class MileageUnit(val extraValue: String) {
    KM("KM"), MI("MI")
}
