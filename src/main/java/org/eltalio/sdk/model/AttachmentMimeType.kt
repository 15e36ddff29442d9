/*
 * Restricts attachment types to three formats, each paired with its standard MIME string.
 */
package org.eltalio.sdk.model

enum class AttachmentMimeType(val value: String) {

    PNG("image/png"),

    JPEG("image/jpeg"),

    PDF("application/pdf")
}
