package org.eltalio.sdk.callbacks

import org.eltalio.sdk.model.EltaLioError

/**
 * Reports a result of type T, or a EltaLioError on failure.
 */
interface ValueListener<T> {
    fun onSuccess(value: T)
    fun onError(error: EltaLioError)
}
