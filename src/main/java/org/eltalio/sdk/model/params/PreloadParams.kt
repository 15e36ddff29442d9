/*
 * Holds two optional lists of freight document IDs. Each setter assigns one list and returns the
 * same instance, so calls can be chained.
 */
package org.eltalio.sdk.model.params

data class PreloadParams(
    var freightDocumentIds: List<String>? = null,
    var externalFreightDocumentIds: List<String>? = null,
) {
    fun freightDocumentIds(freightDocumentIds: List<String>) = apply {
        this.freightDocumentIds = freightDocumentIds
    }

    fun externalFreightDocumentIds(externalFreightDocumentIds: List<String>) = apply {
        this.externalFreightDocumentIds = externalFreightDocumentIds
    }
}
