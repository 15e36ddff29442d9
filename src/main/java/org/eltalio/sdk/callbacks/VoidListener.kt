package org.eltalio.sdk.callbacks

import org.eltalio.sdk.model.EltaLioError

/**
 * For calls that succeed without a value. Failures still report a EltaLioError.
 */
interface VoidListener {
    fun onSuccess()
    fun onError(error: EltaLioError)
}
