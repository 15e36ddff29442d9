/*
 * Maps each deployment environment to an app package name that stays internal to the SDK module.
 */
package org.eltalio.sdk.model

enum class Environment(internal val packageName: String) {
    ACCEPTANCE("com.eltalio.tf.acceptance"),
    PARTNER("com.eltalio.tf.partner"),
    PRODUCTION("com.eltalio.tf")
}
