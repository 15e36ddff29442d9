package org.eltalio.sdk.util

import org.eltalio.sdk.callbacks.VoidListener
import org.eltalio.sdk.model.EltaLioError

object SdkExtensions {
    /**
     * A null listener means nothing is called. Only an exact match with successCode counts as
     * success; every other code goes to onError.
     */
    fun triggerCallback(resultCode: Int, successCode: Constants.ResultCode, listener: VoidListener?){
        if (listener != null) {
            if (resultCode == successCode.code) {
                listener.onSuccess()
            } else {
                listener.onError(EltaLioError.parse(resultCode))
            }
        }    }
}
