/*
 * Bundles an EltaLioError code with the ErrorResponse listing the API errors of a failed creation.
 */
package org.eltalio.sdk.model.response

import org.eltalio.sdk.model.EltaLioError

data class CreateFreightDocumentErrorResult(
    val errorCode: EltaLioError,
    val errorResponse: ErrorResponse
)
