// Routing-app stand-in: the other app on the device (packages com.eltalio.tf, .partner, .acceptance)
// that EltaLio starts for a result (RoutingActivity) and EltaLioBackground starts as a service
// (EltaLioRoutingService, replying on the request's Messenger). It answers with the action's success
// code and the ids the request named; it reads attachments through their content URIs.
package standin.routing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.eltalio.sdk.util.Constants.Extras;
import org.eltalio.sdk.util.Constants.ResultCode;
import org.eltalio.sdk.util.Constants.ResultParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class RoutingApp {
    private static final String ACTIVITY = "com.eltalio.tf.routing.RoutingActivity";
    private static final String SERVICE = "com.eltalio.tf.routing.EltaLioRoutingService";
    private static final String ACTION_PREFIX = "com.eltalio.tf.intent.action.";

    public final String packageName;
    /** Documents this app holds: preloaded and created ones; counterparty signing reports them. */
    public final List<String> documents = new ArrayList<>();
    /** The bytes of the attachments of the last observation, read through their content URIs. */
    public final List<byte[]> attachments = new ArrayList<>();

    private RoutingApp(String packageName) {
        this.packageName = packageName;
    }

    /** Installs the app on the device: its package, routing activity and routing service. */
    public static RoutingApp install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(new ComponentName(packageName, ACTIVITY));
        pm.addServiceIfNotPresent(new ComponentName(packageName, SERVICE));
        return new RoutingApp(packageName);
    }

    /** The routing activity answers the host's latest start for a result; returns the request. */
    public Intent answer(Activity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Intent request = own(started.intent, ACTIVITY);
        Bundle data = new Bundle();
        int code = handle(request, data);
        shadowOf(host).receiveResult(request, code, new Intent().putExtras(data));
        return request;
    }

    /** The routing service handles the latest service start and replies; returns the request. */
    public Intent serve() {
        Intent request = own(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), SERVICE);
        Bundle data = new Bundle();
        data.putInt("responseCode", handle(request, data));
        Messenger replyTo = request.getParcelableExtra("REPLY_TO_MESSENGER");
        Message reply = Message.obtain(null, request.getIntExtra("REQUEST_ID", -1));
        reply.setData(data);
        try {
            replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    private Intent own(Intent request, String component) {
        if (request == null || !new ComponentName(packageName, component).equals(request.getComponent())) {
            throw new IllegalStateException("no request for " + packageName + "/" + component + ": " + request);
        }
        return request;
    }

    /** Does the request's work; puts the result values into data and returns the result code. */
    private int handle(Intent request, Bundle data) {
        String action = request.getAction() == null ? "" : request.getAction().replace(ACTION_PREFIX, "");
        ArrayList<String> ids = request.getStringArrayListExtra(Extras.FREIGHT_DOCUMENT_IDS.getExtraName());
        switch (action) {
            case "LOGIN": return ResultCode.LOGIN_SUCCESS.getCode();
            case "LOGOUT": return ResultCode.LOGOUT_SUCCESS.getCode();
            case "SHOW": return ResultCode.FREIGHT_DOCUMENT_FOUND.getCode();
            case "SHOW_RTIS": return ResultCode.RTIS_SHOWN.getCode();
            case "SHOW_PDF": return ResultCode.PDF_FOUND.getCode();
            case "SHOW_FREIGHT_DOCUMENT_PDF_QR_CODE": return ResultCode.SHOW_QR_CODE_SUCCESS.getCode();
            case "SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE":
                return ResultCode.SHOW_FREIGHT_DOCUMENTS_FOR_LEGAL_COMPLIANCE_SUCCESS.getCode();
            case "SHOW_FILTERED_DOCUMENT_LIST": return ResultCode.FINISHED_SHOW_FILTERED_LIST.getCode();
            case "SHOW_FREIGHT_DOCUMENT_LIST": return ResultCode.SHOW_FREIGHT_DOCUMENT_LIST_SUCCESS.getCode();
            case "SIGN_MULTIPLE":
                data.putStringArrayList(ResultParams.SIGNED_FREIGHT_DOCUMENTS.getParamValue(),
                        ids == null ? new ArrayList<>() : ids);
                if ("SIGN_ON_GLASS".equals(request.getStringExtra(Extras.SIGNING_METHOD.getExtraName()))) {
                    data.putByteArray(ResultParams.SIGNATURE_IMAGE.getParamValue(), signature());
                    return ResultCode.DID_APPROVE_VIA_SIGN_ON_GLASS.getCode();
                }
                data.putStringArrayList(ResultParams.UNSIGNED_FREIGHT_DOCUMENTS.getParamValue(), new ArrayList<>());
                return ResultCode.DID_APPROVE.getCode();
            case "COUNTERPARTY_SIGNING":
                data.putStringArrayList(ResultParams.ACCESSIBLE_FREIGHT_DOCUMENTS.getParamValue(),
                        new ArrayList<>(documents));
                return ResultCode.DID_APPROVE.getCode();
            case "ADD_COMMENT": return readAttachments(request);
            case "UPDATE_STRUCTURED_GOODS":
            case "ADD_STRUCTURED_GOOD":
            case "UPDATE_ARRIVAL_DEPARTURE":
            case "UPDATE_MILEAGE":
                return ResultCode.UPDATE_QUEUED.getCode();
            case "UPDATE_ROLE": return ResultCode.ROLE_UPDATED.getCode();
            // Updates are sent as soon as they are queued, so the queue is empty when polled.
            case "POLL": return ResultCode.QUEUE_EMPTY.getCode();
            case "PRELOAD":
                if (ids != null) documents.addAll(ids);
                return ResultCode.PRELOAD_SUCCESS.getCode();
            case "LAUNCHER_ICON_VISIBILITY":
                return request.getBooleanExtra(Extras.ICON_VISIBILITY.getExtraName(), true)
                        ? ResultCode.LAUNCHER_ICON_SHOWN.getCode() : ResultCode.LAUNCHER_ICON_HIDDEN.getCode();
            case "ENABLE_PUSH_NOTIFICATIONS":
            case "DISABLE_PUSH_NOTIFICATIONS":
                return ResultCode.UPDATE_PUSH_NOTIFICATION_PREFERENCES_SUCCESS.getCode();
            case "CREATE_FREIGHT_DOCUMENT": return create(request, data);
            default: return ResultCode.UNKNOWN_CALL.getCode();
        }
    }

    /** The signature drawn on the glass: a dark stroke on white, as PNG. */
    private static byte[] signature() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        new Canvas(bitmap).drawRect(4, 9, 36, 11, new android.graphics.Paint());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Reads each attachment URI of the clip (item 0 is the clip's empty text). */
    private int readAttachments(Intent request) {
        attachments.clear();
        ClipData clip = request.getClipData();
        for (int i = 1; clip != null && i < clip.getItemCount(); i++) {
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(clip.getItemAt(i).getUri())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                attachments.add(bytes.toByteArray());
            } catch (IOException | RuntimeException e) {
                return ResultCode.ATTACHMENT_FILE_NOT_READABLE.getCode();
            }
        }
        return ResultCode.ADD_COMMENT_SUCCESS.getCode();
    }

    /** Creates a document from the JSON content; without content the create screen creates none. */
    private int create(Intent request, Bundle data) {
        String content = request.getStringExtra(Extras.FREIGHT_DOCUMENT_CONTENT.getExtraName());
        if (content == null) return ResultCode.CREATE_FREIGHT_DOCUMENT_SHOWN_BUT_NONE_CREATED.getCode();
        if (content.isBlank()) return ResultCode.FREIGHT_DOCUMENT_CONTENT_EMPTY.getCode();
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            try {
                JSONObject error = new JSONObject().put("code", "INVALID_JSON")
                        .put("field", "content").put("description", e.getMessage());
                data.putString(ResultParams.PARAM_FREIGHT_DOCUMENT_CREATION_FAILED.getParamValue(),
                        new JSONObject().put("errors", new JSONArray().put(error)).toString());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
            return ResultCode.INVALID_FREIGHT_DOCUMENT_CONTENT.getCode();
        }
        String id = "FD-" + (documents.size() + 1);
        documents.add(id);
        data.putString(ResultParams.PARAM_FREIGHT_DOCUMENT_ID.getParamValue(), id);
        return ResultCode.FREIGHT_DOCUMENT_CREATED.getCode();
    }
}
