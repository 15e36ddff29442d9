/*
 * Reports whether an icon ended up shown or hidden.
 */
package org.eltalio.sdk.model.response

enum class IconVisibilityResult {
    SHOWN,
    HIDDEN
}
