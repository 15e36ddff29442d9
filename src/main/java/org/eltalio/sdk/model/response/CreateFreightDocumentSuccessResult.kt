/*
 * Carries the created freight document's id, which defaults to null when absent.
 */
package org.eltalio.sdk.model.response

data class CreateFreightDocumentSuccessResult(
    val freightDocumentId: String? = null
)
