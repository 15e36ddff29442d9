/*
 * Bundles optional observation text, author name and attachments, which default to an empty list.
 */
package org.eltalio.sdk.model.params

import org.eltalio.sdk.model.Attachment

data class AddObservationParams constructor(val observationText: String? = null,
     val attachments: List<Attachment> = emptyList(),
     val authorName: String? = null) {
}
