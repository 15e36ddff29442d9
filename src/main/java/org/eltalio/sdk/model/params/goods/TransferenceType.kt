/*
 * Lists whether goods are delivered or picked up, at the consignor or the consignee, each with
 * matching text.
 */
package org.eltalio.sdk.model.params.goods

enum class TransferenceType(val paramValue: String) {
    DELIVER_AT_CONSIGNOR("DELIVER_AT_CONSIGNOR"),
    PICK_UP_AT_CONSIGNOR("PICK_UP_AT_CONSIGNOR"),
    DELIVER_AT_CONSIGNEE("DELIVER_AT_CONSIGNEE"),
    PICK_UP_AT_CONSIGNEE("PICK_UP_AT_CONSIGNEE")
}
