/*
 * Lists the two successful counterparty approval outcomes: all documents accessible, or not all.
 */
package org.eltalio.sdk.model.response

enum class CounterpartySuccessfulSigningResult {
    DID_APPROVE,
    DID_APPROVE_NOT_ALL_ACCESSIBLE
}
