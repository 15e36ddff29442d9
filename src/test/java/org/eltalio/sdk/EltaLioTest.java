/*
 * Checks each EltaLio request end to end: the host activity sends it, the routing app answers, and
 * the test inspects both the outgoing Intent (action and extras) and what a Got recorder received.
 * Each test registers a Got as the listener and then makes one or more EltaLio calls. After each
 * call it uses routing.answer to reply with success, or answerWith to reply with a chosen
 * ResultCode and data. Either reply reaches EltaLio through the host's onActivityResult and
 * processResult. Each request is answered before the next one is made, so the recorder's ok and
 * err lists follow call order. RoutingTestBase removes all listeners after every test.
 */
package org.eltalio.sdk;

import static org.eltalio.sdk.util.Constants.Extras.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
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

/** EltaLio called by the host, answered by the routing app through the host's activity result. */
public class EltaLioTest extends RoutingTestBase {

    /**
     * Only the init(app) call turns isAppInstalled(app) from false to true here, while the
     * production check stays false. The following logout goes to the partner package even though
     * acceptance is also installed, so init settles on partner.
     */
    @Test
    public void environmentIsDetectedAndChosen() {
        // setUp installed this production package; removing it leaves only the partner and
        // acceptance apps.
        shadowOf(app.getPackageManager()).removePackage("com.eltalio.tf");
        RoutingApp partner = RoutingApp.install("com.eltalio.tf.partner");
        RoutingApp acceptance = RoutingApp.install("com.eltalio.tf.acceptance");
        // The environment is still PRODUCTION from setUp, and its package was just removed, so the
        // check gives false.
        assertFalse(EltaLio.isAppInstalled(app));
        EltaLio.init(app);
        assertTrue(EltaLio.isAppInstalled(app));
        assertFalse(EltaLio.isAppInstalled(app, Environment.PRODUCTION));
        EltaLio.logout(host);
        // answer returns the request it received, so its component shows which package the SDK
        // addressed.
        assertEquals("com.eltalio.tf.partner", partner.answer(host).getComponent().getPackageName());
        // The environment changes without a new init, and the next logout is answered by the
        // acceptance app.
        EltaLio.setEnvironment(Environment.ACCEPTANCE);
        EltaLio.logout(host);
        acceptance.answer(host);
    }

    /**
     * A single login reports success to both the legacy listener and the detailed listener. On
     * failure, the legacy listener gets only the EltaLioError, while the detailed one gets a
     * LoginErrorResult that also carries the failure reason.
     */
    @Test
    public void loginWithPasswordOrAccessCodeReportsToBothListeners() {
        Got legacy = new Got(), detailed = new Got();
        EltaLio.setLoginListener(legacy);
        EltaLio.setLoginListenerWithErrorDetails(detailed);
        // The third-party app name from LoginParams travels as its own extra beside the username
        // and password.
        EltaLio.login(host, "ann", "secret", new LoginParams().thirdPartyAppName("Host"));
        Intent request = routing.answer(host);
        assertEquals(Action.LOGIN.getValue(), request.getAction());
        assertEquals(List.of("ann", "secret", "Host"),
                List.of(extra(request, USERNAME), extra(request, PASSWORD), extra(request, THIRD_PARTY_APP_NAME)));
        assertOnly(legacy, DONE);
        assertOnly(detailed, DONE);

        // Null params are accepted; only the access code is checked in the request.
        EltaLio.accessCodeLogin(host, "A-123", null);
        // The reason arrives as a plain String extra named "loginFailureReason" and is turned into
        // the LoginFailureReason enum constant of the same name.
        request = answerWith(ResultCode.INVALID_CREDENTIALS, new Intent().putExtra("loginFailureReason", "TOO_MANY_ATTEMPTS"));
        assertEquals("A-123", extra(request, ACCESS_CODE));
        assertEquals(List.of(EltaLioError.INVALID_CREDENTIALS), legacy.err);
        assertEquals(List.of(new LoginErrorResult(EltaLioError.INVALID_CREDENTIALS, LoginFailureReason.TOO_MANY_ATTEMPTS)),
                detailed.err);
    }

    @Test
    public void logout() {
        Got got = new Got();
        EltaLio.setLogoutListener(got);
        EltaLio.logout(host);
        // answer replies with success, which reaches the VoidListener's onSuccess and is recorded
        // as DONE.
        assertEquals(Action.LOGOUT.getValue(), routing.answer(host).getAction());
        assertOnly(got, DONE);
    }

    @Test
    public void showFreightDocumentWithSignButtonAndCredentials() {
        Got got = new Got();
        EltaLio.setShowFreightDocumentListener(got);
        // The credentials object is sent as an ACCESS_CODE extra next to the document id and the
        // sign-button flag.
        EltaLio.showFreightDocument(host, "FD-1", true, LoginCredentials.accessCodeLoginCredentials("A-1"));
        Intent request = routing.answer(host);
        assertEquals(Action.SHOW.getValue(), request.getAction());
        // List equality compares element by element, so the flag must come back as a Boolean true,
        // not a String.
        assertEquals(List.of("FD-1", true, "A-1"), List.of(extra(request, FREIGHT_DOCUMENT_ID),
                extra(request, SHOW_SIGN_BUTTON), extra(request, ACCESS_CODE)));
        assertOnly(got, DONE);
    }

    /**
     * Both outcomes arrive through onSuccess with a value. A plain success reply gives SHOWN, and
     * a RTIS_UPDATED result code gives UPDATED. So not every non-success code is reported as an
     * error.
     */
    @Test
    public void showRtisReportsShownOrUpdated() {
        Got got = new Got();
        EltaLio.setShowRtisListener(got);
        EltaLio.showFreightDocumentRtis(host, "FD-1");
        assertEquals("FD-1", extra(routing.answer(host), FREIGHT_DOCUMENT_ID));
        EltaLio.showFreightDocumentRtis(host, "FD-1");
        // The reply carries no data; the result code alone picks UPDATED.
        answerWith(ResultCode.RTIS_UPDATED, null);
        assertOnly(got, ShowRtisResult.SHOWN, ShowRtisResult.UPDATED);
    }

    @Test
    public void showPdf() {
        Got got = new Got();
        EltaLio.setShowFreightDocumentPdfListener(got);
        EltaLio.showFreightDocumentPdf(host, "FD-2");
        Intent request = routing.answer(host);
        assertEquals(List.of(Action.SHOW_PDF.getValue(), "FD-2"), List.of(request.getAction(), extra(request, FREIGHT_DOCUMENT_ID)));
        assertOnly(got, DONE);
    }

    @Test
    public void showPdfQrCode() {
        Got got = new Got();
        EltaLio.setShowFreightDocumentPdfQrCodeListener(got);
        EltaLio.showFreightDocumentPdfQrCode(host, "FD-3");
        Intent request = routing.answer(host);
        // The action is compared as its literal string, not through the Action enum.
        assertEquals(List.of("com.eltalio.tf.intent.action.SHOW_FREIGHT_DOCUMENT_PDF_QR_CODE", "FD-3"),
                List.of(request.getAction(), extra(request, FREIGHT_DOCUMENT_ID)));
        assertOnly(got, DONE);
    }

    @Test
    public void showDocumentsForLegalCompliance() {
        Got got = new Got();
        EltaLio.setFreightDocumentForLegalComplianceListener(got);
        // The constructor takes the truck plate first and the driver name second, as the extras
        // show.
        EltaLio.showFreightDocumentsForLegalCompliance(host, new LegalComplianceParams("AB-12", "Bo"));
        Intent request = routing.answer(host);
        assertEquals(List.of("AB-12", "Bo"), List.of(extra(request, TRUCK_LICENSE_PLATE), extra(request, DRIVER_NAME)));
        assertOnly(got, DONE);
    }

    @Test
    public void showFilteredDocumentList() {
        Got got = new Got();
        EltaLio.setShowFilteredFreightDocumentListListener(got);
        EltaLio.showFilteredFreightDocumentsList(host, List.of(FreightDocumentStatus.ISSUED, FreightDocumentStatus.TRANSIT));
        // The statuses are sent as a String array of enum names, in the order given.
        assertArrayEquals(new String[] {"ISSUED", "TRANSIT"}, (String[]) extra(routing.answer(host), FREIGHT_DOCUMENT_STATUSES));
        assertOnly(got, DONE);
    }

    @Test
    public void showDocumentList() {
        Got got = new Got();
        EltaLio.setShowFreightDocumentListListener(got);
        EltaLio.showFreightDocumentsList(host);
        assertEquals(Action.SHOW_FREIGHT_DOCUMENT_LIST.getValue(), routing.answer(host).getAction());
        assertOnly(got, DONE);
    }

    /**
     * Three signing requests get three different replies. The first, with a driver name, gets
     * plain success. The second, with SIGN_ON_GLASS, gets a success that carries a signature
     * Bitmap. The third, with no params, gets CANNOT_SIGN_DELIVERED plus the ids that failed.
     */
    @Test
    public void signingReportsSignedIdsSignatureImageOrFailingIds() {
        Got got = new Got();
        EltaLio.setSigningListener(got);
        List<String> ids = List.of("FD-1", "FD-2");
        EltaLio.signFreightDocuments(host, new SigningParams().freightDocumentIds(ids).driverName("Bo"));
        assertEquals("Bo", extra(routing.answer(host), DRIVER_NAME));
        EltaLio.signFreightDocuments(host, new SigningParams().freightDocumentIds(ids).signingMethod(ApprovalType.SIGN_ON_GLASS));
        routing.answer(host);
        EltaLio.signFreightDocuments(host);
        // The failing ids come back as a String ArrayList extra and end up in the error result's
        // list.
        answerWith(ResultCode.CANNOT_SIGN_DELIVERED, new Intent().putStringArrayListExtra(
                "freightDocumentsForWhichErrorOccurred", new ArrayList<>(List.of("FD-2"))));

        // equals compares the whole result, so the empty list and the trailing null must also
        // match for the plain signing.
        assertEquals(new SignFreightDocumentsSuccessResult(SuccessfulSigningResult.SUCCESSFULLY_SIGNED, ids, List.of(), null),
                got.ok.get(0));
        SignFreightDocumentsSuccessResult onGlass = (SignFreightDocumentsSuccessResult) got.ok.get(1);
        assertEquals(SuccessfulSigningResult.SUCCESSFULLY_SIGNED_VIA_SIGN_ON_GLASS, onGlass.getResult());
        assertEquals(ids, onGlass.getSignedFreightDocuments());
        Bitmap signature = onGlass.getSignatureImage();
        // The 40 by 20 bitmap is the one the routing app returned for sign-on-glass.
        assertEquals(List.of(40, 20), List.of(signature.getWidth(), signature.getHeight()));
        assertEquals(List.of(new SignFreightDocumentsErrorResult(EltaLioError.CANNOT_SIGN_DELIVERED, List.of("FD-2"))), got.err);
    }

    @Test
    public void counterpartySigningReportsAccessibleIds() {
        Got got = new Got();
        EltaLio.setCounterpartySigningListener(got);
        // The routing app's documents list is seeded before the call, and the result reports
        // exactly those ids as accessible.
        routing.documents.add("FD-7");
        EltaLio.startCounterpartySigning(host);
        assertEquals(Action.COUNTERPARTY_SIGNING.getValue(), routing.answer(host).getAction());
        assertOnly(got, new CounterpartySigningResult(CounterpartySuccessfulSigningResult.DID_APPROVE, List.of("FD-7")));
    }

    /**
     * Writes a three-byte file into the app's files dir and sends it as an attachment. The request
     * carries the attachment names and MIME types as String arrays, a read-grant flag and a
     * content URI in its clip data. The bytes the routing app read through that URI must match
     * what was written.
     */
    @Test
    public void observationSharesAttachmentsThroughTheFileProvider() throws Exception {
        Got got = new Got();
        EltaLio.setAddObservationListener(got);
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        Attachment attachment = new Attachment("Photo", "photo.png", AttachmentMimeType.PNG, photo);
        EltaLio.addObservation(host, "FD-1", new AddObservationParams("Dented", List.of(attachment), "Ann"));

        Intent request = routing.answer(host);
        assertEquals(List.of("Dented", "Ann"), List.of(extra(request, COMMENT_TEXT), extra(request, AUTHOR_NAME)));
        // The arrays are parallel, one entry per attachment, so a single attachment gives
        // one-element arrays.
        assertArrayEquals(new String[] {"Photo"}, (String[]) extra(request, ATT_NAME));
        // AttachmentMimeType.PNG is sent as its MIME string, not its enum name.
        assertArrayEquals(new String[] {"image/png"}, (String[]) extra(request, ATT_MIME_TYPE));
        assertTrue((request.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The attachment's URI is at clip index 1, so the clip holds at least two items.
        Uri uri = request.getClipData().getItemAt(1).getUri();
        assertEquals(List.of("content", "com.xmobile.app.eltalio.fileprovider"), List.of(uri.getScheme(), uri.getAuthority()));
        // The bytes match only if the grant let the routing app open the provider URI.
        assertArrayEquals(new byte[] {1, 2, 3}, routing.attachments.get(0));
        assertOnly(got, DONE);
    }

    @Test
    public void updateStructuredDangerousGoodsAndRtis() {
        Got got = new Got();
        EltaLio.setUpdateStructuredGoodsListener(got);
        // Each of the three lists is sent as a list of Bundles under its own extra, with each
        // field keyed by its name.
        UpdateStructuredGoodsParams params = new UpdateStructuredGoodsParams()
                .structuredGoods(List.of(new UpdateStructuredGoodParam().productId("P1")))
                .dangerousGoods(List.of(new UpdateDangerousGoodParam().UNNumber("1203")))
                .rtis(List.of(new UpdateRtiParam().quality(Quality.GOOD)));
        EltaLio.updateStructuredGoods(host, "FD-1", params);
        Intent request = routing.answer(host);
        assertEquals("P1", bundles(request, STRUCTURED_GOODS).get(0).getString("productId"));
        assertEquals("1203", bundles(request, DANGEROUS_GOODS).get(0).getString("UNNumber"));
        assertEquals("GOOD", bundles(request, RTIS).get(0).getString("quality"));
        assertOnly(got, DONE);
    }

    @Test
    public void addStructuredGoodSendsItsSsccCode() {
        Got got = new Got();
        EltaLio.setAddStructuredGoodListener(got);
        // Only the first of the eighteen constructor arguments, the name, is set. The SSCC code
        // and the gross weight are added through the fluent setters.
        AddStructuredGoodParam good = new AddStructuredGoodParam("Pallet", null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null).ssccCode("003400");
        EltaLio.addStructuredGood(host, "FD-1", good.grossWeight(BigDecimal.TEN, WeightUnit.KILOGRAM));
        Bundle sent = routing.answer(host).getBundleExtra(STRUCTURED_GOOD.getExtraName());
        // The "type" value GOOD is set by addStructuredGood itself, and the weight unit goes as
        // its enum name.
        assertEquals(List.of("GOOD", "Pallet", "003400", "KILOGRAM"), List.of(sent.getString("type"),
                sent.getString("name"), sent.getString("ssccCode"), sent.getString("weightUnit")));
        assertOnly(got, DONE);
    }

    @Test
    public void addRti() {
        Got got = new Got();
        // addRti reports to the structured-good listener and reuses the ADD_STRUCTURED_GOOD
        // action. Only the bundle's "type" value, RTI, tells it apart.
        EltaLio.setAddStructuredGoodListener(got);
        EltaLio.addRti(host, "FD-1", new AddRtiParam("Crate", null, null, null, null, null, null, null, null, null).gsOneCode("G1"));
        Intent request = routing.answer(host);
        Bundle sent = request.getBundleExtra(STRUCTURED_GOOD.getExtraName());
        assertEquals(List.of(Action.ADD_STRUCTURED_GOOD.getValue(), "RTI", "G1"),
                List.of(request.getAction(), sent.getString("type"), sent.getString("gsOneCode")));
        assertOnly(got, DONE);
    }

    @Test
    public void updateMileage() {
        Got got = new Got();
        EltaLio.setUpdateMileageListener(got);
        EltaLio.updateMileage(host, "FD-1", new UpdateMileageParams("AB-12").distanceTraversed(12.5f));
        Intent request = routing.answer(host);
        // The unit was never set, yet KM is sent. The distance stays a Float, so it must equal
        // 12.5f exactly.
        assertEquals(List.of("AB-12", 12.5f, "KM"), List.of(extra(request, VEHICLE_LICENCE_PLATE),
                extra(request, DISTANCE_TRAVERSED), extra(request, MILEAGE_UNIT)));
        assertOnly(got, DONE);
    }

    @Test
    public void updateRole() {
        Got got = new Got();
        EltaLio.setUpdateRoleListener(got);
        EltaLio.updateRole(host, "FD-1", new UpdateRoleParams(RoleType.PLACE_OF_DELIVERY, "Depot",
                null, null, null, null, null, null, null, null, null).city("Gent"));
        Intent request = routing.answer(host);
        // PLACE_OF_DELIVERY goes out as PLACEOFDELIVERY, with the underscores dropped, unlike the
        // other enums here, which go as their names.
        assertEquals(List.of("PLACEOFDELIVERY", "Depot", "Gent"),
                List.of(extra(request, ROLE_TYPE), extra(request, ROLE_NAME), extra(request, ROLE_CITY)));
        assertOnly(got, DONE);
    }

    @Test
    public void updateArrivalAndDepartureTimes() {
        Got got = new Got();
        EltaLio.setUpdateArrivalDepartureTimesListener(got);
        // The millisecond time is sent as an ISO-8601 UTC string with a Z suffix, to the second.
        ArrivalDepartureTimesParams times = new ArrivalDepartureTimesParams(null, null, null, null, null, null, null, null)
                .deliveryArrival(new Date(1396303200000L));
        EltaLio.updateArrivalDepartureTimes(host, "FD-1", times);
        assertEquals("2014-03-31T22:00:00Z", extra(routing.answer(host), DELIVERY_ARRIVAL_TIME));
        assertOnly(got, DONE);
    }

    @Test
    public void pollReportsEmptyOrNotEmpty() {
        Got got = new Got();
        EltaLio.setPollResultListener(got);
        // A plain success gives EMPTY, and the QUEUE_NOT_EMPTY code gives NOT_EMPTY. Both arrive
        // through onSuccess, in call order.
        EltaLio.poll(host);
        routing.answer(host);
        EltaLio.poll(host);
        answerWith(ResultCode.QUEUE_NOT_EMPTY, null);
        assertOnly(got, PollQueueResult.EMPTY, PollQueueResult.NOT_EMPTY);
    }

    @Test
    public void preloadDocuments() {
        Got got = new Got();
        EltaLio.setPreloadListener(got);
        EltaLio.preloadFreightDocuments(host, new PreloadParams().freightDocumentIds(List.of("FD-4", "FD-5")));
        // The ids travel as a list extra. Since List equality ignores the list's class, any List
        // of the same strings passes.
        assertEquals(List.of("FD-4", "FD-5"), extra(routing.answer(host), FREIGHT_DOCUMENT_IDS));
        // The routing app keeps the preloaded ids in its documents list.
        assertEquals(List.of("FD-4", "FD-5"), routing.documents);
        assertOnly(got, DONE);
    }

    @Test
    public void launcherIconVisibility() {
        Got got = new Got();
        EltaLio.setIconVisibilityListener(got);
        EltaLio.changeLauncherIconVisibility(host, false);
        // The flag is sent as a Boolean. The result reflects the requested value: false gives
        // HIDDEN and true gives SHOWN.
        assertEquals(false, extra(routing.answer(host), ICON_VISIBILITY));
        EltaLio.changeLauncherIconVisibility(host, true);
        routing.answer(host);
        assertOnly(got, IconVisibilityResult.HIDDEN, IconVisibilityResult.SHOWN);
    }

    @Test
    public void pushNotificationsOnAndOff() {
        Got got = new Got();
        EltaLio.setPushNotificationsStatusListener(got);
        // Enabling and disabling use two separate actions, and both report plain success to the
        // same listener.
        EltaLio.setPushNotificationsEnabled(host, true);
        assertEquals(Action.ENABLE_PUSH_NOTIFICATIONS.getValue(), routing.answer(host).getAction());
        EltaLio.setPushNotificationsEnabled(host, false);
        assertEquals(Action.DISABLE_PUSH_NOTIFICATIONS.getValue(), routing.answer(host).getAction());
        assertOnly(got, DONE, DONE);
    }

    @Test
    public void createFreightDocumentReportsIdNoneOrValidationErrors() {
        Got got = new Got();
        EltaLio.setCreateFreightDocumentListener(got);
        // Valid JSON is sent as the content and answered with the id FD-1. Blank text sends no
        // content extra, and the success result carries a null id. Malformed text is still sent
        // and answered, but the reply comes through the error listener.
        EltaLio.createFreightDocument(host, "{\"goods\":[]}");
        assertEquals("{\"goods\":[]}", extra(routing.answer(host), FREIGHT_DOCUMENT_CONTENT));
        EltaLio.createFreightDocument(host, " ");
        assertFalse(routing.answer(host).hasExtra(FREIGHT_DOCUMENT_CONTENT.getExtraName()));
        EltaLio.createFreightDocument(host, "{goods");
        routing.answer(host);

        // The ok list follows call order: the JSON request first, then the blank one.
        assertEquals(List.of(new CreateFreightDocumentSuccessResult("FD-1"), new CreateFreightDocumentSuccessResult(null)), got.ok);
        CreateFreightDocumentErrorResult error = (CreateFreightDocumentErrorResult) got.err.get(0);
        assertEquals(EltaLioError.INVALID_FREIGHT_DOCUMENT_CONTENT, error.getErrorCode());
        // The error response lists field-level errors. Here the first one names the content field
        // with code INVALID_JSON.
        assertEquals("INVALID_JSON", error.getErrorResponse().getErrors().get(0).getCode());
        assertEquals("content", error.getErrorResponse().getErrors().get(0).getField());
    }

    /**
     * Every ResultCode except LOGOUT_SUCCESS is fed straight into processResult with the LOGOUT
     * request code. Each must report the EltaLioError of the same name, or UNKNOWN_ERROR when no
     * such error exists. An unlisted code such as 12345 also gives UNKNOWN_ERROR.
     */
    @Test
    public void everyResultCodeMapsToItsError() {
        Got got = new Got();
        EltaLio.setLogoutListener(got);
        List<EltaLioError> expected = new ArrayList<>();
        for (ResultCode code : ResultCode.values()) {
            // The success code is skipped because it would go to onSuccess, not into the err list.
            if (code == ResultCode.LOGOUT_SUCCESS) continue;
            // The request code is the Action's ordinal, which is how processResult ties a result
            // to the pending action's listener.
            EltaLio.processResult(Action.LOGOUT.ordinal(), code.getCode(), null);
            EltaLioError error = EltaLioError.UNKNOWN_ERROR;
            for (EltaLioError e : EltaLioError.values()) {
                // Matching is by enum name, so a ResultCode with no same-named error keeps the
                // UNKNOWN_ERROR default.
                if (e.name().equals(code.name())) error = e;
            }
            expected.add(error);
        }
        EltaLio.processResult(Action.LOGOUT.ordinal(), 12345, null);
        expected.add(EltaLioError.UNKNOWN_ERROR);
        assertEquals(expected, got.err);
    }

    /**
     * Extras that hold lists of Bundles come back untyped, so the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Bundle> bundles(Intent request, org.eltalio.sdk.util.Constants.Extras key) {
        return (List<Bundle>) extra(request, key);
    }
}
