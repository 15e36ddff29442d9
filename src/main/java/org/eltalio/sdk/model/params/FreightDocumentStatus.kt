/*
 * Lists freight document states, where each extraValue matches its constant name exactly.
 */
package org.eltalio.sdk.model.params

enum class FreightDocumentStatus(val extraValue: String) {
    DRAFT("DRAFT"),
    ISSUED("ISSUED"),
    TRANSIT("TRANSIT"),
    DELIVERED("DELIVERED"),
    CANCELLED("CANCELLED"),
    DELIVERED_FOR_FURTHER_INSPECTION("DELIVERED_FOR_FURTHER_INSPECTION")
}
