/*
 * An empty internal subclass of AndroidX FileProvider, adding nothing.
 */
package org.eltalio.sdk.util

import androidx.core.content.FileProvider

internal class EltalioFileProvider : FileProvider()
