/*
 * Pairs a signing EltaLioError with an optional list of freight documents where it occurred.
 */
package org.eltalio.sdk.model.response

import org.eltalio.sdk.model.EltaLioError

data class SignFreightDocumentsErrorResult(
    val error: EltaLioError,
    val freightDocumentsForWhichErrorOccurred: List<String>? = null
)
