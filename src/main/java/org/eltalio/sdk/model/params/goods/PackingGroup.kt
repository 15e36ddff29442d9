/*
 * Lists the three packing groups, each with its Roman-numeral text.
 */
package org.eltalio.sdk.model.params.goods

enum class PackingGroup(val extraValue: String) {
    I("I"),
    II("II"),
    III("III")
}
