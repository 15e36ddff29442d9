/*
 * Holds the fixed strings and numbers that make up the Intent contract: action strings, extra
 * keys, numeric result codes, keys read back from result Intents, and keys inside the per-good
 * Bundles. Every Action and Extras string is built from BASE_PACKAGE_NAME, and that string is what
 * travels in the Intent. Renaming a Kotlin entry therefore leaves the wire format alone, but
 * editing its string changes what the other side sees. SdkExtensions writes Extras and
 * StructuredGoodsPropertyParams keys when building requests, reads ResultParams keys from results,
 * and compares incoming codes with ResultCode.code.
 */
package org.eltalio.sdk.util

@Suppress("FunctionName")
object Constants {
    /**
     * Every Action and Extras string starts with this prefix, then ".intent.action." or
     * ".intent.extras." and a suffix; LOGIN, for example, becomes
     * "com.eltalio.tf.intent.action.LOGIN".
     */
    private const val BASE_PACKAGE_NAME = "com.eltalio.tf"

    /**
     * Each entry carries its full action string in value. Position in the list also matters,
     * because fromRequestCode indexes by ordinal: inserting or reordering entries changes which
     * action an existing request code maps to.
     */
    enum class Action(val value: String) {
        LOGIN ("$BASE_PACKAGE_NAME.intent.action.LOGIN"),
        SHOW ("$BASE_PACKAGE_NAME.intent.action.SHOW"),
        LOGOUT ("$BASE_PACKAGE_NAME.intent.action.LOGOUT"),
        POLL ("$BASE_PACKAGE_NAME.intent.action.POLL"),
        ADD_COMMENT ("$BASE_PACKAGE_NAME.intent.action.ADD_COMMENT"),
        PRELOAD ("$BASE_PACKAGE_NAME.intent.action.PRELOAD"),
        LAUNCHER_ICON_VISIBILITY ("$BASE_PACKAGE_NAME.intent.action.LAUNCHER_ICON_VISIBILITY"),
        UPDATE_ARRIVAL_DEPARTURE ("$BASE_PACKAGE_NAME.intent.action.UPDATE_ARRIVAL_DEPARTURE"),
        UPDATE_STRUCTURED_GOODS ("$BASE_PACKAGE_NAME.intent.action.UPDATE_STRUCTURED_GOODS"),
        SHOW_RTIS ("$BASE_PACKAGE_NAME.intent.action.SHOW_RTIS"),
        SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE("$BASE_PACKAGE_NAME.intent.action.SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE"),
        SHOW_PDF ("$BASE_PACKAGE_NAME.intent.action.SHOW_PDF"),
        SIGN_MULTIPLE ("$BASE_PACKAGE_NAME.intent.action.SIGN_MULTIPLE"),
        COUNTERPARTY_SIGNING ("$BASE_PACKAGE_NAME.intent.action.COUNTERPARTY_SIGNING"),
        ENABLE_PUSH_NOTIFICATIONS ("$BASE_PACKAGE_NAME.intent.action.ENABLE_PUSH_NOTIFICATIONS"),
        DISABLE_PUSH_NOTIFICATIONS ("$BASE_PACKAGE_NAME.intent.action.DISABLE_PUSH_NOTIFICATIONS"),
        UPDATE_MILEAGE ("$BASE_PACKAGE_NAME.intent.action.UPDATE_MILEAGE"),
        /**
         * The suffix here is SHOW_FREIGHT_DOCUMENT_PDF_QR_CODE, not the entry name, so the action
         * string cannot be rebuilt from name().
         */
        SHOW_PDF_QR_CODE ("$BASE_PACKAGE_NAME.intent.action.SHOW_FREIGHT_DOCUMENT_PDF_QR_CODE"),
        UPDATE_ROLE ("$BASE_PACKAGE_NAME.intent.action.UPDATE_ROLE"),
        LOGIN_AND_MULTISIGN ("$BASE_PACKAGE_NAME.intent.action.LOGIN_AND_MULTISIGN"),
        ADD_STRUCTURED_GOOD ("$BASE_PACKAGE_NAME.intent.action.ADD_STRUCTURED_GOOD"),
        SHOW_FILTERED_DOCUMENT_LIST ("$BASE_PACKAGE_NAME.intent.action.SHOW_FILTERED_DOCUMENT_LIST"),
        SHOW_FREIGHT_DOCUMENT_LIST ("$BASE_PACKAGE_NAME.intent.action.SHOW_FREIGHT_DOCUMENT_LIST"),
        CREATE_FREIGHT_DOCUMENT ("$BASE_PACKAGE_NAME.intent.action.CREATE_FREIGHT_DOCUMENT")
        ;

        companion object{
            @JvmStatic
            fun fromRequestCode(requestCode:Int): Action{
                return values()[requestCode]
            }
        }
    }

    /**
     * Keys for Intent extras, each made of the prefix plus ".intent.extras." and a suffix. One key
     * can be written by several builders: DRIVER_NAME is used by both signing and legal-compliance
     * requests, and COLLECTION_ARRIVAL_TIME by both signing and arrival/departure updates.
     */
    enum class Extras(val extraName: String) {
        USERNAME ("$BASE_PACKAGE_NAME.intent.extras.USERNAME"),
        /**
         * logIf masks values by comparing keys against PASSWORD and ACCESS_CODE extraName, so
         * masking follows whatever strings these two entries hold.
         */
        PASSWORD ("$BASE_PACKAGE_NAME.intent.extras.PASSWORD"),
        ACCESS_CODE ("$BASE_PACKAGE_NAME.intent.extras.ACCESS_CODE"),
        LOCK_APP_FOR_NON_INTENT_USE ("$BASE_PACKAGE_NAME.intent.extras.LOCK_APP_FOR_NON_INTENT_USE"),
        THIRD_PARTY_APP_NAME ("$BASE_PACKAGE_NAME.intent.extras.THIRD_PARTY_APP_NAME"),
        FREIGHT_DOCUMENT_ID ("$BASE_PACKAGE_NAME.intent.extras.FREIGHT_DOCUMENT_ID"),
        FREIGHT_DOCUMENT_IDS ("$BASE_PACKAGE_NAME.intent.extras.FREIGHT_DOCUMENT_IDS"),
        /**
         * The entry name has an EXTRA_ prefix that the key string lacks; the key ends in
         * FREIGHT_DOCUMENT_EXTERNAL_IDS.
         */
        EXTRA_FREIGHT_DOCUMENT_EXTERNAL_IDS ("$BASE_PACKAGE_NAME.intent.extras.FREIGHT_DOCUMENT_EXTERNAL_IDS"),
        SHOW_SIGN_BUTTON ("$BASE_PACKAGE_NAME.intent.extras.SHOW_SIGN_BUTTON"),
        COMMENT_TEXT ("$BASE_PACKAGE_NAME.intent.extras.COMMENT_TEXT"),
        AUTHOR_NAME ("$BASE_PACKAGE_NAME.intent.extras.AUTHOR_NAME"),
        ATT_NAME ("$BASE_PACKAGE_NAME.intent.extras.ATT_NAME"),
        ATT_ORIGINAL_FILENAME ("$BASE_PACKAGE_NAME.intent.extras.ATT_ORIGINAL_FILENAME"),
        ATT_CONTENT ("$BASE_PACKAGE_NAME.intent.extras.ATT_CONTENT"),
        ATT_MIME_TYPE ("$BASE_PACKAGE_NAME.intent.extras.ATT_MIME_TYPE"),
        ICON_VISIBILITY ("$BASE_PACKAGE_NAME.intent.extras.ICON_VISIBILITY"),
        STRUCTURED_GOODS ("$BASE_PACKAGE_NAME.intent.extras.STRUCTURED_GOODS"),
        RTIS ("$BASE_PACKAGE_NAME.intent.extras.RTIS"),
        DANGEROUS_GOODS ("$BASE_PACKAGE_NAME.intent.extras.DANGEROUS_GOODS"),
        DRIVER_NAME ("$BASE_PACKAGE_NAME.intent.extras.DRIVER_NAME"),
        SIGNATORY_NAME ("$BASE_PACKAGE_NAME.intent.extras.SIGNATORY_NAME"),
        TRANSFER_TYPE ("$BASE_PACKAGE_NAME.intent.extras.TRANSFER_TYPE"),
        /**
         * The key suffix is APPROVAL_TYPE while the entry is named SIGNING_METHOD; the receiving
         * side sees only the string.
         */
        SIGNING_METHOD ("$BASE_PACKAGE_NAME.intent.extras.APPROVAL_TYPE"),
        RECEIVE_PUSH_NOTIFICATIONS ("$BASE_PACKAGE_NAME.intent.extras.RECEIVE_PUSH_NOTIFICATIONS"),
        MILEAGE_ARRIVAL ("$BASE_PACKAGE_NAME.intent.extras.MILEAGE_ARRIVAL"),
        MILEAGE_DEPARTURE ("$BASE_PACKAGE_NAME.intent.extras.MILEAGE_DEPARTURE"),
        DISTANCE_TRAVERSED ("$BASE_PACKAGE_NAME.intent.extras.DISTANCE_TRAVERSED"),
        MILEAGE_UNIT ("$BASE_PACKAGE_NAME.intent.extras.MILEAGE_UNIT"),
        /**
         * Mileage updates write the plate under this key, while legal-compliance requests use
         * TRUCK_LICENSE_PLATE on the next line; the two are different keys.
         */
        VEHICLE_LICENCE_PLATE ("$BASE_PACKAGE_NAME.intent.extras.VEHICLE_LICENCE_PLATE"),
        TRUCK_LICENSE_PLATE ("$BASE_PACKAGE_NAME.intent.extras.TRUCK_LICENSE_PLATE"),
        LOGO ("$BASE_PACKAGE_NAME.intent.extras.LOGO"),
        COLLECTION_ARRIVAL_TIME ("$BASE_PACKAGE_NAME.intent.extras.COLLECTION_ARRIVAL_TIME"),
        COLLECTION_DEPARTURE_TIME ("$BASE_PACKAGE_NAME.intent.extras.COLLECTION_DEPARTURE_TIME"),
        DELIVERY_ARRIVAL_TIME ("$BASE_PACKAGE_NAME.intent.extras.DELIVERY_ARRIVAL_TIME"),
        DELIVERY_DEPARTURE_TIME ("$BASE_PACKAGE_NAME.intent.extras.DELIVERY_DEPARTURE_TIME"),
        COLLECTION_LOADING_START_TIME ("$BASE_PACKAGE_NAME.intent.extras.COLLECTION_LOADING_START_TIME"),
        COLLECTION_LOADING_END_TIME ("$BASE_PACKAGE_NAME.intent.extras.COLLECTION_LOADING_END_TIME"),
        DELIVERY_UNLOADING_START_TIME ("$BASE_PACKAGE_NAME.intent.extras.DELIVERY_UNLOADING_START_TIME"),
        DELIVERY_UNLOADING_END_TIME ("$BASE_PACKAGE_NAME.intent.extras.DELIVERY_UNLOADING_END_TIME"),
        ROLE_TYPE ("$BASE_PACKAGE_NAME.intent.extras.ROLE_TYPE"),
        ROLE_NAME ("$BASE_PACKAGE_NAME.intent.extras.ROLE_NAME"),
        ROLE_EMAIL ("$BASE_PACKAGE_NAME.intent.extras.ROLE_EMAIL"),
        ROLE_STREET_NAME ("$BASE_PACKAGE_NAME.intent.extras.ROLE_STREET_NAME"),
        ROLE_BUILDING_NUMBER ("$BASE_PACKAGE_NAME.intent.extras.ROLE_BUILDING_NUMBER"),
        ROLE_ADDRESS_COMPLEMENT ("$BASE_PACKAGE_NAME.intent.extras.ROLE_ADDRESS_COMPLEMENT"),
        ROLE_CITY ("$BASE_PACKAGE_NAME.intent.extras.ROLE_CITY"),
        ROLE_POSTAL_CODE ("$BASE_PACKAGE_NAME.intent.extras.ROLE_POSTAL_CODE"),
        ROLE_COUNTRY_CODE ("$BASE_PACKAGE_NAME.intent.extras.ROLE_COUNTRY_CODE"),
        ROLE_TAX_ID_NUMBER ("$BASE_PACKAGE_NAME.intent.extras.ROLE_TAX_ID_NUMBER"),
        ROLE_TAX_ID_NUMBER_TYPE ("$BASE_PACKAGE_NAME.intent.extras.ROLE_TAX_ID_NUMBER_TYPE"),
        FREIGHT_DOCUMENT_STATUSES ("$BASE_PACKAGE_NAME.intent.extras.FREIGHT_DOCUMENT_STATUSES"),
        STRUCTURED_GOOD ("$BASE_PACKAGE_NAME.intent.extras.STRUCTURED_GOOD"),
        /**
         * Entry name and key differ here: the key suffix is HIDE_LOADING_UNLOADING_TIMES.
         */
        SIGNING_INSPECTION_HIDE_LOADING_UNLOADING_TIMES ("$BASE_PACKAGE_NAME.intent.extras.HIDE_LOADING_UNLOADING_TIMES"),
        FREIGHT_DOCUMENT_CONTENT ("$BASE_PACKAGE_NAME.intent.extras.FREIGHT_DOCUMENT_CONTENT")
        ;
    }

    /**
     * Numeric results are grouped in blocks by action, such as 1001 to 1005 for login, 3001 to
     * 3012 for signing and 30000 to 30003 for freight document creation, and no code repeats.
     * Match on code, never ordinal, because list order is not numeric order:
     * INVALID_NET_WEIGHT_UNIT (11009) is listed before INVALID_VOLUME_UNIT (11004).
     */
    enum class ResultCode(val code: Int){
        /**
         * triggerCallback treats only the code passed as successCode as success; every other
         * integer, including others in the same block, is an error. With LOGIN_SUCCESS, a result
         * of 1001 reaches onSuccess and 1002 reaches onError.
         */
        LOGIN_SUCCESS(1001),
        INVALID_CREDENTIALS(1002),
        USERNAME_PARAMETER_NOT_PROVIDED(1003),
        PASSWORD_PARAMETER_NOT_PROVIDED(1004),
        INVALID_LOGO_CONTENT(1005),
        FREIGHT_DOCUMENT_FOUND(2001),
        FREIGHT_DOCUMENT_NOT_FOUND(2002),
        FREIGHT_DOCUMENT_ID_PARAMETER_NOT_PROVIDED(2003),
        USER_CANCELLED_SIGNING(3001),
        CANNOT_SIGN_DRAFT_OR_CANCELLED(3002),
        CANNOT_SIGN_DELIVERED(3003),
        CANNOT_SIGN_TRANSPORT_INFORMATION_DOCUMENT(3004),
        DID_APPROVE(3005),
        DID_NOT_APPROVE(3006),
        NO_SUBMIT_APPROVAL_FOR_OTHER_PARTY_PERMISSION (3007),
        DID_APPROVE_VIA_SIGN_ON_GLASS (3008),
        UNKNOWN_TRANSFER_TYPE(3009),
        TRANSFER_TYPE_NOT_ALLOWED(3010),
        DID_APPROVE_NOT_ALL_ACCESSIBLE (3011),
        UNKNOWN_APPROVAL_TYPE(3012),
        LOGOUT_SUCCESS(4001),
        LOGOUT_FAILED_QUEUE_NOT_EMPTY(4002),
        QUEUE_EMPTY(5001),
        QUEUE_NOT_EMPTY(5002),
        PRELOAD_SUCCESS(6001),
        FREIGHT_DOCUMENT_IDS_PARAMETER_NOT_PROVIDED(6002),
        PRELOAD_CANCELLED(6003),
        ADD_COMMENT_SUCCESS(7001),
        COMMENT_TEXT_AND_ATTACHMENTS_PARAMETERS_ARE_EMPTY(7002),
        UNAUTHORIZED(7003),
        FREIGHT_DOCUMENT_IS_DRAFT_OR_CANCELLED(7004),
        FREIGHT_DOCUMENT_IS_DELIVERED(7005),
        ATTACHMENT_PARAMETERS_MISSING(7006),
        ATTACHMENT_FILE_NOT_READABLE(7007),
        ATTACHMENT_TOO_LARGE(7008),
        COMMENT_LIMIT_REACHED(7009),
        LAUNCHER_ICON_SHOWN(8001),
        LAUNCHER_ICON_HIDDEN(8002),
        ACTION_NOT_PROVIDED(9001),
        UNKNOWN_CALL(9002),
        MULTIPLE_PARAMETERS_NOT_PROVIDED (9003),
        UNAUTHORIZED_APPLICATION_ID (9004),
        START_ACTIVITY_FOR_RESULT_NOT_INVOKED(9005),
        VERSION_MISMATCH(9006),
        NETWORK_NEEDED(9007),
        EXTERNAL_STORAGE_PERMISSION_ERROR(9008),
        UPDATE_QUEUED(10001),
        INVALID_DATE_FORMAT(10002),
        NO_DATE_TIME_PROVIDED(10003),
        /**
         * STRUCTURED_GOODS_MISSING (11000) and STRUCTURED_GOOD_MISSING (21001) are separate codes
         * with near-identical names.
         */
        STRUCTURED_GOODS_MISSING(11000),
        PRODUCT_ID_MISSING(11001),
        PRODUCT_NOT_FOUND(11002),
        INVALID_WEIGHT_UNIT(11003),
        INVALID_NET_WEIGHT_UNIT(11009),
        INVALID_VOLUME_UNIT(11004),
        INVALID_QUALITY(11005),
        INVALID_NUMBER_OF_PACKAGES(11006),
        INVALID_CURRENCY(11007),
        GOODS_ITEM_IN_WRONG_LIST(11008),
        INVALID_PACKING_GROUP(11010),
        INVALID_UN_NUMBER(11011),
        CUSTOM_MEASUREMENT_UNIT_MISSING(11012),
        EDITING_GOODS_NOT_ALLOWED(11013),
        PDF_FOUND(12001),
        PDF_NOT_FOUND(12002),
        PDF_READER_NOT_FOUND(12003),
        SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE_SUCCESS(13001),
        LICENSE_PLATE_DRIVER_NAME_EXCLUSIVE(13002),
        EXCEEDED_MAXIMUM_AMOUNT (14001),
        RTIS_SHOWN (15000),
        RTIS_UPDATED (15001),
        UPDATE_PUSH_NOTIFICATION_PREFERENCES_SUCCESS(16001),
        MILEAGE_NOT_PROVIDED (17000),
        INVALID_MILEAGE_UNIT (17001),
        LICENSE_PLATE_NOT_FOUND (17002),
        SHOW_QR_CODE_SUCCESS (18001),
        SHOW_QR_CODE_FAILED (18002),
        ROLE_UPDATED (19001),
        ROLE_UPDATE_FAILED (19002),
        NO_ROLE_TYPE_PROVIDED(19003),
        NO_ROLE_NAME_PROVIDED(19004),
        INVALID_COUNTRY_CODE(19005),
        INVALID_ROLE_TYPE(19006),
        INVALID_EMAIL(19007),
        FINISHED_SHOW_FILTERED_LIST (20001),
        FREIGHT_DOCUMENT_STATUSES_PARAMETER_NOT_PROVIDED(20002),
        NO_VALID_STATUS_PROVIDED(20003),
        INVALID_STATUS_PROVIDED(20004),
        STRUCTURED_GOOD_MISSING(21001),
        INVALID_TARE_WEIGHT_UNIT(21002),
        NAME_NOT_PROVIDED(21003),
        INVALID_TRANSFERENCE_TYPE(21004),
        SHOW_FREIGHT_DOCUMENT_LIST_SUCCESS(22001),
        FREIGHT_DOCUMENT_CREATED(30000),
        FREIGHT_DOCUMENT_CONTENT_EMPTY(30001),
        INVALID_FREIGHT_DOCUMENT_CONTENT(30002),
        CREATE_FREIGHT_DOCUMENT_SHOWN_BUT_NONE_CREATED(30003)
        ;
    }

    /**
     * Keys read from result Intents by the getSignedDocuments-style getters in SdkExtensions;
     * unlike Extras, these are bare camelCase strings with no package prefix.
     */
    enum class ResultParams(val paramValue: String){
        SIGNED_FREIGHT_DOCUMENTS("signedFreightDocuments"),
        UNSIGNED_FREIGHT_DOCUMENTS("unsignedFreightDocuments"),
        FREIGHT_DOCUMENTS_FOR_WHICH_ERROR_OCCURRED ("freightDocumentsForWhichErrorOccurred"),
        ACCESSIBLE_FREIGHT_DOCUMENTS ("accessibleFreightDocuments"),
        SIGNATURE_IMAGE ("signOnGlassSignatureImage"),
        LOGIN_FAILURE_REASON("loginFailureReason"),
        PARAM_FREIGHT_DOCUMENT_CREATION_FAILED("freightDocumentCreationErrors"),
        PARAM_FREIGHT_DOCUMENT_ID("freightDocumentId")
        ;
    }

    /**
     * Keys inside the nested Bundle built for each good, dangerous good or RTI. Keys are shared
     * across kinds: NUMBER_OF_PACKAGES, for example, is written by all three toBundle functions
     * and by both add builders.
     */
    enum class StructuredGoodsPropertyParams(val paramValue: String){
        PRODUCT_ID ("productId"),
        INTERNAL_CODE ("internalCode"),
        NUMBER_OF_PACKAGES("numberOfPackages"),
        /**
         * Holds the value taken from grossWeight; net and tare weights have their own keys, and
         * each weight's unit sits under its own *_UNIT key.
         */
        WEIGHT ("weight"),
        WEIGHT_UNIT ("weightUnit"),
        VOLUME ("volume"),
        VOLUME_UNIT ("volumeUnit"),
        COMMERCIAL_VALUE ("commercialValue"),
        CURRENCY ("currency"),
        QUALITY("quality"),
        NET_WEIGHT("netWeight"),
        NET_WEIGHT_UNIT ("netWeightUnit"),
        TARE_WEIGHT ("tareWeight"),
        TARE_WEIGHT_UNIT ("tareWeightUnit"),
        CUSTOM_MEASUREMENT_QUANTITY ("customMeasurementQuantity"),
        CUSTOM_MEASUREMENT_UNIT ("customMeasurementUnit"),
        /**
         * The entry name is UN_UNMBER and its key is "UNNumber"; it is filled from the
         * dangerous-good toBundle.
         */
        UN_UNMBER("UNNumber"),
        TECHNICAL_NAME("technicalName"),
        PACKING_GROUP("packingGroup"),
        TUNNEL_RESTRICTION_CODE("tunnelRestrictionCode"),
        LABELS ("labels"),
        NAME ("name"),
        SHORT_NAME("shortName"),
        /**
         * Carries a StructuredGoodType paramValue, GOOD or RTI. It is set by the two add builders,
         * but not by the update toBundle functions.
         */
        TYPE("type"),
        METHOD_OF_PACKAGING("methodOfPackaging"),
        SSCC_CODE("ssccCode"),
        GS_ONE_CODE("gsOneCode"),
        /**
         * Filled from the RTI's transferenceType paramValue in addRtiAddParam.
         */
        TRANSFERENCE_TYPE ("transferenceType")
        ;

    }
}
