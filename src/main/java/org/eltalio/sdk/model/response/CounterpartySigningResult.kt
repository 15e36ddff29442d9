/*
 * Pairs a counterparty approval outcome with an optional list of accessible freight document
 * strings.
 */
package org.eltalio.sdk.model.response

data class CounterpartySigningResult(
    val result: CounterpartySuccessfulSigningResult,
    val accessibleFreightDocuments: List<String>? = null
)
