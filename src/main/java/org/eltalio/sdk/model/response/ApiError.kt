/*
 * Holds one API error: a required code plus an optional field and description.
 */
package org.eltalio.sdk.model.response

data class ApiError(

	var code: String,
    var field: String? = null,
    var description: String? = null
)
