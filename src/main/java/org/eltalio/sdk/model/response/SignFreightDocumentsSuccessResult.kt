/*
 * Reports how signing succeeded, which documents got signed or not, and an optional signature
 * Bitmap.
 */
package org.eltalio.sdk.model.response

import android.graphics.Bitmap

data class SignFreightDocumentsSuccessResult(
    val result: SuccessfulSigningResult,
    val signedFreightDocuments: List<String>? = null,
    val unsignedFreightDocuments: List<String>? = null,
    val signatureImage: Bitmap? = null
)
