package org.eltalio.sdk.model.params

/**
 * Whether the carrier is on a loading or an unloading spot.
 *
 * Unloading means the carrier has arrived at its destination, loading means the carrier is picking up a new freight document.
 */
enum class RoleType(val extraValue: String) {
    /**
     * Each extraValue is the constant name with its underscores removed.
     */
    PLACE_OF_TAKING_OVER("PLACEOFTAKINGOVER"),
    PLACE_OF_DELIVERY("PLACEOFDELIVERY")
}
