/*
 * Reports whether a polled queue was found empty or not empty.
 */
package org.eltalio.sdk.model.response

enum class PollQueueResult {
    EMPTY,
    NOT_EMPTY
}
