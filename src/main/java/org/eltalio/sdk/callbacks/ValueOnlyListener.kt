/*
 * Callback with a success path only; it has no method for reporting failures.
 */
package org.eltalio.sdk.callbacks

interface ValueOnlyListener<T> {
    fun onSuccess(result: T)
}
