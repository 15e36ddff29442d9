/*
 * Exercises EltaLioBackground against a routing service installed on the Robolectric device. Each
 * request starts the service with an Intent, the routing side serves it and replies through the
 * request's Messenger, and the reply becomes a result for the listener registered beforehand. Each
 * test sets a listener, makes one or more calls, reads the served Intent's action and extras, and
 * then compares what the listener received. Some answers come from the routing side's default
 * reply, others from answerInBackgroundWith with an explicit result code and bundle. Fixtures such
 * as app, routing, Got and DONE are inherited from RoutingTestBase.
 */
package org.eltalio.sdk;

import static org.eltalio.sdk.util.Constants.Extras.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import org.eltalio.sdk.model.Attachment;
import org.eltalio.sdk.model.AttachmentMimeType;
import org.eltalio.sdk.model.EltaLioError;
import org.eltalio.sdk.model.Environment;
import org.eltalio.sdk.model.params.*;
import org.eltalio.sdk.model.params.goods.*;
import org.eltalio.sdk.model.response.*;
import org.eltalio.sdk.util.Constants.Action;
import org.eltalio.sdk.util.Constants.ResultCode;
import org.junit.Test;
import standin.routing.RoutingApp;

/** EltaLioBackground starts the routing service, which replies on the request's Messenger. */
public class EltaLioBackgroundTest extends RoutingTestBase {

    @Test
    public void initDetectsTheServiceAndRequestsNeedInit() {
        // Removing the default routing package leaves only the acceptance app, so detection has to
        // find that variant.
        shadowOf(app.getPackageManager()).removePackage("com.eltalio.tf");
        RoutingApp acceptance = RoutingApp.install("com.eltalio.tf.acceptance");
        // Before init the service counts as unavailable. After init it counts as available for the
        // default environment but not for PARTNER.
        assertFalse(EltaLioBackground.isServiceAvailable(app));
        EltaLioBackground.init(app);
        assertTrue(EltaLioBackground.isServiceAvailable(app));
        assertFalse(EltaLioBackground.isServiceAvailable(app, Environment.PARTNER));
        EltaLioBackground.logout(app);
        Intent request = acceptance.serve();
        // The request identifies its action by the action's ordinal in REQUEST_ID and carries the
        // background Messenger as the reply target.
        assertEquals(Action.LOGOUT.ordinal(), request.getIntExtra("REQUEST_ID", -1));
        assertEquals(EltaLioBackground.getMessenger(), request.getParcelableExtra("REPLY_TO_MESSENGER"));

        // With no callback messenger set, a request has nothing to carry as its reply target, and
        // poll fails with IllegalStateException.
        EltaLioBackground.INSTANCE.setCallbackMessenger(null);
        assertThrows(IllegalStateException.class, () -> EltaLioBackground.poll(app));
    }

    @Test
    public void loginWithPasswordOrAccessCodeReportsToBothListeners() throws Exception {
        Got legacy = new Got(), detailed = new Got();
        EltaLioBackground.setLoginListener(legacy);
        // Both the legacy and the detailed login listener are registered, so each result reaches
        // both.
        EltaLioBackground.setLoginListenerWithErrorDetails(detailed);
        EltaLioBackground.login(app, "ann", "secret", null);
        Intent request = routing.serve();
        // The credentials travel as separate USERNAME and PASSWORD extras.
        assertEquals(List.of("ann", "secret"), List.of(extra(request, USERNAME), extra(request, PASSWORD)));
        EltaLioBackground.accessCodeLogin(app, "A-123", null);
        Bundle reason = new Bundle();
        reason.putString("loginFailureReason", "NO_CONNECTION");
        // The access-code login is answered with INVALID_CREDENTIALS and a bundle whose
        // loginFailureReason is "NO_CONNECTION". Only the detailed listener gets that reason, as
        // LoginFailureReason.NO_CONNECTION.
        answerInBackgroundWith(ResultCode.INVALID_CREDENTIALS, reason);

        // The first login took the default reply, which both listeners received as success.
        assertEquals(List.of(DONE), legacy.ok);
        assertEquals(List.of(EltaLioError.INVALID_CREDENTIALS), legacy.err);
        assertEquals(List.of(DONE), detailed.ok);
        assertEquals(List.of(new LoginErrorResult(EltaLioError.INVALID_CREDENTIALS, LoginFailureReason.NO_CONNECTION)),
                detailed.err);
    }

    @Test
    public void logout() {
        Got got = new Got();
        EltaLioBackground.setLogoutListener(got);
        EltaLioBackground.logout(app);
        // Logout is sent with the LOGOUT action's value as the Intent action.
        assertEquals(Action.LOGOUT.getValue(), routing.serve().getAction());
        assertOnly(got, DONE);
    }

    @Test
    public void pollReportsEmptyOrNotEmpty() throws Exception {
        Got got = new Got();
        EltaLioBackground.setPollResultListener(got);
        EltaLioBackground.poll(app);
        // The first poll takes the default reply, reported as EMPTY. The second is answered with
        // QUEUE_NOT_EMPTY, so the results arrive in that order.
        routing.serve();
        EltaLioBackground.poll(app);
        answerInBackgroundWith(ResultCode.QUEUE_NOT_EMPTY, new Bundle());
        assertOnly(got, PollQueueResult.EMPTY, PollQueueResult.NOT_EMPTY);
    }

    @Test
    public void updateArrivalAndDepartureTimes() {
        Got got = new Got();
        EltaLioBackground.setUpdateArrivalDepartureTimesListener(got);
        EltaLioBackground.updateArrivalDepartureTimes(app, "FD-1",
                new ArrivalDepartureTimesParams(null, null, null, null, null, null, null, null)
                        .collectionArrival(new Date(1396303200000L)));
        // The Date is sent as an ISO-8601 string in UTC, with a trailing Z.
        assertEquals("2014-03-31T22:00:00Z", extra(routing.serve(), COLLECTION_ARRIVAL_TIME));
        assertOnly(got, DONE);
    }

    @Test
    public void observationSharesAttachmentsThroughTheFileProvider() throws Exception {
        Got got = new Got();
        EltaLioBackground.setAddObservationListener(got);
        File scan = new File(app.getFilesDir(), "scan.pdf");
        // Two known bytes are written so the routing side's copy of the attachment can be compared
        // byte for byte.
        try (FileOutputStream out = new FileOutputStream(scan)) {
            out.write(new byte[] {9, 8});
        }
        EltaLioBackground.addObservation(app, "FD-1", new AddObservationParams(null,
                List.of(new Attachment("Scan", "scan.pdf", AttachmentMimeType.PDF, scan)), null));
        Intent request = routing.serve();
        // Attachment metadata travels as parallel String arrays with one entry per attachment, and
        // the PDF type becomes "application/pdf".
        assertArrayEquals(new String[] {"scan.pdf"}, (String[]) extra(request, ATT_ORIGINAL_FILENAME));
        assertArrayEquals(new String[] {"application/pdf"}, (String[]) extra(request, ATT_MIME_TYPE));
        // The file itself is shared as a content URI in the Intent's ClipData, and item 1 carries
        // the file provider's authority.
        assertEquals("com.xmobile.app.eltalio.fileprovider", request.getClipData().getItemAt(1).getUri().getAuthority());
        // Reading through that URI, the routing side gets the same two bytes.
        assertArrayEquals(new byte[] {9, 8}, routing.attachments.get(0));
        assertOnly(got, DONE);
    }

    @Test
    public void preloadDocuments() {
        Got got = new Got();
        EltaLioBackground.setPreloadListener(got);
        EltaLioBackground.preloadFreightDocuments(app, new PreloadParams().externalFreightDocumentIds(List.of("X-1")));
        // The external IDs are passed as a list extra.
        assertEquals(List.of("X-1"), extra(routing.serve(), EXTRA_FREIGHT_DOCUMENT_EXTERNAL_IDS));
        assertOnly(got, DONE);
    }

    @Test
    public void pushNotificationsOnAndOff() {
        Got got = new Got();
        EltaLioBackground.setPushNotificationsStatusListener(got);
        EltaLioBackground.setPushNotificationsEnabled(app, true);
        assertEquals(Action.ENABLE_PUSH_NOTIFICATIONS.getValue(), routing.serve().getAction());
        EltaLioBackground.setPushNotificationsEnabled(app, false);
        assertEquals(Action.DISABLE_PUSH_NOTIFICATIONS.getValue(), routing.serve().getAction());
        // Enabling and disabling use two different actions, and each reports success to the same
        // listener.
        assertOnly(got, DONE, DONE);
    }

    @Test
    public void updateMileage() {
        Got got = new Got();
        EltaLioBackground.setUpdateMileageListener(got);
        EltaLioBackground.updateMileage(app, "FD-1", new UpdateMileageParams().mileageArrival(100f).mileageUnit(MileageUnit.MI));
        Intent request = routing.serve();
        // The mileage stays a float, and the unit enum is sent by its name.
        assertEquals(List.of("FD-1", 100f, "MI"), List.of(extra(request, FREIGHT_DOCUMENT_ID),
                extra(request, MILEAGE_ARRIVAL), extra(request, MILEAGE_UNIT)));
        assertOnly(got, DONE);
    }

    @Test
    public void updateRole() {
        Got got = new Got();
        EltaLioBackground.setUpdateRoleListener(got);
        EltaLioBackground.updateRole(app, "FD-1", new UpdateRoleParams(RoleType.PLACE_OF_TAKING_OVER, "Yard",
                null, null, null, null, null, null, null, null, null).taxIdNumber("BE01"));
        Intent request = routing.serve();
        // The role type is sent without underscores, so PLACE_OF_TAKING_OVER becomes
        // "PLACEOFTAKINGOVER". Fields set through the builder, such as the tax id, are sent as
        // well.
        assertEquals(List.of("PLACEOFTAKINGOVER", "BE01"), List.of(extra(request, ROLE_TYPE), extra(request, ROLE_TAX_ID_NUMBER)));
        assertOnly(got, DONE);
    }

    @Test
    public void createFreightDocumentReportsIdOrValidationErrors() {
        Got got = new Got();
        EltaLioBackground.setCreateFreightDocumentListener(got);
        EltaLioBackground.createFreightDocument(app, "{}");
        // The JSON content is passed unchanged in the request.
        assertEquals("{}", extra(routing.serve(), FREIGHT_DOCUMENT_CONTENT));
        EltaLioBackground.createFreightDocument(app, "[");
        routing.serve();

        // Only the "{}" request succeeded, returning the freight document id "FD-1". The "["
        // request gave INVALID_FREIGHT_DOCUMENT_CONTENT, whose error response lists INVALID_JSON
        // first.
        assertEquals(List.of(new CreateFreightDocumentSuccessResult("FD-1")), got.ok);
        CreateFreightDocumentErrorResult error = (CreateFreightDocumentErrorResult) got.err.get(0);
        assertEquals(EltaLioError.INVALID_FREIGHT_DOCUMENT_CONTENT, error.getErrorCode());
        assertEquals("INVALID_JSON", error.getErrorResponse().getErrors().get(0).getCode());
    }

    @Test
    public void updateStructuredGoods() {
        Got got = new Got();
        EltaLioBackground.setUpdateStructuredGoodsListener(got);
        EltaLioBackground.updateStructuredGoods(app, "FD-1", new UpdateStructuredGoodsParams()
                .structuredGoods(List.of(new UpdateStructuredGoodParam().internalCode("IC-1"))));
        // Each structured good is sent as its own Bundle inside a list extra.
        @SuppressWarnings("unchecked")
        List<Bundle> goods = (List<Bundle>) extra(routing.serve(), STRUCTURED_GOODS);
        assertEquals("IC-1", goods.get(0).getString("internalCode"));
        assertOnly(got, DONE);
    }

    @Test
    public void addStructuredGoodAndRti() {
        Got got = new Got();
        EltaLioBackground.setAddStructuredGoodListener(got);
        EltaLioBackground.addStructuredGood(app, "FD-1", new AddStructuredGoodParam("Pallet", null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, "003400"));
        // Goods and RTIs share the STRUCTURED_GOOD extra and are told apart by the bundle's type
        // field, "GOOD" or "RTI".
        Bundle good = routing.serve().getBundleExtra(STRUCTURED_GOOD.getExtraName());
        EltaLioBackground.addRti(app, "FD-1", new AddRtiParam("Crate", null, null, null, null, null, null, null, null, null));
        Bundle rti = routing.serve().getBundleExtra(STRUCTURED_GOOD.getExtraName());
        assertEquals(List.of("GOOD", "003400", "RTI"), List.of(good.getString("type"), good.getString("ssccCode"), rti.getString("type")));
        // Both calls report to the one add-structured-good listener.
        assertOnly(got, DONE, DONE);
    }

    @Test
    public void launcherIconVisibilityReachesItsListener() {
        Got got = new Got();
        EltaLioBackground.setIconVisibilityListener(got);
        EltaLioBackground.changeLauncherIconVisibility(app, false);
        Intent request = routing.serve();
        // The requested visibility is sent as a boolean extra under the LAUNCHER_ICON_VISIBILITY
        // action.
        assertEquals(List.of(Action.LAUNCHER_ICON_VISIBILITY.getValue(), false),
                List.of(request.getAction(), extra(request, ICON_VISIBILITY)));
        EltaLioBackground.changeLauncherIconVisibility(app, true);
        routing.serve();
        // false is reported as HIDDEN and true as SHOWN, in call order.
        assertOnly(got, IconVisibilityResult.HIDDEN, IconVisibilityResult.SHOWN);
    }
}
