/*
 * Enumerates the SDK's error results, each pairing an integer code with an English explanation.
 * Apart from UNKNOWN_ERROR, every constant takes its code from the Constants.ResultCode entry of
 * the same name, so the numbers live there and this enum supplies the text. The companion indexes
 * all constants by code once, when the enum class initializes. The internal parse turns a raw
 * result code into a constant and falls back to UNKNOWN_ERROR when nothing matches. CUSTOM_ERROR
 * is a separate integer that sits outside the enum.
 */
package org.eltalio.sdk.model

import org.eltalio.sdk.util.Constants

/**
 * An enumeration of all known EltaLio error codes.
 *
 * @param code The error code.
 * @param explanation English explanation of the error
 */
enum class EltaLioError constructor(val code: Int, val explanation: String) {

    /**
     * This is the only code set here rather than read from Constants.ResultCode, and parse returns
     * this constant for any code that has no match.
     */
    UNKNOWN_ERROR(-999, "Unknown error"),

    /**
     * One code covers both a missing login and an expired session, so callers cannot tell those
     * two cases apart by the code.
     */
    INVALID_CREDENTIALS(Constants.ResultCode.INVALID_CREDENTIALS.code, "The user is not logged in or the session has expired"),

    USERNAME_PARAMETER_NOT_PROVIDED(Constants.ResultCode.USERNAME_PARAMETER_NOT_PROVIDED.code, "The login call was performed without the required username parameter"),

    PASSWORD_PARAMETER_NOT_PROVIDED(Constants.ResultCode.PASSWORD_PARAMETER_NOT_PROVIDED.code, "The login call was performed without the required password parameter"),

    INVALID_LOGO_CONTENT(Constants.ResultCode.INVALID_LOGO_CONTENT.code, "The content of the logo is not a valid drawable image"),

    // sign flow
    FREIGHT_DOCUMENT_NOT_FOUND(Constants.ResultCode.FREIGHT_DOCUMENT_NOT_FOUND.code, "The freight document was not found (or the user does not have access to it)"),

    /**
     * This is the singular id check; the list form FREIGHT_DOCUMENT_IDS_PARAMETER_NOT_PROVIDED
     * below has its own ResultCode entry.
     */
    FREIGHT_DOCUMENT_ID_PARAMETER_NOT_PROVIDED(Constants.ResultCode.FREIGHT_DOCUMENT_ID_PARAMETER_NOT_PROVIDED.code, "Freight document id parameter was not provided"),

    USER_CANCELLED_SIGNING(Constants.ResultCode.USER_CANCELLED_SIGNING.code, "User has explicitly cancelled the signing process"),

    /**
     * This is separate from FREIGHT_DOCUMENT_IS_DRAFT_OR_CANCELLED below, which reads its code
     * from a different ResultCode entry, so handling one does not catch the other.
     */
    CANNOT_SIGN_DRAFT_OR_CANCELLED(Constants.ResultCode.CANNOT_SIGN_DRAFT_OR_CANCELLED.code, "Can not sign the freight document with draft or cancelled status"),

    /**
     * This is paired with FREIGHT_DOCUMENT_IS_DELIVERED below; each reads its own ResultCode
     * entry, so handlers need both if both can arrive.
     */
    CANNOT_SIGN_DELIVERED(Constants.ResultCode.CANNOT_SIGN_DELIVERED.code, "Can not sign the freight document with delivered status"),

    CANNOT_SIGN_TRANSPORT_INFORMATION_DOCUMENT(Constants.ResultCode.CANNOT_SIGN_TRANSPORT_INFORMATION_DOCUMENT.code, "UNUSED"),

    /**
     * This differs from USER_CANCELLED_SIGNING, which reports an explicit cancel; here the flow
     * ended without a signature.
     */
    DID_NOT_APPROVE(Constants.ResultCode.DID_NOT_APPROVE.code, "The user has not signed the freight document"),

    NO_SUBMIT_APPROVAL_FOR_OTHER_PARTY_PERMISSION(Constants.ResultCode.NO_SUBMIT_APPROVAL_FOR_OTHER_PARTY_PERMISSION.code, "The user does not have permission to sign the freight document on behalf of another party"),

    UNKNOWN_TRANSFER_TYPE(Constants.ResultCode.UNKNOWN_TRANSFER_TYPE.code, "The transfer type provided is not one of the required values"),

    /**
     * Unlike UNKNOWN_TRANSFER_TYPE, the value is recognised; it is rejected because of sequence,
     * for example a second COLLECTION after one already happened.
     */
    TRANSFER_TYPE_NOT_ALLOWED (Constants.ResultCode.TRANSFER_TYPE_NOT_ALLOWED.code, "The transfer type provided is not allowed at this point e.g. picking up at COLLECTION if this transfer type already happened"),

    UNKNOWN_APPROVAL_TYPE(Constants.ResultCode.UNKNOWN_APPROVAL_TYPE.code, "The approval type provided is not one of the required values"),

    /**
     * Logout is refused while unsent changes remain queued, so a logout does not drop them.
     */
    LOGOUT_FAILED_QUEUE_NOT_EMPTY(Constants.ResultCode.LOGOUT_FAILED_QUEUE_NOT_EMPTY.code, "Logout failed because the user still has pending changes that have not yet been sent to EltaLio"),

    // preload
    FREIGHT_DOCUMENT_IDS_PARAMETER_NOT_PROVIDED(Constants.ResultCode.FREIGHT_DOCUMENT_IDS_PARAMETER_NOT_PROVIDED.code, "Freight document ids parameter was not provided"),

    /**
     * Like USER_CANCELLED_SIGNING, this reports a user choice rather than a fault in the input.
     */
    PRELOAD_CANCELLED(Constants.ResultCode.PRELOAD_CANCELLED.code, "Preload has been cancelled by the user"),

    COMMENT_TEXT_AND_ATTACHMENTS_PARAMETERS_ARE_EMPTY(Constants.ResultCode.COMMENT_TEXT_AND_ATTACHMENTS_PARAMETERS_ARE_EMPTY.code, "Neither comment text neither attachments were not provided"),

    /**
     * This is the general permission failure; NO_SUBMIT_APPROVAL_FOR_OTHER_PARTY_PERMISSION covers
     * the narrower case of signing on behalf of another party.
     */
    UNAUTHORIZED(Constants.ResultCode.UNAUTHORIZED.code, "The user is not allowed to execute this action"),

    FREIGHT_DOCUMENT_IS_DRAFT_OR_CANCELLED(Constants.ResultCode.FREIGHT_DOCUMENT_IS_DRAFT_OR_CANCELLED.code, "The freight document cannot be signed, because it has status 'draft' or 'cancelled'"),

    FREIGHT_DOCUMENT_IS_DELIVERED(Constants.ResultCode.FREIGHT_DOCUMENT_IS_DELIVERED.code, "The freight document cannot be signed, because it has the status 'delivered'"),

    ATTACHMENT_PARAMETERS_MISSING(Constants.ResultCode.ATTACHMENT_PARAMETERS_MISSING.code, "Attachment is missing"),

    /**
     * The attachment was supplied, so ATTACHMENT_PARAMETERS_MISSING does not apply; only reading
     * its file failed.
     */
    ATTACHMENT_FILE_NOT_READABLE(Constants.ResultCode.ATTACHMENT_FILE_NOT_READABLE.code, "Attachment file is not readable"),

    ATTACHMENT_TOO_LARGE(Constants.ResultCode.ATTACHMENT_TOO_LARGE.code, "Attachment size is too large"),

    /**
     * The cap is per document, so retrying with different input against the same document cannot
     * succeed.
     */
    COMMENT_LIMIT_REACHED(Constants.ResultCode.COMMENT_LIMIT_REACHED.code, "Comment limit reached. You can't add any more observations to this document"),

    ACTION_NOT_PROVIDED(Constants.ResultCode.ACTION_NOT_PROVIDED.code, "The action is not provided"),

    /**
     * ACTION_NOT_PROVIDED means no action was given; this one means an action was given but not
     * recognised.
     */
    UNKNOWN_CALL(Constants.ResultCode.UNKNOWN_CALL.code, "Unknown call action"),

    MULTIPLE_PARAMETERS_NOT_PROVIDED(Constants.ResultCode.MULTIPLE_PARAMETERS_NOT_PROVIDED.code, "UNUSED"),

    UNAUTHORIZED_APPLICATION_ID(Constants.ResultCode.UNAUTHORIZED_APPLICATION_ID.code, "UNUSED"),

    START_ACTIVITY_FOR_RESULT_NOT_INVOKED(Constants.ResultCode.START_ACTIVITY_FOR_RESULT_NOT_INVOKED.code, "UNUSED"),

    VERSION_MISMATCH(Constants.ResultCode.VERSION_MISMATCH.code, "UNUSED"),

    NETWORK_NEEDED(Constants.ResultCode.NETWORK_NEEDED.code, "UNUSED"),

    /**
     * This depends on the host app's Android storage permission, not on SDK input; the explanation
     * tells the user where to grant it.
     */
    EXTERNAL_STORAGE_PERMISSION_ERROR(Constants.ResultCode.EXTERNAL_STORAGE_PERMISSION_ERROR.code, "The TF App has not been granted the Android External Storage permission. Please open the TF App permission settings and grant storage permission"),

    // put freight document
    INVALID_DATE_FORMAT(Constants.ResultCode.INVALID_DATE_FORMAT.code, "All dates must be formatted according to ISO 8601 (ISO 8601:2004): YYYY-MM-DDThh:mm:ssZ format. Example: \"2014-03-31T22:00:00Z\""),

    /**
     * This is separate from INVALID_DATE_FORMAT: it reports absent times, not badly formatted
     * ones.
     */
    NO_DATE_TIME_PROVIDED(Constants.ResultCode.NO_DATE_TIME_PROVIDED.code, "No arrival/departure times is provided."),

    /**
     * This is a near-twin of STRUCTURED_GOOD_MISSING further down; each has its own ResultCode
     * entry.
     */
    STRUCTURED_GOODS_MISSING(Constants.ResultCode.STRUCTURED_GOODS_MISSING.code, "Goods and RTIs are missing"),

    PRODUCT_ID_MISSING(Constants.ResultCode.PRODUCT_ID_MISSING.code, "Product id is missing"),

    /**
     * The product id or internalCode was given but matched no product on that document;
     * PRODUCT_ID_MISSING covers the case where none was given.
     */
    PRODUCT_NOT_FOUND(Constants.ResultCode.PRODUCT_NOT_FOUND.code, "Product was not found on the specified freight document for provided productId or internalCode"),

    /**
     * Gross, net and tare weight units each have their own error: this one,
     * INVALID_NET_WEIGHT_UNIT and INVALID_TARE_WEIGHT_UNIT.
     */
    INVALID_WEIGHT_UNIT(Constants.ResultCode.INVALID_WEIGHT_UNIT.code, "One of the provided weight units has invalid value"),

    INVALID_NET_WEIGHT_UNIT(Constants.ResultCode.INVALID_NET_WEIGHT_UNIT.code, "One of the provided net weight units has invalid value"),

    INVALID_VOLUME_UNIT(Constants.ResultCode.INVALID_VOLUME_UNIT.code, "One of the provided volume units has invalid value"),

    INVALID_QUALITY(Constants.ResultCode.INVALID_QUALITY.code, "One of the provided quality values is invalid"),

    INVALID_NUMBER_OF_PACKAGES(Constants.ResultCode.INVALID_NUMBER_OF_PACKAGES.code, "One of the provided number of packages is invalid"),

    INVALID_CURRENCY(Constants.ResultCode.INVALID_CURRENCY.code, "One of the provided currency values is invalid"),

    /**
     * This reports a type mismatch between an item and its list, for example an RTI placed in the
     * goods list.
     */
    GOODS_ITEM_IN_WRONG_LIST(Constants.ResultCode.GOODS_ITEM_IN_WRONG_LIST.code, "RTI, GOODS or DANGEROUS GOODS was provided in a list that does not correspond to its type."),

    INVALID_PACKING_GROUP(Constants.ResultCode.INVALID_PACKING_GROUP.code, "One of the provided packing groups has invalid value"),

    /**
     * Per the explanation, a UN number passes only with exactly 4 digits: 1203 fits, while 123 or
     * 12030 does not.
     */
    INVALID_UN_NUMBER(Constants.ResultCode.INVALID_UN_NUMBER.code, "One of the UN Numbers is invalid. Length must be of exactly 4 digits."),

    /**
     * A quantity without a unit triggers this; a custom quantity needs a unit beside it.
     */
    CUSTOM_MEASUREMENT_UNIT_MISSING(Constants.ResultCode.CUSTOM_MEASUREMENT_UNIT_MISSING.code, "Custom measurement quantity has been filled in and custom measurement unit is missing"),

    /**
     * This comes from document configuration, not from bad input, so correcting the goods data
     * does not help.
     */
    EDITING_GOODS_NOT_ALLOWED(Constants.ResultCode.EDITING_GOODS_NOT_ALLOWED.code, "Editing goods is disabled in the document configuration"),

    PDF_NOT_FOUND(Constants.ResultCode.PDF_NOT_FOUND.code, "PDF was not found"),

    /**
     * PDF_NOT_FOUND means the document is missing; this one means the device has no viewer to open
     * it.
     */
    PDF_READER_NOT_FOUND(Constants.ResultCode.PDF_READER_NOT_FOUND.code, "The device does not have the PDF reader program installed"),

    /**
     * The cap of 30 lives only in this message text, not in a field, so the text must be edited by
     * hand if the limit changes.
     */
    EXCEEDED_MAXIMUM_AMOUNT(Constants.ResultCode.EXCEEDED_MAXIMUM_AMOUNT.code, "Maximum amount of 30 freight documents has been exceeded"),

    // legal compliance and put activity
    MILEAGE_NOT_PROVIDED(Constants.ResultCode.MILEAGE_NOT_PROVIDED.code, "Mileage was not provided"),

    INVALID_MILEAGE_UNIT(Constants.ResultCode.INVALID_MILEAGE_UNIT.code, "Mileage unit is invalid"),

    /**
     * One code covers both an unknown plate and a plate the user cannot access.
     */
    LICENSE_PLATE_NOT_FOUND(Constants.ResultCode.LICENSE_PLATE_NOT_FOUND.code, "The provided vehicle license plate was not found on the role or the user doesn't have access to the provided vehicle."),

    SHOW_QR_CODE_FAILED(Constants.ResultCode.SHOW_QR_CODE_FAILED.code, "There was an error showing the QR code."),

    // put role
    ROLE_UPDATE_FAILED(Constants.ResultCode.ROLE_UPDATE_FAILED.code, "Updating the role failed"),

    NO_ROLE_TYPE_PROVIDED(Constants.ResultCode.NO_ROLE_TYPE_PROVIDED.code, "Role type was not provided"),

    NO_ROLE_NAME_PROVIDED(Constants.ResultCode.NO_ROLE_NAME_PROVIDED.code, "Role name was not provided"),

    INVALID_COUNTRY_CODE(Constants.ResultCode.INVALID_COUNTRY_CODE.code, "Provided country code is invalid"),

    /**
     * NO_ROLE_TYPE_PROVIDED covers an absent role type; this one covers a role type that was given
     * but is invalid.
     */
    INVALID_ROLE_TYPE(Constants.ResultCode.INVALID_ROLE_TYPE.code, "Provided role is invalid"),

    INVALID_EMAIL(Constants.ResultCode.INVALID_EMAIL.code, "Provided email address is invalid"),

    FREIGHT_DOCUMENT_STATUSES_PARAMETER_NOT_PROVIDED(Constants.ResultCode.FREIGHT_DOCUMENT_STATUSES_PARAMETER_NOT_PROVIDED.code, "No freight document status was provided"),

    /**
     * Statuses were given but none is valid, whereas INVALID_STATUS_PROVIDED flags one bad value
     * among them.
     */
    NO_VALID_STATUS_PROVIDED(Constants.ResultCode.NO_VALID_STATUS_PROVIDED.code, "No valid freight document status was provided"),

    INVALID_STATUS_PROVIDED(Constants.ResultCode.INVALID_STATUS_PROVIDED.code, "One of the values provided for freight document statuses was invalid provided"),

    STRUCTURED_GOOD_MISSING(Constants.ResultCode.STRUCTURED_GOOD_MISSING.code, "No Good or RTI was provided"),

    INVALID_TARE_WEIGHT_UNIT(Constants.ResultCode.INVALID_TARE_WEIGHT_UNIT.code, "Provided tare weight unit is invalid"),

    NAME_NOT_PROVIDED(Constants.ResultCode.NAME_NOT_PROVIDED.code, "Name was not provided"),

    /**
     * This is distinct from UNKNOWN_TRANSFER_TYPE and TRANSFER_TYPE_NOT_ALLOWED, each of which has
     * its own ResultCode entry.
     */
    INVALID_TRANSFERENCE_TYPE(Constants.ResultCode.INVALID_TRANSFERENCE_TYPE.code, "Invalid transference type provided"),

    // Show Legal Compliance Activity
    LICENSE_PLATE_DRIVER_NAME_EXCLUSIVE(Constants.ResultCode.LICENSE_PLATE_DRIVER_NAME_EXCLUSIVE.code, "Either driver name or license plate must be provided in order to show legal compliance activity"),

    FREIGHT_DOCUMENT_CONTENT_EMPTY(Constants.ResultCode.FREIGHT_DOCUMENT_CONTENT_EMPTY.code, "The content of the freight document is empty"),

    /**
     * FREIGHT_DOCUMENT_CONTENT_EMPTY covers missing content; this one covers content that is
     * present but not valid JSON.
     */
    INVALID_FREIGHT_DOCUMENT_CONTENT(Constants.ResultCode.INVALID_FREIGHT_DOCUMENT_CONTENT.code, "The content of the json is not valid");

    companion object {
        /**
         * The map is built once, when the enum class initializes. associateBy keeps the last
         * constant for a repeated code, so if two ResultCode values were equal, parse would return
         * the later constant.
         */
        private val errors = EltaLioError.values().associateBy { it.code }

        /**
         * A code in the map returns its constant; any other code, such as one added to ResultCode
         * with no constant here, yields UNKNOWN_ERROR. Because containsKey is checked first, the
         * !! cannot throw.
         */
        internal fun parse(eltaLioResultCode: Int): EltaLioError =
                if(errors.containsKey(eltaLioResultCode)) errors[eltaLioResultCode]!! else UNKNOWN_ERROR

        /**
         * This is not an enum entry, so parse maps it to UNKNOWN_ERROR unless some ResultCode code
         * equals Int.MIN_VALUE.
         */
        const val CUSTOM_ERROR: Int = Int.MIN_VALUE
    }

    /**
     * The default enum toString gives only the constant name. This adds the code and explanation,
     * for example EltaLioError(code=-999, explanation='Unknown error').
     */
    override fun toString(): String {
        return "EltaLioError(code=$code, explanation='$explanation')"
    }
}
