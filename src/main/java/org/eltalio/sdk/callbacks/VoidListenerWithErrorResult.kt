/*
 * Valueless success callback whose failure carries a caller-chosen TErrorData, not an
 * EltaLioError.
 */
package org.eltalio.sdk.callbacks

interface VoidListenerWithErrorResult<TErrorData> {
    fun onSuccess()
    fun onError(errorResult: TErrorData)
}
