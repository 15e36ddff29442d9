package org.eltalio.sdk.callbacks

/**
 * Like ValueListener, but the failure carries a caller-chosen TErrorData instead of a
 * EltaLioError.
 */
interface ValueListenerWithErrorResult<TSuccessData, TErrorData> {
    fun onSuccess(value: TSuccessData)
    fun onError(errorResult: TErrorData)
}
