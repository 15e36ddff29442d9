/*
 * Pairs an EltaLioError with an optional LoginFailureReason, which defaults to null.
 */
package org.eltalio.sdk.model.response

import org.eltalio.sdk.model.EltaLioError

data class LoginErrorResult (
    val error: EltaLioError,
    val loginFailureReason: LoginFailureReason? = null
)
