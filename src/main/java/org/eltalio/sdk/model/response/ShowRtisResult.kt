/*
 * Distinguishes Rtis being shown from Rtis being updated.
 */
package org.eltalio.sdk.model.response

enum class ShowRtisResult {
    SHOWN,
    UPDATED
}
