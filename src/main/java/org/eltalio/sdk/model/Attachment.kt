/*
 * Holds a named file with its original filename and declared MIME type.
 */
package org.eltalio.sdk.model

import java.io.File

class Attachment(val name: String, val originalFilename: String, val mimeType: AttachmentMimeType, val attachment: File) {
}
