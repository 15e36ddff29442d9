/*
 * Drives a separate EltaLio app on the device. Each public request builds an explicit intent aimed
 * at that app's routing activity, adds its parameters through the Intent extension helpers, tags
 * the intent with an Action and starts it for a result. The current Environment picks the target
 * package and is read again for every request. Results arrive only when the host passes its
 * activity-result values to processResult. processResult maps the request code back to an Action
 * and hands the result code and data to the listener now stored for that action. The environment,
 * the debug flag and one listener slot per request kind live in this singleton, so the last setter
 * call wins.
 */
package org.eltalio.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.eltalio.sdk.callbacks.ValueListener
import org.eltalio.sdk.callbacks.ValueListenerWithErrorResult
import org.eltalio.sdk.callbacks.ValueOnlyListener
import org.eltalio.sdk.callbacks.VoidListener
import org.eltalio.sdk.callbacks.VoidListenerWithErrorResult
import org.eltalio.sdk.model.Environment
import org.eltalio.sdk.model.Environment.*
import org.eltalio.sdk.model.EltaLioError
import org.eltalio.sdk.model.params.AddObservationParams
import org.eltalio.sdk.model.params.ArrivalDepartureTimesParams
import org.eltalio.sdk.model.params.FreightDocumentStatus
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
import org.eltalio.sdk.model.response.CounterpartySigningResult
import org.eltalio.sdk.model.response.CounterpartySuccessfulSigningResult
import org.eltalio.sdk.model.response.CreateFreightDocumentErrorResult
import org.eltalio.sdk.model.response.CreateFreightDocumentSuccessResult
import org.eltalio.sdk.model.response.IconVisibilityResult
import org.eltalio.sdk.model.response.LoginErrorResult
import org.eltalio.sdk.model.response.PollQueueResult
import org.eltalio.sdk.model.response.ShowRtisResult
import org.eltalio.sdk.model.response.SignFreightDocumentsErrorResult
import org.eltalio.sdk.model.response.SignFreightDocumentsSuccessResult
import org.eltalio.sdk.model.response.SuccessfulSigningResult
import org.eltalio.sdk.util.Constants.Action
import org.eltalio.sdk.util.Constants.Action.*
import org.eltalio.sdk.util.Constants.Extras.*
import org.eltalio.sdk.util.Constants.ResultCode.*
import org.eltalio.sdk.util.SdkExtensions
import org.eltalio.sdk.util.addAccessCodeLoginParams
import org.eltalio.sdk.util.addCreateFreightDocumentParam
import org.eltalio.sdk.util.addCredentials
import org.eltalio.sdk.util.addFreightDocumentId
import org.eltalio.sdk.util.addLawComplianceParams
import org.eltalio.sdk.util.addMileageParams
import org.eltalio.sdk.util.addObservationParams
import org.eltalio.sdk.util.addPreloadParams
import org.eltalio.sdk.util.addRoleParam
import org.eltalio.sdk.util.addRtiAddParam
import org.eltalio.sdk.util.addSigningParams
import org.eltalio.sdk.util.addStructuredGoodAddParam
import org.eltalio.sdk.util.addStructuredGoodsParams
import org.eltalio.sdk.util.addUpdateArrivalDepartureTimes
import org.eltalio.sdk.util.addUsernamePassLoginParams
import org.eltalio.sdk.util.getAccessibleDocuments
import org.eltalio.sdk.util.getCreatedFDId
import org.eltalio.sdk.util.getDocumentsWithErrors
import org.eltalio.sdk.util.getFdCreationErrors
import org.eltalio.sdk.util.getLoginFailureReason
import org.eltalio.sdk.util.getSignatureImage
import org.eltalio.sdk.util.getSignedDocuments
import org.eltalio.sdk.util.getUnsignedDocuments
import org.eltalio.sdk.util.logIf

/**
 * Singleton holding all SDK state; because every field is shared process-wide, a listener set from
 * one screen is the one that receives results for requests started from any other screen.
 */
object EltaLio {
    /**
     * Every environment exposes the same routing activity class; only the package name taken from
     * Environment differs between targets.
     */
    private const val ROUTING_ACTIVITY_CLASS = "com.eltalio.tf.routing.RoutingActivity"

    /**
     * Read by getRoutingIntent at the moment each request is built, so changing it affects only
     * requests started afterwards.
     */
    private var environment: Environment = PRODUCTION

    /**
     * Legacy login slot; it is still triggered alongside loginListenerWithErrorDetails, so
     * registering both makes one login result fire twice.
     */
    private var loginListener: VoidListener? = null
    private var loginListenerWithErrorDetails: VoidListenerWithErrorResult<LoginErrorResult>? = null
    private var logoutListener: VoidListener? = null

    private var showFreightDocumentListener: VoidListener? = null
    private var showFreightDocumentsForLegalComplianceListener: VoidListener? = null
    private var showFilteredFreightDocumentsListListener: VoidListener? = null
    private var showFreightDocumentsListListener: VoidListener? = null
    private var showFreightDocumentPdfListener: VoidListener? = null
    private var showFreightDocumentPdfQrCodeListener: VoidListener? = null
    /**
     * Unlike the plain VoidListener slots, this one receives a ShowRtisResult value telling
     * whether the RTIs were only shown or also updated.
     */
    private var showRtisListener: ValueListener<ShowRtisResult>? = null

    /**
     * Receives either signed and unsigned document lists or the documents that failed, depending
     * on the result code handled in handleSigningResult.
     */
    private var signingListener: ValueListenerWithErrorResult<SignFreightDocumentsSuccessResult, SignFreightDocumentsErrorResult>? = null

    private var counterpartySigningListener: ValueListener<CounterpartySigningResult>? = null

    private var addObservationListener: VoidListener? = null
    private var updateArrivalDeparturesListener: VoidListener? = null
    private var updateRoleListener: VoidListener? = null
    private var updateStructuredGoodsListener: VoidListener? = null
    private var addStructuredGoodListener: VoidListener? = null
    private var updateMileageListener: VoidListener? = null
    private var pushNotificationStatusListener: VoidListener? = null
    private var preloadListener: VoidListener? = null
    /**
     * ValueOnlyListener has no error path, so every poll result code, including failures, is
     * folded into EMPTY or NOT_EMPTY.
     */
    private var pollResultListener: ValueOnlyListener<PollQueueResult>? = null
    private var iconVisibilityListener: ValueOnlyListener<IconVisibilityResult>? = null
    private var createFreightDocumentListener: ValueListenerWithErrorResult<CreateFreightDocumentSuccessResult, CreateFreightDocumentErrorResult>? = null

    /**
     * When true, launch logs each outgoing intent through logIf before starting it.
     */
    private var isDebugLogEnabled = false

//    region Overloaded functions
    @JvmStatic
    fun init(environment: Environment) {
        // Sets the target explicitly with no installation check; isAppInstalled can confirm
        // afterwards that the chosen package resolves.
        setEnvironment(environment)
    }

    @JvmStatic
    fun init(context: Context) {
        // Probes the packages in fixed priority order: PRODUCTION, then PARTNER, then ACCEPTANCE.
        // The first one whose routing activity resolves becomes the environment. If only
        // ACCEPTANCE is installed, the first two probes fail and ACCEPTANCE is selected.
        if (isAppInstalled(context, PRODUCTION)) {
            setEnvironment(PRODUCTION)
        } else if (isAppInstalled(context, PARTNER)) {
            setEnvironment(PARTNER)
        } else if (isAppInstalled(context, ACCEPTANCE)) {
            setEnvironment(ACCEPTANCE)
        } else {
            // When no package resolves, only an error is logged and the environment keeps its
            // previous value, PRODUCTION unless changed earlier.
            Log.e(this.javaClass.simpleName, "EltaLio app is not installed.")
        }
    }

    @JvmStatic
    fun isAppInstalled(context: Context): Boolean {
        // Passing null makes the two-argument version check the currently selected environment,
        // not all three.
        return isAppInstalled(context, null)
    }

    @JvmStatic
    fun isAppInstalled(context: Context, environment: Environment? = null): Boolean {
        // Resolves the explicit routing intent with MATCH_DEFAULT_ONLY; a non-null match means the
        // target package's routing activity exists on this device.
        return context.packageManager.resolveActivity(getRoutingIntent(environment ?: this.environment), PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    @JvmStatic
    fun login(activity: Activity, username: String, password: String, loginParams: LoginParams? = null) {
        // Credentials and optional login parameters travel as extras; the outcome returns under
        // the LOGIN request code and is handled by handleLoginCallback.
        val intent = getRoutingIntent()
        intent.addUsernamePassLoginParams(username = username, password = password, loginParams = loginParams)
        launch(activity, intent, LOGIN)
    }

    @JvmStatic
    fun accessCodeLogin(activity: Activity, accessCode: String, loginParams: LoginParams? = null) {
        val intent = getRoutingIntent()
        // Shares the LOGIN action with username/password login, so both kinds of login report
        // through the same login listeners.
        intent.addAccessCodeLoginParams(accessCode = accessCode, loginParams = loginParams)
        launch(activity, intent, LOGIN)
    }

    @JvmStatic
    fun logout(activity: Activity) {
        val intent = getRoutingIntent()
        // No extras are needed; the result is matched against LOGOUT_SUCCESS for logoutListener.
        launch(activity, intent, LOGOUT)
    }

    @JvmOverloads
    @JvmStatic
    fun showFreightDocument(activity: Activity, freightDocumentId: String, showSignButton: Boolean = false, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        // Null credentials are handed to addCredentials unchanged; what it adds in that case is
        // decided by that helper.
        intent.addCredentials(loginCredentials)
        intent.addFreightDocumentId(freightDocumentId)
        // The flag is always written, so the receiving app sees an explicit false when the caller
        // relies on the default.
        intent.putExtra(SHOW_SIGN_BUTTON.extraName, showSignButton)
        launch(activity, intent, SHOW)
    }

    @JvmOverloads
    @JvmStatic
    fun showFreightDocumentRtis(activity: Activity, freightDocumentId: String, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addFreightDocumentId(freightDocumentId)
        // The result goes through handleShowRtiCallback, which separates "shown" from "updated"
        // outcomes.
        launch(activity, intent, SHOW_RTIS)
    }

    @JvmOverloads
    @JvmStatic
    fun showFreightDocumentPdf(activity: Activity, freightDocumentId: String, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addFreightDocumentId(freightDocumentId)
        // Success is reported only when the result code equals PDF_FOUND, via triggerCallback with
        // showFreightDocumentPdfListener.
        launch(activity, intent, SHOW_PDF)
    }

    @JvmOverloads
    @JvmStatic
    fun showFreightDocumentPdfQrCode(activity: Activity, freightDocumentId: String, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addFreightDocumentId(freightDocumentId)
        // Completion is matched against SHOW_QR_CODE_SUCCESS for
        // showFreightDocumentPdfQrCodeListener.
        launch(activity, intent, SHOW_PDF_QR_CODE)
    }

    @JvmOverloads
    @JvmStatic
    fun showFreightDocumentsForLegalCompliance(activity: Activity, legalComplianceParams: LegalComplianceParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Legal compliance parameters are added by addLawComplianceParams; success is
        // SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE_SUCCESS.
        intent.addLawComplianceParams(legalComplianceParams)
        launch(activity, intent, SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE)
    }

    @JvmStatic
    fun showFilteredFreightDocumentsList(activity: Activity, statuses: List<FreightDocumentStatus>) {
        // Delegates with null credentials so callers need not pass them.
        showFilteredFreightDocumentsList(activity, statuses, null)
    }

    @JvmStatic
    fun showFilteredFreightDocumentsList(activity: Activity, statuses: List<FreightDocumentStatus>, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Each status is reduced to its extraValue string and sent as an array. For example, two
        // statuses become a two-element array, and an empty list sends an empty array rather than
        // omitting the extra.
        intent.putExtra(FREIGHT_DOCUMENT_STATUSES.extraName, statuses.map { it.extraValue }.toTypedArray())
        launch(activity, intent, SHOW_FILTERED_DOCUMENT_LIST)
    }


    @JvmOverloads
    @JvmStatic
    fun showFreightDocumentsList(activity: Activity, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Shows the unfiltered list; completion is matched against
        // SHOW_FREIGHT_DOCUMENT_LIST_SUCCESS.
        launch(activity, intent, SHOW_FREIGHT_DOCUMENT_LIST)
    }

    @JvmStatic
    fun signFreightDocuments(activity: Activity) {
        // Signing with no parameters and no credentials; both are forwarded as null to the
        // three-argument version.
        signFreightDocuments(activity, null, null)
    }

    @JvmStatic
    fun signFreightDocuments(activity: Activity, params: SigningParams?) {
        signFreightDocuments(activity, params, null)
    }

    @JvmStatic
    fun signFreightDocuments(activity: Activity, signingParams: SigningParams? = null, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Signing parameters may be null; addSigningParams receives them as given.
        intent.addSigningParams(signingParams)
        // SIGN_MULTIPLE results are decoded by handleSigningResult into signed, unsigned or failed
        // document lists.
        launch(activity, intent, SIGN_MULTIPLE)
    }

    @JvmStatic
    fun startCounterpartySigning(activity: Activity) {
        startCounterpartySigning(activity, null)
    }

    @JvmStatic
    fun startCounterpartySigning(activity: Activity, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // The outcome is interpreted by handleCounterpartySigningResult.
        launch(activity, intent, COUNTERPARTY_SIGNING)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun addObservation(activity: Activity, freightDocumentId: String, addObservationParams: AddObservationParams) {
        // Delegates with null credentials; @Throws exposes IOException to Java callers as a
        // checked exception.
        addObservation(activity, freightDocumentId, addObservationParams, null)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun addObservation(activity: Activity, freightDocumentId: String, addObservationParams: AddObservationParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // This helper receives the activity as well as the document id and parameters, and it is
        // the step that may raise the declared IOException before anything is launched.
        intent.addObservationParams(activity, freightDocumentId, addObservationParams)
        launch(activity, intent, ADD_COMMENT)
    }


    @JvmStatic
    fun updateStructuredGoods(activity: Activity, freightDocumentId: String, updateStructuredGoodsParams: UpdateStructuredGoodsParams) {
        updateStructuredGoods(activity, freightDocumentId, updateStructuredGoodsParams, null)
    }

    @JvmStatic
    fun updateStructuredGoods(activity: Activity, freightDocumentId: String, updateStructuredGoodsParams: UpdateStructuredGoodsParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Structured goods updates report UPDATE_QUEUED on success, meaning the receiving app
        // queued the change rather than confirmed it.
        intent.addStructuredGoodsParams(freightDocumentId, updateStructuredGoodsParams)
        launch(activity, intent, UPDATE_STRUCTURED_GOODS)
    }

    @JvmStatic
    fun addStructuredGood(activity: Activity, freightDocumentId: String, good: AddStructuredGoodParam) {
        addStructuredGood(activity, freightDocumentId, good, null)
    }

    @JvmStatic
    fun addStructuredGood(activity: Activity, freightDocumentId: String, good: AddStructuredGoodParam, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addStructuredGoodAddParam(freightDocumentId, good)
        // Success for ADD_STRUCTURED_GOOD is the UPDATE_QUEUED code, delivered to
        // addStructuredGoodListener.
        launch(activity, intent, ADD_STRUCTURED_GOOD)
    }

    @JvmStatic
    fun addRti(activity: Activity, freightDocumentId: String, rti: AddRtiParam) {
        addRti(activity, freightDocumentId, rti, null)
    }

    @JvmStatic
    fun addRti(activity: Activity, freightDocumentId: String, rti: AddRtiParam, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addRtiAddParam(freightDocumentId, rti)
        // Sent with the ADD_STRUCTURED_GOOD action, so its result comes back under that request
        // code and is reported to the listener set by setAddStructuredGoodListener.
        launch(activity, intent, ADD_STRUCTURED_GOOD)
    }

    @JvmStatic
    fun updateMileage(activity: Activity, freightDocumentId: String, updateMileageParams: UpdateMileageParams) {
        updateMileage(activity, freightDocumentId, updateMileageParams, null)
    }

    @JvmStatic
    fun updateMileage(activity: Activity, freightDocumentId: String, updateMileageParams: UpdateMileageParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addMileageParams(freightDocumentId, updateMileageParams)
        // Mileage updates also count UPDATE_QUEUED as success.
        launch(activity, intent, UPDATE_MILEAGE)
    }

    @JvmStatic
    fun updateRole(activity: Activity, freightDocumentId: String, updateRoleParams: UpdateRoleParams) {
        updateRole(activity, freightDocumentId, updateRoleParams, null)
    }

    @JvmStatic
    fun updateRole(activity: Activity, freightDocumentId: String, updateRoleParams: UpdateRoleParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addRoleParam(freightDocumentId, updateRoleParams)
        // Role updates succeed on ROLE_UPDATED instead of UPDATE_QUEUED.
        launch(activity, intent, UPDATE_ROLE)
    }

    @JvmStatic
    fun updateArrivalDepartureTimes(activity: Activity, freightDocumentId: String, arrivalDepartureTimesParams: ArrivalDepartureTimesParams) {
        updateArrivalDepartureTimes(activity, freightDocumentId, arrivalDepartureTimesParams, null)
    }

    @JvmStatic
    fun updateArrivalDepartureTimes(activity: Activity, freightDocumentId: String, arrivalDepartureTimesParams: ArrivalDepartureTimesParams, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        intent.addUpdateArrivalDepartureTimes(freightDocumentId, arrivalDepartureTimesParams)
        // Arrival and departure updates succeed on UPDATE_QUEUED for
        // updateArrivalDeparturesListener.
        launch(activity, intent, UPDATE_ARRIVAL_DEPARTURE)
    }

    @JvmStatic
    fun poll(activity: Activity) {
        val intent = getRoutingIntent()
        // Carries no extras; processResult turns the returned code into a queue-state value for
        // pollResultListener.
        launch(activity, intent, POLL)
    }

    @JvmStatic
    fun preloadFreightDocuments(activity: Activity, params: PreloadParams) {
        val intent = getRoutingIntent()
        // Preload completion is matched against PRELOAD_SUCCESS.
        intent.addPreloadParams(params)
        launch(activity, intent, PRELOAD)
    }

    @JvmStatic
    fun changeLauncherIconVisibility(activity: Activity, isVisible: Boolean) {
        val intent = getRoutingIntent()
        // The requested visibility travels as a boolean extra; the reply code, not this flag,
        // decides what iconVisibilityListener receives.
        intent.putExtra(ICON_VISIBILITY.extraName, isVisible)
        launch(activity, intent, LAUNCHER_ICON_VISIBILITY)
    }

    @JvmStatic
    fun setPushNotificationsEnabled(activity: Activity, enable: Boolean) {
        // Enabling and disabling use separate actions, and each gets its own request code.
        val action = if (enable) ENABLE_PUSH_NOTIFICATIONS else DISABLE_PUSH_NOTIFICATIONS
        val intent = getRoutingIntent()
        // processResult calls onSuccess for either action whatever the result code is, so this
        // request never reports a failure.
        launch(activity, intent, action)
    }

    @JvmStatic
    fun createFreightDocument(activity: Activity, contentAsJson: String?) {
        // Delegates with null credentials.
        createFreightDocument(activity, contentAsJson, null)
    }

    @JvmStatic
    fun createFreightDocument(activity: Activity, contentAsJson: String?, loginCredentials: LoginCredentials? = null) {
        val intent = getRoutingIntent()
        intent.addCredentials(loginCredentials)
        // Null, empty or whitespace-only JSON adds no content extra; the request is still
        // launched, without initial content.
        if (!contentAsJson.isNullOrBlank()) {
            intent.addCreateFreightDocumentParam(contentAsJson)
        }
        // Results are decoded by handleCreateFDResult. A shown-but-nothing-created outcome counts
        // as success with a null id.
        launch(activity, intent, CREATE_FREIGHT_DOCUMENT)
    }
    //endregion

    @JvmStatic
    fun setEnvironment(environment: Environment) {
        // Takes effect for the next getRoutingIntent call; intents already launched keep the
        // package they were built with.
        this.environment = environment
    }

    /**
     * Common tail of every request: sets the action string, optionally logs, and starts the
     * activity for a result.
     */
    private fun launch(activity: Activity, intent: Intent, action: Action) {
        intent.action = action.value
        intent.logIf(isDebugLogEnabled)
        // The Action's ordinal doubles as the request code, and processResult decodes it with
        // Action.fromRequestCode. Reordering the Action constants therefore changes every request
        // code and must keep that mapping in step.
        activity.startActivityForResult(intent, action.ordinal)
    }

    /**
     * Must receive the same requestCode, resultCode and data the launching activity gets back;
     * results for request codes the SDK did not issue should not be passed in.
     */
    @JvmStatic
    fun processResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each branch picks the listener and the success code belonging to that action. Most
        // branches go through SdkExtensions.triggerCallback, while poll, icon visibility, push
        // notifications and the value-returning actions are decoded inline or in the private
        // handlers.
        when (Action.fromRequestCode(requestCode)) {
            LOGIN -> handleLoginCallback(resultCode, data)
            LOGOUT -> SdkExtensions.triggerCallback(resultCode, LOGOUT_SUCCESS, logoutListener)
            SHOW -> SdkExtensions.triggerCallback(resultCode, FREIGHT_DOCUMENT_FOUND, showFreightDocumentListener)
            SHOW_PDF -> SdkExtensions.triggerCallback(resultCode, PDF_FOUND, showFreightDocumentPdfListener)
            SHOW_PDF_QR_CODE -> SdkExtensions.triggerCallback(resultCode, SHOW_QR_CODE_SUCCESS, showFreightDocumentPdfQrCodeListener)
            SHOW_RTIS -> handleShowRtiCallback(resultCode)
            SHOW_FILTERED_DOCUMENT_LIST -> SdkExtensions.triggerCallback(resultCode, FINISHED_SHOW_FILTERED_LIST, showFilteredFreightDocumentsListListener)
            SHOW_FREIGHT_DOCUMENT_LIST -> SdkExtensions.triggerCallback(resultCode, SHOW_FREIGHT_DOCUMENT_LIST_SUCCESS, showFreightDocumentsListListener)
            SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE -> SdkExtensions.triggerCallback(resultCode, SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE_SUCCESS, showFreightDocumentsForLegalComplianceListener)
            SIGN_MULTIPLE -> handleSigningResult(resultCode, data)
            COUNTERPARTY_SIGNING -> handleCounterpartySigningResult(resultCode, data)
            ADD_COMMENT -> SdkExtensions.triggerCallback(resultCode, ADD_COMMENT_SUCCESS, addObservationListener)
            // ADD_STRUCTURED_GOOD serves both addStructuredGood and addRti requests.
            ADD_STRUCTURED_GOOD -> SdkExtensions.triggerCallback(resultCode, UPDATE_QUEUED, addStructuredGoodListener)
            UPDATE_STRUCTURED_GOODS -> SdkExtensions.triggerCallback(resultCode, UPDATE_QUEUED, updateStructuredGoodsListener)
            UPDATE_ARRIVAL_DEPARTURE -> SdkExtensions.triggerCallback(resultCode, UPDATE_QUEUED, updateArrivalDeparturesListener)
            UPDATE_ROLE -> SdkExtensions.triggerCallback(resultCode, ROLE_UPDATED, updateRoleListener)
            UPDATE_MILEAGE -> SdkExtensions.triggerCallback(resultCode, UPDATE_QUEUED, updateMileageListener)
            // Only QUEUE_EMPTY maps to EMPTY. Any other code, including cancellation or an error,
            // is reported as NOT_EMPTY.
            POLL -> pollResultListener?.onSuccess(if (resultCode == QUEUE_EMPTY.code) PollQueueResult.EMPTY else PollQueueResult.NOT_EMPTY)
            // Only LAUNCHER_ICON_SHOWN maps to SHOWN; every other code, including failures, reads
            // as HIDDEN.
            LAUNCHER_ICON_VISIBILITY -> iconVisibilityListener?.onSuccess(if (resultCode == LAUNCHER_ICON_SHOWN.code) IconVisibilityResult.SHOWN else IconVisibilityResult.HIDDEN)
            PRELOAD -> SdkExtensions.triggerCallback(resultCode, PRELOAD_SUCCESS, preloadListener)
            // The result code is ignored here, and both push notification actions end in
            // onSuccess.
            ENABLE_PUSH_NOTIFICATIONS -> pushNotificationStatusListener?.onSuccess()
            DISABLE_PUSH_NOTIFICATIONS -> pushNotificationStatusListener?.onSuccess()
            CREATE_FREIGHT_DOCUMENT -> handleCreateFDResult(resultCode, data)
            else -> Log.e(this.javaClass.simpleName, "Unknown action")
        }
    }

    /**
     * Feeds the same result to both login slots so existing legacy users and the detailed listener
     * each get notified.
     */
    private fun handleLoginCallback(resultCode: Int, data: Intent?) {
        SdkExtensions.triggerCallback(resultCode, LOGIN_SUCCESS, loginListener)

        loginListenerWithErrorDetails?.let {
            if (resultCode == LOGIN_SUCCESS.code) {
                it.onSuccess()
            } else {
                // Any code other than LOGIN_SUCCESS is parsed into an EltaLioError and paired with
                // the failure reason read from the returned intent, which may itself be null.
                it.onError(LoginErrorResult(EltaLioError.parse(resultCode), data.getLoginFailureReason()))
            }
        }
    }

    /**
     * Both approval codes are successes and carry the accessible document ids. Every other code
     * goes through EltaLioError.parse to onError.
     */
    private fun handleCounterpartySigningResult(resultCode: Int, data: Intent?) = when (resultCode) {
        DID_APPROVE.code -> {
            val result = CounterpartySigningResult(
                    result = CounterpartySuccessfulSigningResult.DID_APPROVE,
                    accessibleFreightDocuments = data.getAccessibleDocuments())
            counterpartySigningListener?.onSuccess(result)
        }
        DID_APPROVE_NOT_ALL_ACCESSIBLE.code -> {
            val result = CounterpartySigningResult(
                    result = CounterpartySuccessfulSigningResult.DID_APPROVE_NOT_ALL_ACCESSIBLE,
                    accessibleFreightDocuments = data.getAccessibleDocuments())
            counterpartySigningListener?.onSuccess(result)
        }
        else -> counterpartySigningListener?.onError(EltaLioError.parse(resultCode))
    }

    /**
     * DID_APPROVE returns both signed and unsigned document lists. Sign-on-glass returns the
     * signed list plus the signature image but no unsigned list. Every other code is an error
     * carrying the documents that failed.
     */
    private fun handleSigningResult(resultCode: Int, data: Intent?) = when (resultCode) {
        DID_APPROVE.code -> {
            signingListener?.onSuccess(SignFreightDocumentsSuccessResult(
                    result = SuccessfulSigningResult.SUCCESSFULLY_SIGNED,
                    signedFreightDocuments = data.getSignedDocuments(),
                    unsignedFreightDocuments = data.getUnsignedDocuments()))
        }
        DID_APPROVE_VIA_SIGN_ON_GLASS.code -> {
            signingListener?.onSuccess(SignFreightDocumentsSuccessResult(
                    result = SuccessfulSigningResult.SUCCESSFULLY_SIGNED_VIA_SIGN_ON_GLASS,
                    signedFreightDocuments = data.getSignedDocuments(),
                    signatureImage = data.getSignatureImage()))
        }
        else -> signingListener?.onError(SignFreightDocumentsErrorResult(
                error = EltaLioError.parse(resultCode),
                freightDocumentsForWhichErrorOccurred = data.getDocumentsWithErrors()))
    }

    /**
     * Validation errors come back serialized in the intent and are decoded by
     * EltaLioBackground before reaching the listener.
     */
    private fun handleCreateFDResult(resultCode: Int, data: Intent?) = when (resultCode) {
        // The creation screen was shown but nothing was created; this still counts as success,
        // with a null document id.
        CREATE_FREIGHT_DOCUMENT_SHOWN_BUT_NONE_CREATED.code -> createFreightDocumentListener?.onSuccess(CreateFreightDocumentSuccessResult(null))
        // On FREIGHT_DOCUMENT_CREATED the new document id is read from the returned intent.
        FREIGHT_DOCUMENT_CREATED.code -> createFreightDocumentListener?.onSuccess(CreateFreightDocumentSuccessResult(data.getCreatedFDId()))
        else -> createFreightDocumentListener?.onError(CreateFreightDocumentErrorResult(
                errorCode = EltaLioError.parse(resultCode),
                errorResponse = with(EltaLioBackground) { data.getFdCreationErrors().deserializeErrors() }))
    }

    /**
     * Two distinct success codes map to SHOWN and UPDATED; every other code is parsed into an
     * EltaLioError and passed to onError.
     */
    private fun handleShowRtiCallback(resultCode: Int) = when (resultCode) {
        RTIS_SHOWN.code -> showRtisListener?.onSuccess(ShowRtisResult.SHOWN)
        RTIS_UPDATED.code -> showRtisListener?.onSuccess(ShowRtisResult.UPDATED)
        else -> showRtisListener?.onError(EltaLioError.parse(resultCode))
    }

    private fun getRoutingIntent(): Intent {
        // Uses the environment current at call time, so each request picks up the latest
        // setEnvironment or init result.
        return getRoutingIntent(environment)
    }

    private fun getRoutingIntent(environment: Environment): Intent {
        // An explicit intent by package and class name, so only the selected app's routing
        // activity can receive it; the action is set later by launch.
        val intent = Intent()
        intent.setClassName(environment.packageName, ROUTING_ACTIVITY_CLASS)
        return intent
    }

    @Deprecated(message = "Use setLoginListenerWithErrorDetails")
    @JvmStatic
    fun setLoginListener(listener: VoidListener?) {
        // Still honoured by handleLoginCallback; it only learns whether login matched
        // LOGIN_SUCCESS, with no failure reason.
        loginListener = listener
    }

    @JvmStatic
    fun setLoginListenerWithErrorDetails(listener: VoidListenerWithErrorResult<LoginErrorResult>?) {
        // Receives onError with a parsed error code and failure reason for every non-success login
        // result.
        loginListenerWithErrorDetails = listener
    }

    @JvmStatic
    fun setLogoutListener(listener: VoidListener?) {
        logoutListener = listener
    }

    @JvmStatic
    fun setShowFreightDocumentListener(listener: VoidListener?) {
        showFreightDocumentListener = listener
    }

    @JvmStatic
    fun setFreightDocumentForLegalComplianceListener(listener: VoidListener?) {
        // The setter name differs from the field it fills; it feeds the
        // SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE branch.
        showFreightDocumentsForLegalComplianceListener = listener
    }

    @JvmStatic
    fun setShowFilteredFreightDocumentListListener(listener: VoidListener?) {
        showFilteredFreightDocumentsListListener = listener
    }

    @JvmStatic
    fun setShowFreightDocumentListListener(listener: VoidListener?) {
        showFreightDocumentsListListener = listener
    }

    @JvmStatic
    fun setShowFreightDocumentPdfListener(listener: VoidListener?) {
        showFreightDocumentPdfListener = listener
    }

    @JvmStatic
    fun setShowFreightDocumentPdfQrCodeListener(listener: VoidListener?) {
        showFreightDocumentPdfQrCodeListener = listener
    }

    @JvmStatic
    fun setShowRtisListener(listener: ValueListener<ShowRtisResult>?) {
        showRtisListener = listener
    }

    @JvmStatic
    fun setSigningListener(listener: ValueListenerWithErrorResult<SignFreightDocumentsSuccessResult, SignFreightDocumentsErrorResult>?) {
        signingListener = listener
    }

    @JvmStatic
    fun setUpdateArrivalDepartureTimesListener(listener: VoidListener?) {
        updateArrivalDeparturesListener = listener
    }

    @JvmStatic
    fun setUpdateRoleListener(listener: VoidListener?) {
        updateRoleListener = listener
    }

    @JvmStatic
    fun setAddObservationListener(listener: VoidListener?) {
        addObservationListener = listener
    }

    @JvmStatic
    fun setAddStructuredGoodListener(listener: VoidListener?) {
        addStructuredGoodListener = listener
    }

    @JvmStatic
    fun setUpdateStructuredGoodsListener(listener: VoidListener?) {
        updateStructuredGoodsListener = listener
    }

    @JvmStatic
    fun setUpdateMileageListener(listener: VoidListener?) {
        updateMileageListener = listener
    }

    @JvmStatic
    fun setPushNotificationsStatusListener(listener: VoidListener?) {
        // One slot serves both the enable and disable push notification requests.
        pushNotificationStatusListener = listener
    }

    @JvmStatic
    fun setPreloadListener(listener: VoidListener?) {
        preloadListener = listener
    }

    @JvmStatic
    fun setPollResultListener(listener: ValueOnlyListener<PollQueueResult>?) {
        pollResultListener = listener
    }

    @JvmStatic
    fun setIconVisibilityListener(listener: ValueOnlyListener<IconVisibilityResult>?) {
        iconVisibilityListener = listener
    }

    @JvmStatic
    fun setCreateFreightDocumentListener(listener: ValueListenerWithErrorResult<CreateFreightDocumentSuccessResult, CreateFreightDocumentErrorResult>?) {
        createFreightDocumentListener = listener
    }

    @JvmStatic
    fun setCounterpartySigningListener(listener: ValueListener<CounterpartySigningResult>?) {
        counterpartySigningListener = listener
    }

    @JvmStatic
    fun setDebugLogEnabled(isEnabled: Boolean) {
        // Affects only intents launched after the change, since launch checks the flag on each
        // call.
        isDebugLogEnabled = isEnabled
    }

    fun removeAllListeners () {
        loginListener = null
        loginListenerWithErrorDetails = null
        logoutListener = null
        showFreightDocumentListener = null
        showFreightDocumentsForLegalComplianceListener = null
        showFilteredFreightDocumentsListListener = null
        showFreightDocumentsListListener = null
        showFreightDocumentPdfListener = null
        showFreightDocumentPdfQrCodeListener = null
        showRtisListener = null
        signingListener = null
        counterpartySigningListener = null
        addObservationListener = null
        updateArrivalDeparturesListener = null
        updateRoleListener = null
        updateStructuredGoodsListener = null
        addStructuredGoodListener = null
        updateMileageListener = null
        pushNotificationStatusListener = null
        preloadListener = null
        pollResultListener = null
        iconVisibilityListener = null
        createFreightDocumentListener = null
    }
}
