/*
 * Wraps ApiError entries, empty by default; not a data class, so equality is by reference.
 */
package org.eltalio.sdk.model.response

class ErrorResponse (
	var errors: List<ApiError> = emptyList()
)
