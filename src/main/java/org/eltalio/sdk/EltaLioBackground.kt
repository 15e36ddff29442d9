package org.eltalio.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import org.eltalio.sdk.callbacks.ValueListenerWithErrorResult
import org.eltalio.sdk.callbacks.ValueOnlyListener
import org.eltalio.sdk.callbacks.VoidListener
import org.eltalio.sdk.callbacks.VoidListenerWithErrorResult
import org.eltalio.sdk.model.Environment
import org.eltalio.sdk.model.EltaLioError
import org.eltalio.sdk.model.params.AddObservationParams
import org.eltalio.sdk.model.params.ArrivalDepartureTimesParams
import org.eltalio.sdk.model.params.LoginCredentials
import org.eltalio.sdk.model.params.LoginParams
import org.eltalio.sdk.model.params.PreloadParams
import org.eltalio.sdk.model.params.UpdateMileageParams
import org.eltalio.sdk.model.params.UpdateRoleParams
import org.eltalio.sdk.model.params.UpdateStructuredGoodsParams
import org.eltalio.sdk.model.params.goods.AddRtiParam
import org.eltalio.sdk.model.params.goods.AddStructuredGoodParam
import org.eltalio.sdk.model.response.ApiError
import org.eltalio.sdk.model.response.CreateFreightDocumentErrorResult
import org.eltalio.sdk.model.response.CreateFreightDocumentSuccessResult
import org.eltalio.sdk.model.response.ErrorResponse
import org.eltalio.sdk.model.response.IconVisibilityResult
import org.eltalio.sdk.model.response.LoginErrorResult
import org.eltalio.sdk.model.response.LoginFailureReason
import org.eltalio.sdk.model.response.PollQueueResult
import org.eltalio.sdk.util.Constants.Action
import org.eltalio.sdk.util.Constants.Extras.ICON_VISIBILITY
import org.eltalio.sdk.util.Constants.ResultCode
import org.eltalio.sdk.util.Constants.ResultParams.LOGIN_FAILURE_REASON
import org.eltalio.sdk.util.Constants.ResultParams.PARAM_FREIGHT_DOCUMENT_CREATION_FAILED
import org.eltalio.sdk.util.Constants.ResultParams.PARAM_FREIGHT_DOCUMENT_ID
import org.eltalio.sdk.util.SdkExtensions
import org.eltalio.sdk.util.addAccessCodeLoginParams
import org.eltalio.sdk.util.addCreateFreightDocumentParam
import org.eltalio.sdk.util.addCredentials
import org.eltalio.sdk.util.addMileageParams
import org.eltalio.sdk.util.addObservationParams
import org.eltalio.sdk.util.addPreloadParams
import org.eltalio.sdk.util.addRoleParam
import org.eltalio.sdk.util.addRtiAddParam
import org.eltalio.sdk.util.addStructuredGoodAddParam
import org.eltalio.sdk.util.addStructuredGoodsParams
import org.eltalio.sdk.util.addUpdateArrivalDepartureTimes
import org.eltalio.sdk.util.addUsernamePassLoginParams
import org.eltalio.sdk.util.logIf

/**
 * Singleton SDK entry point. Every request is sent as an explicit service intent, and its reply
 * comes back through one shared Messenger. Each action has a single listener slot, so setting a
 * listener again replaces the previous one.
 */
object EltaLioBackground {

    /**
     * Sets the environment without checking that its app is installed. Use isServiceAvailable to
     * verify it.
     */
    @JvmStatic
    fun init(environment: Environment) {
        setEnvironment(environment)
        initMessenger()
    }

    /**
     * Picks the first installed environment in the fixed order PRODUCTION, PARTNER, ACCEPTANCE. If
     * none is installed, only an error is logged and the environment stays as it was. The
     * messenger is created in every case, so later requests do not throw but target a service that
     * will not resolve.
     */
    @JvmStatic
    fun init(context: Context) {
        when {
            isServiceAvailable(context, Environment.PRODUCTION) -> {
                setEnvironment(Environment.PRODUCTION)
            }
            isServiceAvailable(context, Environment.PARTNER) -> {
                setEnvironment(Environment.PARTNER)
            }
            isServiceAvailable(context, Environment.ACCEPTANCE) -> {
                setEnvironment(Environment.ACCEPTANCE)
            }
            else -> {
                Log.e(TAG, "EltaLio app is not installed.")
            }
        }

        initMessenger()
    }

    private fun initMessenger() {
        // Binding the handler to the main looper means every listener is invoked on the main
        // thread.
        val looper: Looper = Looper.getMainLooper()
        val handler: Handler = object : Handler(looper) {

            override fun handleMessage(msg: Message) {
                // Bundle.getInt returns 0 when "responseCode" is absent, so a reply without it is
                // handled as code 0.
                val responseCode: Int = msg.data.getInt("responseCode")
                // launchService sends action.ordinal as REQUEST_ID, and the reply's msg.what is
                // resolved back through Action.fromRequestCode. Both sides must use the same
                // numbering.
                val action: Action = Action.fromRequestCode(msg.what)

                if (isDebugLogEnabled) {
                    Log.d(TAG, "Action: $action, resultCode: $responseCode")
                }

                when (action) {

                    Action.LOGIN -> triggerLoginCallback(responseCode, msg.data)
                    Action.LOGOUT -> SdkExtensions.triggerCallback(responseCode, ResultCode.LOGOUT_SUCCESS, logoutListener)
                    Action.ADD_COMMENT -> SdkExtensions.triggerCallback(responseCode, ResultCode.ADD_COMMENT_SUCCESS, addObservationListener)
                    Action.UPDATE_ARRIVAL_DEPARTURE -> SdkExtensions.triggerCallback(responseCode, ResultCode.UPDATE_QUEUED, updateArrivalDeparturesListener)
                    Action.ADD_STRUCTURED_GOOD -> SdkExtensions.triggerCallback(responseCode, ResultCode.UPDATE_QUEUED, addStructuredGoodListener)
                    Action.UPDATE_STRUCTURED_GOODS -> SdkExtensions.triggerCallback(responseCode, ResultCode.UPDATE_QUEUED, updateStructuredGoodsListener)
                    Action.UPDATE_ROLE -> SdkExtensions.triggerCallback(responseCode, ResultCode.ROLE_UPDATED, updateRoleListener)
                    Action.UPDATE_MILEAGE -> SdkExtensions.triggerCallback(responseCode, ResultCode.UPDATE_QUEUED, updateMileageListener)
                    // Any code other than QUEUE_EMPTY, including failure codes, is reported as
                    // NOT_EMPTY. The poll listener has no error path.
                    Action.POLL -> pollResultListener?.onSuccess(when (responseCode) {
                        ResultCode.QUEUE_EMPTY.code -> PollQueueResult.EMPTY
                        else -> PollQueueResult.NOT_EMPTY
                    })
                    Action.PRELOAD -> SdkExtensions.triggerCallback(responseCode, ResultCode.PRELOAD_SUCCESS, preloadListener)
                    Action.LAUNCHER_ICON_VISIBILITY -> iconVisibilityListener?.onSuccess(when (responseCode) {
                        ResultCode.LAUNCHER_ICON_SHOWN.code -> IconVisibilityResult.SHOWN
                        else -> IconVisibilityResult.HIDDEN
                    })
                    // Enable and disable share one listener, and onSuccess fires whatever the
                    // response code is.
                    Action.ENABLE_PUSH_NOTIFICATIONS -> pushNotificationStatusListener?.onSuccess()
                    Action.DISABLE_PUSH_NOTIFICATIONS -> pushNotificationStatusListener?.onSuccess()
                    Action.CREATE_FREIGHT_DOCUMENT -> triggerCreateFreightDocumentCallback(responseCode, msg.data)

                    else -> {
                        Log.e(TAG, "Unknown response code for background call")
                    }
                }
            }
        }

        this.callbackMessenger = Messenger(handler)
    }

    internal fun triggerLoginCallback(resultCode: Int, data: Bundle) {
        // The deprecated listener and the detailed listener are both notified when both are set.
        // Neither one suppresses the other.
        SdkExtensions.triggerCallback(resultCode, ResultCode.LOGIN_SUCCESS, loginListener)
        loginListenerWithErrorDetails?.let {
            if (resultCode == ResultCode.LOGIN_SUCCESS.code) {
                it.onSuccess()
            } else {
                // Bundle.getString returns null when the reason is absent, so
                // LoginFailureReason.parse receives null in that case.
                val reason = LoginFailureReason.parse(data.getString(LOGIN_FAILURE_REASON.paramValue))
                it.onError(LoginErrorResult(EltaLioError.parse(resultCode),reason))
            }
        }
    }

    internal fun triggerCreateFreightDocumentCallback(resultCode: Int, data: Bundle) {
        createFreightDocumentListener?.let {
            if (resultCode == ResultCode.FREIGHT_DOCUMENT_CREATED.code) {
                // The id is read with getString, so it is null if the reply carries no id under
                // that key.
                it.onSuccess(CreateFreightDocumentSuccessResult(
                    data.getString(PARAM_FREIGHT_DOCUMENT_ID.paramValue)))
            } else {
                // This may be null, which deserializeErrors turns into an empty error list.
                val errorsJson = data.getString(PARAM_FREIGHT_DOCUMENT_CREATION_FAILED.paramValue)

                it.onError(CreateFreightDocumentErrorResult(EltaLioError.parse(resultCode),
                    errorsJson.deserializeErrors()))
            }
        }
    }

    /**
     * Parses a JSON object of the form {"errors":[{"code":...,"field":...,"description":...}]}. A
     * null input gives an empty ErrorResponse. Malformed JSON, or a missing "errors" or "code"
     * key, throws JSONException. A non-object array element throws ClassCastException. Any of
     * these propagates out of handleMessage. A missing field or description becomes "" through
     * optString.
     */
    fun String?.deserializeErrors(): ErrorResponse {
        if (this == null) return ErrorResponse(emptyList())

        val errors: MutableList<ApiError> = mutableListOf()
        val errorsArray = JSONObject(this).getJSONArray("errors")
        for (i in 0 until errorsArray.length()) {
            val error = errorsArray.get(i) as JSONObject
            val errorCode = error.getString("code")
            val errorField = error.optString("field")
            val errorDescription = error.optString("description")
            errors += ApiError(errorCode, errorField, errorDescription)
        }
        return ErrorResponse(errors)
    }

    /**
     * Returns true if the service is available.
     *
     * @param context The application context.
     * @return True if the service is available.
     */
    @JvmStatic
    fun isServiceAvailable(context: Context): Boolean {
        // Checks against whatever environment is configured right now, PRODUCTION by default.
        return isServiceAvailable(context, environment)
    }

    /**
     * Returns true if the service is available.
     *
     * @param context The application context.
     * @param environment The environment to check.
     * @return True if the service is available.
     */
    @JvmStatic
    fun isServiceAvailable(context: Context, environment: Environment? = null) : Boolean {
        // A null environment falls back to the currently configured one. resolveService returns
        // null when no app provides the routing service class in that package.
        return context.packageManager.resolveService(getServiceIntent(environment ?: this.environment),
            PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    /**
     * Performs login passing username and password.
     *
     * @param context The application context.
     * @param username The username.
     * @param password The password.
     * @param loginParams Optional extra params for login
     */
    @JvmStatic
    fun login(
            context: Context,
            username: String,
            password: String,
            loginParams: LoginParams? = null
    ) {
        // The target package is taken from the environment at call time, so setEnvironment affects
        // only later requests.
        val intent: Intent = getServiceIntent()
        intent.addUsernamePassLoginParams(username, password, loginParams)
        launchService(context, intent, Action.LOGIN)
    }

    /**
     * Performs login passing access code.
     *
     * @param context The application context.
     * @param accessCode The access code.
     * @param loginParams Optional extra params for login
     */
    @JvmStatic
    fun accessCodeLogin(context: Context, accessCode: String, loginParams: LoginParams? = null) {
        val intent: Intent = getServiceIntent()
        intent.addAccessCodeLoginParams(accessCode, loginParams)
        launchService(context, intent, Action.LOGIN)
    }

    /**
     * Performs logout.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun logout(context: Context) = launchService(context, getServiceIntent(), Action.LOGOUT)

    /**
     * Poll the EltaLio app to determine if there are freight documents in queue.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun poll(context: Context) = launchService(context, getServiceIntent(), Action.POLL)

    /**
     * Updates arrival and departure times of a freight document.
     * @param context the application context
     * @param freightDocumentId freight document's unique identifier
     * @param arrivalDepartureTimesParams data holder to pass arrival and departure times
     * @param loginCredentials username and password
     */
    @JvmStatic
    @JvmOverloads
    fun updateArrivalDepartureTimes(context: Context,
                                    freightDocumentId: String,
                                    arrivalDepartureTimesParams: ArrivalDepartureTimesParams,
                                    loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        // Credentials are added before the action-specific extras. A null value is passed through
        // to addCredentials as is.
        intent.addCredentials(loginCredentials)
        intent.addUpdateArrivalDepartureTimes(freightDocumentId, arrivalDepartureTimesParams)
        launchService(context, intent, Action.UPDATE_ARRIVAL_DEPARTURE)
    }

    /**
     * Updates the freight document content by adding an observation.
     * @param context the application context
     * @param freightDocumentId freight document's unique identifier
     * @param addObservationParams data holder for the observation to add
     * @param loginCredentials username and password
     */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun addObservation(context: Context,
                          freightDocumentId: String,
                          addObservationParams: AddObservationParams,
                          loginCredentials: LoginCredentials? = null) {
        val intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        // Unlike the other builders, this one takes the context.
        intent.addObservationParams(context, freightDocumentId, addObservationParams)
        launchService(context, intent, Action.ADD_COMMENT)
    }

    /**
     * Performs preload of freight documents.
     * @param context the application context
     * @param params configuration parameters for preload
     */
    @Suppress("unused")
    @JvmStatic
    fun preloadFreightDocuments(context: Context, params: PreloadParams) {
        val intent = getServiceIntent()
        intent.addPreloadParams(params)
        launchService(context, intent, Action.PRELOAD)
    }

    /**
     * Shows or hides the launcher icon of the EltaLio app.
     * @param context the application context
     * @param isVisible flag: true to show, false to hide.
     */
    @JvmStatic
    fun changeLauncherIconVisibility(context: Context, isVisible: Boolean) {
        val intent = getServiceIntent()
        intent.putExtra(ICON_VISIBILITY.extraName, isVisible)
        launchService(context, intent, Action.LAUNCHER_ICON_VISIBILITY)
    }

    /**
     * Enable / disable push notifications for freight documents.
     * @param context the application context
     * @param enable flag: true to enable, false to disable.
     */
    @JvmStatic
    fun setPushNotificationsEnabled(context: Context, enable: Boolean) {
        // Both states go to the same service. Only the intent action differs.
        val action = if (enable) Action.ENABLE_PUSH_NOTIFICATIONS
        else Action.DISABLE_PUSH_NOTIFICATIONS
        launchService(context, getServiceIntent(), action)
    }

    /**
     * Performs update mileage request.
     * @param context The application context.
     * @param freightDocumentId The frid of the freight document to be updated.
     * @param updateMileageParams Data holder to pass mileage details.
     * @param loginCredentials optional credentials to pass for requests to the backend server.
     */
    @JvmStatic
    @JvmOverloads
    fun updateMileage(context: Context,
                      freightDocumentId: String,
                      updateMileageParams: UpdateMileageParams,
                      loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addMileageParams(freightDocumentId, updateMileageParams)
        launchService(context, intent, Action.UPDATE_MILEAGE)
    }

    /**
     * Performs update role request.
     * @param context The application context.
     * @param freightDocumentId The frid of the freight document whose role to be updated.
     * @param updateRoleParams Data holder to pass driver and/or vehicle details.
     * @param loginCredentials optional credentials to pass for requests to the backend server.
     */
    @JvmStatic
    @JvmOverloads
    fun updateRole(context: Context,
                   freightDocumentId: String,
                   updateRoleParams: UpdateRoleParams,
                   loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addRoleParam(freightDocumentId, updateRoleParams)
        launchService(context, intent, Action.UPDATE_ROLE)
    }

    /**
     * Performs freight document creation request
     * @param context the application context
     * @param contentAsJson freight document content as json string
     * @param loginCredentials optional
     */
    @JvmStatic
    @JvmOverloads
    fun createFreightDocument(context: Context, contentAsJson: String,
                              loginCredentials: LoginCredentials? = null) {
        val intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addCreateFreightDocumentParam(contentAsJson)
        launchService(context, intent, Action.CREATE_FREIGHT_DOCUMENT)
    }

    /**
     * Performs update structured goods request
     * @param context The application context
     * @param freightDocumentId the frid of the freight document whose goods will be updated
     * @param updateStructuredGoodsParams data holder to pass a list of structured goods to update
     * @param loginCredentials username and password
     */
    @JvmStatic
    @JvmOverloads
    fun updateStructuredGoods(context: Context,
                              freightDocumentId: String,
                              updateStructuredGoodsParams: UpdateStructuredGoodsParams,
                              loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addStructuredGoodsParams(freightDocumentId, updateStructuredGoodsParams)
        launchService(context, intent, Action.UPDATE_STRUCTURED_GOODS)
    }

    /**
     * Performs add structured good request
     * @param context The application context
     * @param freightDocumentId the frid of the freight document whose goods will be updated
     * @param good data holder to pass a list of goods to add
     * @param loginCredentials username and password
     */
    @JvmStatic
    @JvmOverloads
    fun addStructuredGood(
            context: Context,
            freightDocumentId: String,
            good: AddStructuredGoodParam,
            loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addStructuredGoodAddParam(freightDocumentId, good)
        launchService(context, intent, Action.ADD_STRUCTURED_GOOD)
    }

    /**
     * Performs add rti request
     * @param context The application context
     * @param freightDocumentId the frid of the freight document whose goods will be updated
     * @param rti data holder to pass a list of goods to add
     * @param loginCredentials username and password
     */
    @JvmStatic
    @JvmOverloads
    fun addRti(
        context: Context,
        freightDocumentId: String,
        rti: AddRtiParam,
        loginCredentials: LoginCredentials? = null) {
        val intent: Intent = getServiceIntent()
        intent.addCredentials(loginCredentials)
        intent.addRtiAddParam(freightDocumentId, rti)
        launchService(context, intent, Action.ADD_STRUCTURED_GOOD)
    }

    /**
     * Returns the messenger passed to the EltaLio service.
     *
     * @return The messenger which will receive the result codes and data (if any).
     */
    @JvmStatic
    fun getMessenger(): Messenger {
        // Throws NullPointerException if neither init overload has run yet.
        return callbackMessenger!!
    }

    private fun launchService(context: Context, intent: Intent, action: Action) {
        // The messenger is created only by init. Without it, no reply could be delivered, so
        // requests are refused up front.
        if (callbackMessenger == null) {
            throw IllegalStateException(javaClass.simpleName +
                " has not been initialized, did you call the init method?")
        }
        // The service tells requests apart by the intent action. REPLY_TO_MESSENGER tells it where
        // to send the result.
        intent.action = action.value
        intent.putExtra("REPLY_TO_MESSENGER", callbackMessenger)
        // Callback type
        intent.putExtra("REQUEST_ID", action.ordinal)
        intent.logIf(isDebugLogEnabled)

        // From Android 8.0 (API 26), background apps are restricted from starting services with
        // startService. startForegroundService obliges the started service to call startForeground
        // shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    private fun getServiceIntent(): Intent {
        return getServiceIntent(environment)
    }

    private fun getServiceIntent(env: Environment): Intent {
        val intent = Intent()
        // The intent is explicit: the package name comes from the environment and the class name
        // is fixed. Android 5.0 and later rejects implicit service intents.
        intent.setClassName(env.packageName, ROUTING_SERVICE_CLASS)
        return intent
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
    fun setCreateFreightDocumentListener(
        listener: ValueListenerWithErrorResult<CreateFreightDocumentSuccessResult,
            CreateFreightDocumentErrorResult>?) {
        createFreightDocumentListener = listener
    }

    /**
     * Used to receive log messaged from EltaLio SDK.
     * Enable this only during testing.
     * @param isEnabled boolean flag to enable / disable logs
     */
    @JvmStatic
    fun setDebugLogEnabled(isEnabled: Boolean) {
        isDebugLogEnabled = isEnabled
    }

    @JvmStatic
    fun setEnvironment(environment: Environment) {
        this.environment = environment
    }

    @JvmStatic
    fun setIconVisibilityListener(listener: ValueOnlyListener<IconVisibilityResult>?) {
        iconVisibilityListener = listener
    }

    @JvmStatic
    @Deprecated("Use setLoginListenerWithErrorDetails instead")
    fun setLoginListener(listener: VoidListener?) {
        loginListener = listener
    }

    @JvmStatic
    fun setLoginListenerWithErrorDetails(listener: VoidListenerWithErrorResult<LoginErrorResult>?) {
        loginListenerWithErrorDetails = listener
    }

    @JvmStatic
    fun setLogoutListener(listener: VoidListener?) {
        logoutListener = listener
    }

    @JvmStatic
    fun setPollResultListener(listener: ValueOnlyListener<PollQueueResult>?) {
        pollResultListener = listener
    }

    @JvmStatic
    fun setPreloadListener(listener: VoidListener?) {
        preloadListener = listener
    }

    @JvmStatic
    fun setPushNotificationsStatusListener(listener: VoidListener?) {
        pushNotificationStatusListener = listener
    }

    @JvmStatic
    fun setUpdateArrivalDepartureTimesListener(
        listener: VoidListener?
    ) {
        updateArrivalDeparturesListener = listener
    }

    @JvmStatic
    fun setUpdateMileageListener(listener: VoidListener?) {
        updateMileageListener = listener
    }

    @JvmStatic
    fun setUpdateRoleListener(listener: VoidListener?) {
        updateRoleListener = listener
    }

    @JvmStatic
    fun setUpdateStructuredGoodsListener(
        listener: VoidListener?
    ) {
        updateStructuredGoodsListener = listener
    }

    /**
     * Clears listener references but keeps the messenger and environment. Requests still work
     * afterwards. Replies dispatched with ?. are then dropped.
     */
    fun removeAllListeners() {
        loginListener = null
        logoutListener = null
        loginListenerWithErrorDetails = null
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

    /**
     * Used internally to write out debug logs.
     * */
    private val TAG: String = javaClass.simpleName

    /**
     * Controls the handler's per-reply log line and the intent logging in launchService.
     */
    private var isDebugLogEnabled: Boolean = false
    /**
     * Used until init or setEnvironment changes it. isServiceAvailable(context) also checks
     * against this value.
     */
    private var environment: Environment = Environment.PRODUCTION

    private var loginListener: VoidListener? = null
    private var logoutListener: VoidListener? = null
    private var loginListenerWithErrorDetails: VoidListenerWithErrorResult<LoginErrorResult>? = null
    private var addObservationListener: VoidListener? = null
    private var updateArrivalDeparturesListener: VoidListener? = null
    private var updateRoleListener: VoidListener? = null
    private var updateStructuredGoodsListener: VoidListener? = null
    private var addStructuredGoodListener: VoidListener? = null
    private var updateMileageListener: VoidListener? = null
    private var pushNotificationStatusListener: VoidListener? = null
    private var preloadListener: VoidListener? = null
    private var pollResultListener: ValueOnlyListener<PollQueueResult>? = null
    private var iconVisibilityListener : ValueOnlyListener<IconVisibilityResult>? = null
    private var createFreightDocumentListener:
        ValueListenerWithErrorResult<CreateFreightDocumentSuccessResult,
                CreateFreightDocumentErrorResult>? = null
    /**
     * Null until init creates it. launchService and getMessenger depend on it being set.
     */
    var callbackMessenger: Messenger? = null

    /**
     * The same service class name is used in every environment package. Only the package name
     * varies.
     */
    private const val ROUTING_SERVICE_CLASS = "com.eltalio.tf.routing.EltaLioRoutingService"
}
