/*
 * Turns SDK parameter objects into Intent extras for outgoing requests and reads results back out
 * of returned Intents. Builders such as addSigningParams write Constants.Extras keys, mostly
 * through the putExtraOptional overloads, which leave a key out entirely when its value is null.
 * Goods are packed into nested Bundles keyed by StructuredGoodsPropertyParams, and dates pass
 * through toIsoFormat, which formats in UTC using a per-thread formatter. On the way back, the
 * Intent? getters read Constants.ResultParams keys and give null when the Intent or key is absent,
 * while triggerCallback maps a result code onto a VoidListener.
 */
package org.eltalio.sdk.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log

import androidx.core.content.FileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.Serializable
import java.util.Date

import org.eltalio.sdk.model.params.AddObservationParams
import org.eltalio.sdk.model.params.ArrivalDepartureTimesParams
import org.eltalio.sdk.model.params.LegalComplianceParams
import org.eltalio.sdk.model.params.LoginCredentials
import org.eltalio.sdk.model.params.LoginParams
import org.eltalio.sdk.model.params.PreloadParams
import org.eltalio.sdk.model.params.SigningParams
import org.eltalio.sdk.model.params.UpdateMileageParams
import org.eltalio.sdk.model.params.UpdateRoleParams
import org.eltalio.sdk.model.params.UpdateStructuredGoodsParams
import org.eltalio.sdk.model.params.goods.AddRtiParam
import org.eltalio.sdk.model.params.goods.AddStructuredGoodParam
import org.eltalio.sdk.model.params.goods.UpdateDangerousGoodParam
import org.eltalio.sdk.model.params.goods.UpdateRtiParam
import org.eltalio.sdk.model.params.goods.UpdateStructuredGoodParam
import org.eltalio.sdk.model.response.LoginFailureReason
import org.eltalio.sdk.util.Constants.Extras.*
import org.eltalio.sdk.util.Constants.ResultParams
import org.eltalio.sdk.util.Constants.StructuredGoodsPropertyParams
import org.eltalio.sdk.util.Constants.StructuredGoodsPropertyParams.*
import org.eltalio.sdk.callbacks.VoidListener
import org.eltalio.sdk.model.EltaLioError

object SdkExtensions {
    /**
     * Does nothing when listener is null; otherwise exactly one callback fires. onSuccess runs
     * when resultCode equals successCode.code, and onError with EltaLioError.parse(resultCode)
     * runs for any other value. With ADD_COMMENT_SUCCESS, 7001 calls onSuccess and 7009 calls
     * onError.
     */
    fun triggerCallback(resultCode: Int, successCode: Constants.ResultCode, listener: VoidListener?){
        if (listener != null) {
            if (resultCode == successCode.code) {
                listener.onSuccess()
            } else {
                listener.onError(EltaLioError.parse(resultCode))
            }
        }    }
}

/**
 * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality argument of 100 does not
 * change the output. Used for the login logo extra.
 */
fun Bitmap.toByteArray(): ByteArray {
    val byteStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
    return byteStream.toByteArray()
}


/**
 * Common options are added first, then username and password, which are always put, even as empty
 * strings.
 */
internal fun Intent.addUsernamePassLoginParams(
    username: String,
    password: String,
    loginParams: LoginParams?
) {
    addCommonLoginParams(loginParams)
    putExtra(USERNAME.extraName, username)
    putExtra(PASSWORD.extraName, password)
}

/**
 * Adds the same common options as the username path, then only the access code; no username or
 * password extras are written.
 */
internal fun Intent.addAccessCodeLoginParams(accessCode: String, loginParams: LoginParams?) {
    addCommonLoginParams(loginParams)
    putExtra(ACCESS_CODE.extraName, accessCode)
}

/**
 * A null loginParams adds nothing. A present logo is sent as PNG bytes from Bitmap.toByteArray.
 * The other three options are put only when non-null, so the receiver can tell "not set" apart
 * from an explicit value.
 */
private fun Intent.addCommonLoginParams(loginParams: LoginParams?) {
    if (loginParams != null) {
        loginParams.logo?.let { putExtra(LOGO.extraName, it.toByteArray()) }
        putExtraOptional(RECEIVE_PUSH_NOTIFICATIONS, loginParams.receivePushNotifications)
        putExtraOptional(LOCK_APP_FOR_NON_INTENT_USE, loginParams.lockAppForIntentUse)
        putExtraOptional(THIRD_PARTY_APP_NAME, loginParams.thirdPartyAppName)
    }
}

/**
 * Adds the document id, comment text and author name, and shares attachments through content URIs
 * only when there are any. The three attachment arrays are parallel: index i of the name, original
 * filename and MIME type arrays all describe the i-th attachment.
 */
internal fun Intent.addObservationParams(
    context: Context,
    freightDocumentId: String,
    params: AddObservationParams
) {
    addFreightDocumentId(freightDocumentId)
    putExtra(COMMENT_TEXT.extraName, params.observationText)

    putExtra(AUTHOR_NAME.extraName, params.authorName)

    if (params.attachments.isNotEmpty()) {
        // The wildcard type is set only when attachments exist; requests without them keep
        // whatever type the Intent already had.
        type = "*/*"
        // Lets the receiver read the content URIs placed in the ClipData below; the grant applies
        // to URIs in the Intent's data and ClipData.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(ATT_NAME.extraName, params.attachments.map { it.name }.toTypedArray())
        putExtra(
            ATT_ORIGINAL_FILENAME.extraName,
            params.attachments.map { it.originalFilename }.toTypedArray()
        )
        putExtra(
            ATT_MIME_TYPE.extraName,
            params.attachments.map { it.mimeType.value }.toTypedArray()
        )

        // newPlainText starts the clip with one item holding null text, so attachment URIs follow
        // it: attachment i of the arrays matches clip item i + 1.
        val clipData = ClipData.newPlainText(null, null)
        // Each attachment is copied into the app cache under its original filename, overwriting
        // any existing file of that name. Two attachments with the same original filename
        // therefore share one file holding the later content.
        params.attachments.forEach { attachment ->
            val file = File(context.cacheDir, attachment.originalFilename)
            file.copyInputStreamToFile(FileInputStream(attachment.attachment))

            // The authority is the app's package name plus ".eltalio.fileprovider". getUriForFile
            // throws IllegalArgumentException unless a FileProvider with that authority covers the
            // cache directory.
            val uri = FileProvider.getUriForFile(
                context.applicationContext,
                context.packageName + ".eltalio.fileprovider",
                file
            )
            clipData.addItem(ClipData.Item(uri))
        }

        // The attachment URIs reach the receiver, and fall under the read grant, only through this
        // clip.
        setClipData(clipData)
    }
}

/**
 * The document id is always put; every role field, including the role type's extraValue, is put
 * only when non-null.
 */
internal fun Intent.addRoleParam(freightDocumentId: String, roleParams: UpdateRoleParams) {
    addFreightDocumentId(freightDocumentId)
    putExtraOptional(ROLE_TYPE, roleParams.roleType.extraValue)
    putExtraOptional(ROLE_NAME, roleParams.roleName)
    putExtraOptional(ROLE_EMAIL, roleParams.email)
    putExtraOptional(ROLE_STREET_NAME, roleParams.streetName)
    putExtraOptional(ROLE_BUILDING_NUMBER, roleParams.buildingNumber)
    putExtraOptional(ROLE_ADDRESS_COMPLEMENT, roleParams.addressComplement)
    putExtraOptional(ROLE_CITY, roleParams.city)
    putExtraOptional(ROLE_POSTAL_CODE, roleParams.postalCode)
    putExtraOptional(ROLE_COUNTRY_CODE, roleParams.countryCode)
    putExtraOptional(ROLE_TAX_ID_NUMBER, roleParams.taxIdNumber)
    putExtraOptional(ROLE_TAX_ID_NUMBER_TYPE, roleParams.taxIdNumberType)
}

/**
 * Sends the document id and whichever mileage fields are set. The plate goes under
 * VEHICLE_LICENCE_PLATE, not the TRUCK_LICENSE_PLATE key used by addLawComplianceParams.
 */
internal fun Intent.addMileageParams(freightDocumentId: String, mileageParams: UpdateMileageParams) {
    addFreightDocumentId(freightDocumentId)
    putExtraOptional(VEHICLE_LICENCE_PLATE, mileageParams.licensePlate)
    putExtraOptional(MILEAGE_ARRIVAL, mileageParams.mileageArrival)
    putExtraOptional(MILEAGE_DEPARTURE, mileageParams.mileageDeparture)
    putExtraOptional(DISTANCE_TRAVERSED, mileageParams.distanceTraversed)
    putExtraOptional(MILEAGE_UNIT, mileageParams.mileageUnit?.extraValue)
}

/**
 * Each of the eight timestamps is formatted by toIsoFormat and left out when null. A Date at epoch
 * millisecond 0 is sent as "1970-01-01T00:00:00Z", whatever the device's time zone.
 */
internal fun Intent.addUpdateArrivalDepartureTimes(
    freightDocumentId: String,
    params: ArrivalDepartureTimesParams
) {
    addFreightDocumentId(freightDocumentId)
    putExtraOptional(
        COLLECTION_ARRIVAL_TIME, params.collectionArrival.toIsoFormat()
    )
    putExtraOptional(
        COLLECTION_DEPARTURE_TIME, params.collectionDeparture.toIsoFormat()
    )
    putExtraOptional(
        COLLECTION_LOADING_START_TIME, params.collectionStartLoading.toIsoFormat()
    )
    putExtraOptional(
        COLLECTION_LOADING_END_TIME, params.collectionEndLoading.toIsoFormat()
    )

    putExtraOptional(
        DELIVERY_ARRIVAL_TIME, params.deliveryArrival.toIsoFormat()
    )
    putExtraOptional(
        DELIVERY_DEPARTURE_TIME, params.deliveryDeparture.toIsoFormat()
    )
    putExtraOptional(
        DELIVERY_UNLOADING_START_TIME, params.deliveryUnloadingStart.toIsoFormat()
    )
    putExtraOptional(
        DELIVERY_UNLOADING_END_TIME, params.deliveryUnloadingEnd.toIsoFormat()
    )
}

/**
 * Null params, a null list or an empty list adds nothing for that list. The internal and external
 * id lists are handled independently, so both extras can be present together.
 */
internal fun Intent.addPreloadParams(
    preloadParams: PreloadParams?
) {
    if (preloadParams?.freightDocumentIds != null && preloadParams.freightDocumentIds!!.isNotEmpty()) {
        addFreightDocumentIdsArrayList(preloadParams.freightDocumentIds!!)
    }

    if (preloadParams?.externalFreightDocumentIds != null && preloadParams.externalFreightDocumentIds!!.isNotEmpty()) {
        addExternalFreightDocumentIdsArrayList(preloadParams.externalFreightDocumentIds!!)
    }
}

/**
 * Null params add nothing, and id lists follow the same rules as addPreloadParams. Only collection
 * and delivery arrival and departure times are sent, under the same keys
 * addUpdateArrivalDepartureTimes uses; loading and unloading times are not.
 */
internal fun Intent.addSigningParams(
    signingParams: SigningParams?
) {
    if (signingParams != null) {
        if (signingParams.freightDocumentIds != null && signingParams.freightDocumentIds!!.isNotEmpty()) {
            addFreightDocumentIdsArrayList(signingParams.freightDocumentIds!!)
        }
        if (signingParams.externalFreightDocumentIds != null && signingParams.externalFreightDocumentIds!!.isNotEmpty()) {
            addExternalFreightDocumentIdsArrayList(signingParams.externalFreightDocumentIds!!)
        }
        putExtraOptional(DRIVER_NAME, signingParams.driverName)
        putExtraOptional(SIGNATORY_NAME, signingParams.signatoryName)
        putExtraOptional(TRANSFER_TYPE, signingParams.transferType?.extraValue)
        putExtraOptional(SIGNING_METHOD, signingParams.signingMethod?.extraValue)

        putExtraOptional(
            SIGNING_INSPECTION_HIDE_LOADING_UNLOADING_TIMES,
            signingParams.hideLoadingUnloadingTimes
        )

        putExtraOptional(
            COLLECTION_ARRIVAL_TIME,
            signingParams.collectionArrivalTime.toIsoFormat()
        )
        putExtraOptional(
            COLLECTION_DEPARTURE_TIME,
            signingParams.collectionDepartureTime.toIsoFormat()
        )
        putExtraOptional(
            DELIVERY_ARRIVAL_TIME,
            signingParams.deliveryArrivalTime.toIsoFormat()
        )
        putExtraOptional(
            DELIVERY_DEPARTURE_TIME,
            signingParams.deliveryDepartureTime.toIsoFormat()
        )
    }
}

/**
 * Each credential is put only when non-null, so username/password and an access code can travel
 * together.
 */
internal fun Intent.addCredentials(loginCredentials: LoginCredentials?) {
    if (loginCredentials != null) {
        putExtraOptional(USERNAME, loginCredentials.username)
        putExtraOptional(PASSWORD, loginCredentials.password)
        putExtraOptional(ACCESS_CODE, loginCredentials.accessCode)
    }
}

internal fun Intent.addStructuredGoodAddParam(freightDocumentId: String, good: AddStructuredGoodParam) {
    // Written directly rather than through addFreightDocumentId, but under the same
    // FREIGHT_DOCUMENT_ID key.
    putExtra(FREIGHT_DOCUMENT_ID.extraName, freightDocumentId)

    val goodParamsAsBundle = Bundle().apply {
        // TYPE is fixed to GOOD and NAME is always put; every other key appears only for non-null
        // values.
        putString(TYPE.paramValue, StructuredGoodType.GOOD.paramValue)
        putString(NAME.paramValue, good.name)
        putStringOptional(SHORT_NAME.paramValue, good.shortName)
        putStringOptional(INTERNAL_CODE.paramValue, good.internalCode)
        putIntOptional(NUMBER_OF_PACKAGES.paramValue, good.numberOfPackages)
        putStringOptional(METHOD_OF_PACKAGING.paramValue, good.methodOfPackaging)
        // Weights, volume, commercial value and custom quantity go in as Serializable, so the
        // receiver gets the parameter's own numeric type rather than a converted primitive.
        putSerializableOptional(WEIGHT.paramValue, good.grossWeight)
        putStringOptional(WEIGHT_UNIT.paramValue, good.grossWeightUnit?.extraValue)
        putSerializableOptional(NET_WEIGHT.paramValue, good.netWeight)
        putStringOptional(NET_WEIGHT_UNIT.paramValue, good.netWeightUnit?.extraValue)
        putSerializableOptional(TARE_WEIGHT.paramValue, good.tareWeight)
        putStringOptional(TARE_WEIGHT_UNIT.paramValue, good.tareWeightUnit?.extraValue)
        putSerializableOptional(VOLUME.paramValue, good.volume)
        putStringOptional(VOLUME_UNIT.paramValue, good.volumeUnit?.extraValue)
        putSerializableOptional(COMMERCIAL_VALUE.paramValue, good.commercialValue)
        putStringOptional(CURRENCY.paramValue, good.currency)
        putSerializableOptional(CUSTOM_MEASUREMENT_QUANTITY.paramValue, good.customMeasurementQuantity)
        putStringOptional(CUSTOM_MEASUREMENT_UNIT.paramValue, good.customMeasurementUnit)
        putStringOptional(SSCC_CODE.paramValue, good.ssccCode)
    }

    // The whole good travels as one nested Bundle under STRUCTURED_GOOD, not as top-level extras.
    putExtra(STRUCTURED_GOOD.extraName, goodParamsAsBundle)
}

/**
 * Each list becomes a list of Bundles, one per item in the same order. A null list adds no extra,
 * but an empty list still sends an empty ArrayList, so "not given" and "none" stay distinct.
 */
internal fun Intent.addStructuredGoodsParams(
    freightDocumentId: String,
    params: UpdateStructuredGoodsParams
) {
    addFreightDocumentId(freightDocumentId)
    val parcelList = params.structuredGoods?.map { it.toBundle() }
    val dangerousGoodsParcelList = params.dangerousGoods?.map { it.toBundle() }
    val rtisParcelList = params.rtis?.map { it.toBundle() }

    putExtraOptional(STRUCTURED_GOODS, parcelList)
    putExtraOptional(DANGEROUS_GOODS, dangerousGoodsParcelList)
    putExtraOptional(RTIS, rtisParcelList)
}

/**
 * Works on a nullable receiver: a null item yields an empty Bundle rather than being dropped, so
 * list positions are kept. Unlike addStructuredGoodAddParam, it writes no TYPE, NAME or tare
 * weight keys.
 */
internal fun UpdateStructuredGoodParam?.toBundle() = Bundle().apply {
    putStringOptional(StructuredGoodsPropertyParams.PRODUCT_ID.paramValue, this@toBundle?.productId)
    putStringOptional(
        StructuredGoodsPropertyParams.INTERNAL_CODE.paramValue,
        this@toBundle?.internalCode
    )
    putIntOptional(
        StructuredGoodsPropertyParams.NUMBER_OF_PACKAGES.paramValue,
        this@toBundle?.numberOfPackages
    )
    putSerializableOptional(StructuredGoodsPropertyParams.WEIGHT.paramValue, this@toBundle?.grossWeight)
    putStringOptional(
        StructuredGoodsPropertyParams.WEIGHT_UNIT.paramValue,
        this@toBundle?.grossWeightUnit?.extraValue
    )
    putSerializableOptional(StructuredGoodsPropertyParams.NET_WEIGHT.paramValue, this@toBundle?.netWeight)
    putStringOptional(
        StructuredGoodsPropertyParams.NET_WEIGHT_UNIT.paramValue,
        this@toBundle?.netWeightUnit?.extraValue
    )
    putSerializableOptional(StructuredGoodsPropertyParams.VOLUME.paramValue, this@toBundle?.volume)
    putStringOptional(
        StructuredGoodsPropertyParams.VOLUME_UNIT.paramValue,
        this@toBundle?.volumeUnit?.extraValue
    )
    putSerializableOptional(
        StructuredGoodsPropertyParams.COMMERCIAL_VALUE.paramValue,
        this@toBundle?.commercialValue
    )
    putStringOptional(StructuredGoodsPropertyParams.CURRENCY.paramValue, this@toBundle?.currency)
    putSerializableOptional(
        StructuredGoodsPropertyParams.CUSTOM_MEASUREMENT_QUANTITY.paramValue,
        this@toBundle?.customMeasurementQuantity
    )
    putStringOptional(
        StructuredGoodsPropertyParams.CUSTOM_MEASUREMENT_UNIT.paramValue,
        this@toBundle?.customMeasurementUnit
    )
}

/**
 * Writes the same keys as the structured-good version, plus technical name, UN number, packing
 * group, tunnel restriction code and labels. A null receiver gives an empty Bundle.
 */
internal fun UpdateDangerousGoodParam?.toBundle() = Bundle().apply {
    putStringOptional(StructuredGoodsPropertyParams.PRODUCT_ID.paramValue, this@toBundle?.productId)
    putStringOptional(
        StructuredGoodsPropertyParams.INTERNAL_CODE.paramValue,
        this@toBundle?.internalCode
    )
    putIntOptional(
        StructuredGoodsPropertyParams.NUMBER_OF_PACKAGES.paramValue,
        this@toBundle?.numberOfPackages
    )
    putSerializableOptional(StructuredGoodsPropertyParams.WEIGHT.paramValue, this@toBundle?.grossWeight)
    putStringOptional(
        StructuredGoodsPropertyParams.WEIGHT_UNIT.paramValue,
        this@toBundle?.grossWeightUnit?.extraValue
    )
    putSerializableOptional(StructuredGoodsPropertyParams.NET_WEIGHT.paramValue, this@toBundle?.netWeight)
    putStringOptional(
        StructuredGoodsPropertyParams.NET_WEIGHT_UNIT.paramValue,
        this@toBundle?.netWeightUnit?.extraValue
    )
    putSerializableOptional(StructuredGoodsPropertyParams.VOLUME.paramValue, this@toBundle?.volume)
    putStringOptional(
        StructuredGoodsPropertyParams.VOLUME_UNIT.paramValue,
        this@toBundle?.volumeUnit?.extraValue
    )
    putSerializableOptional(
        StructuredGoodsPropertyParams.COMMERCIAL_VALUE.paramValue,
        this@toBundle?.commercialValue
    )
    putStringOptional(StructuredGoodsPropertyParams.CURRENCY.paramValue, this@toBundle?.currency)
    putSerializableOptional(
        StructuredGoodsPropertyParams.CUSTOM_MEASUREMENT_QUANTITY.paramValue,
        this@toBundle?.customMeasurementQuantity
    )
    putStringOptional(
        StructuredGoodsPropertyParams.CUSTOM_MEASUREMENT_UNIT.paramValue,
        this@toBundle?.customMeasurementUnit
    )
    putStringOptional(
        StructuredGoodsPropertyParams.TECHNICAL_NAME.paramValue,
        this@toBundle?.technicalName
    )
    putStringOptional(StructuredGoodsPropertyParams.UN_UNMBER.paramValue, this@toBundle?.UNNumber)
    putStringOptional(
        StructuredGoodsPropertyParams.PACKING_GROUP.paramValue,
        this@toBundle?.packingGroup?.extraValue
    )
    putStringOptional(
        StructuredGoodsPropertyParams.TUNNEL_RESTRICTION_CODE.paramValue,
        this@toBundle?.tunnelRestrictionCode
    )
    putStringOptional(StructuredGoodsPropertyParams.LABELS.paramValue, this@toBundle?.labels)
}

/**
 * RTI updates carry only product id, internal code, package count and quality; a null receiver
 * gives an empty Bundle.
 */
internal fun UpdateRtiParam?.toBundle() = Bundle().apply {
    putStringOptional(StructuredGoodsPropertyParams.PRODUCT_ID.paramValue, this@toBundle?.productId)
    putStringOptional(
        StructuredGoodsPropertyParams.INTERNAL_CODE.paramValue,
        this@toBundle?.internalCode
    )
    putIntOptional(
        StructuredGoodsPropertyParams.NUMBER_OF_PACKAGES.paramValue,
        this@toBundle?.numberOfPackages
    )
    putStringOptional(StructuredGoodsPropertyParams.QUALITY.paramValue, this@toBundle?.quality?.extraValue)
}

/**
 * Follows the shape of addStructuredGoodAddParam, but TYPE is RTI and it adds RTI keys such as
 * quality, gsOneCode and transference type.
 */
internal fun Intent.addRtiAddParam(freightDocumentId: String, rti: AddRtiParam) {
    addFreightDocumentId(freightDocumentId)

    val goodParamsAsBundle = Bundle().apply {
        putString(TYPE.paramValue, StructuredGoodType.RTI.paramValue)
        putString(NAME.paramValue, rti.name)
        putStringOptional(SHORT_NAME.paramValue, rti.shortName)
        putStringOptional(INTERNAL_CODE.paramValue, rti.internalCode)
        putStringOptional(QUALITY.paramValue, rti.quality?.extraValue)
        putIntOptional(NUMBER_OF_PACKAGES.paramValue, rti.numberOfPackages)
        putSerializableOptional(NET_WEIGHT.paramValue, rti.netWeight)
        putStringOptional(NET_WEIGHT_UNIT.paramValue, rti.netWeightUnit?.extraValue)
        putStringOptional(SSCC_CODE.paramValue, rti.ssccCode)
        putStringOptional(GS_ONE_CODE.paramValue, rti.gsOneCode)
        putStringOptional(TRANSFERENCE_TYPE.paramValue, rti.transferenceType?.paramValue)
    }

    putExtra(STRUCTURED_GOOD.extraName, goodParamsAsBundle)
}

/**
 * The JSON string is put exactly as given; nothing here checks its content.
 */
internal fun Intent.addCreateFreightDocumentParam(contentAsJson: String) {
    putExtra(FREIGHT_DOCUMENT_CONTENT.extraName, contentAsJson)
}

internal fun Intent.addLawComplianceParams(params: LegalComplianceParams) {
    putExtraOptional(TRUCK_LICENSE_PLATE, params.licensePlate)
    putExtraOptional(DRIVER_NAME, params.driverName)
}

/**
 * This and the other put*Optional helpers share one rule: a null value leaves the key absent
 * rather than present with null.
 */
internal fun Intent.putExtraOptional(extras: Constants.Extras, value: String?) {
    if (value != null) {
        putExtra(extras.extraName, value)
    }
}

/**
 * putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
 */
internal fun Intent.putExtraOptional(extras: Constants.Extras, value: List<Bundle>?) {
    if (value != null) {
        putParcelableArrayListExtra(extras.extraName, ArrayList(value))
    }
}

internal fun Bundle.putStringOptional(key: String, value: String?) {
    if (value != null) {
        putString(key, value)
    }
}

internal fun Bundle.putSerializableOptional(key: String, value: Serializable?) {
    if (value != null) {
        putSerializable(key, value)
    }
}

internal fun Bundle.putIntOptional(key: String, value: Int?) {
    if (value != null) {
        putInt(key, value)
    }
}

internal fun Intent.putExtraOptional(extras: Constants.Extras, value: Boolean?) {
    if (value != null) {
        putExtra(extras.extraName, value)
    }
}

internal fun Intent.putExtraOptional(extras: Constants.Extras, value: Float?) {
    if (value != null) {
        putExtra(extras.extraName, value)
    }
}

internal fun Intent.addFreightDocumentId(freightDocumentId: String) {
    putExtra(FREIGHT_DOCUMENT_ID.extraName, freightDocumentId)
}

/**
 * Puts a String array under FREIGHT_DOCUMENT_IDS, while addFreightDocumentIdsArrayList puts an
 * ArrayList under the same key. getStringArrayListExtra returns only the ArrayList form.
 */
internal fun Intent.addFreightDocumentIdsArray(freightDocumentIds: List<String>) {
    putExtra(FREIGHT_DOCUMENT_IDS.extraName, freightDocumentIds.toTypedArray())
}

internal fun Intent.addFreightDocumentIdsArrayList(freightDocumentIds: List<String>) {
    putExtra(FREIGHT_DOCUMENT_IDS.extraName, ArrayList(freightDocumentIds))
}

internal fun Intent.addExternalFreightDocumentIdsArrayList(freightDocumentIds: List<String>) {
    putExtra(EXTRA_FREIGHT_DOCUMENT_EXTERNAL_IDS.extraName, ArrayList(freightDocumentIds))
}

/**
 * Writes the file from the start and closes the output through use; the input stream is left open
 * for the caller to close.
 */
internal fun File.copyInputStreamToFile(inputStream: InputStream) {
    this.outputStream().use { fileOut ->
        inputStream.copyTo(fileOut)
    }
}

/**
 * This and the following list getters give null when the Intent is null or the key is missing;
 * otherwise they copy the ArrayList into a read-only List.
 */
fun Intent?.getAccessibleDocuments() =
        this?.getStringArrayListExtra(ResultParams.ACCESSIBLE_FREIGHT_DOCUMENTS.paramValue)?.toList()

fun Intent?.getSignedDocuments() =
    this?.getStringArrayListExtra(ResultParams.SIGNED_FREIGHT_DOCUMENTS.paramValue)?.toList()

fun Intent?.getUnsignedDocuments() =
    this?.getStringArrayListExtra(ResultParams.UNSIGNED_FREIGHT_DOCUMENTS.paramValue)?.toList()

fun Intent?.getDocumentsWithErrors() =
    this?.getStringArrayListExtra(ResultParams.FREIGHT_DOCUMENTS_FOR_WHICH_ERROR_OCCURRED.paramValue)
        ?.toList()

/**
 * Gives null when the bytes are absent or BitmapFactory cannot decode them.
 */
fun Intent?.getSignatureImage(): Bitmap? {
    val bitmapByteArray = this?.getByteArrayExtra(ResultParams.SIGNATURE_IMAGE.paramValue)
    return bitmapByteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}

/**
 * The raw string, possibly null, goes to LoginFailureReason.parse, which decides the result.
 */
fun Intent?.getLoginFailureReason():LoginFailureReason? {
    val reasonString = this?.getStringExtra(ResultParams.LOGIN_FAILURE_REASON.paramValue)
    return LoginFailureReason.parse(reasonString)
}

fun Intent?.getFdCreationErrors() =
    this?.getStringExtra(ResultParams.PARAM_FREIGHT_DOCUMENT_CREATION_FAILED.paramValue)

fun Intent?.getCreatedFDId() =
    this?.getStringExtra(ResultParams.PARAM_FREIGHT_DOCUMENT_ID.paramValue)

/**
 * Null dates give null, so putExtraOptional skips the key. Precision is whole seconds: a Date 1500
 * ms after the epoch becomes "1970-01-01T00:00:01Z".
 */
fun Date?.toIsoFormat(): String? = this?.let { ISO8601_DATE_TIME_FORMATTER.get().format(this) }

/**
 * Logs nothing unless isEnabled is true; otherwise logs the Intent, then one line per extra key.
 */
fun Intent.logIf(isEnabled: Boolean) {
    if (isEnabled) {
        Log.d("EltaLio", "Launching EltaLio intent: " + this)
        extras?.keySet()?.let { keys ->
            for (key in keys) {
                // Credentials are never written to the log
                val value = if (key == PASSWORD.extraName || key == ACCESS_CODE.extraName) {
                    "***"
                } else {
                    this.extras?.get(key)
                }
                Log.d("EltaLio", "\t$key : $value")
            }
        }
    }
}

/**
 * 'Z' is a quoted literal, not a zone pattern, so the output is only correct because the
 * formatter's time zone is UTC.
 */
const val ISO8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

/**
 * Holds one formatter per thread, created on that thread's first get(), so toIsoFormat runs on any
 * thread without locking.
 */
private val ISO8601_DATE_TIME_FORMATTER = ThreadLocalDateFormat(ISO8601_DATE_TIME_FORMAT)
