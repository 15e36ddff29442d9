package org.eltalio.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.eltalio.sdk.callbacks.ValueListener;
import org.eltalio.sdk.callbacks.ValueListenerWithErrorResult;
import org.eltalio.sdk.callbacks.ValueOnlyListener;
import org.eltalio.sdk.callbacks.VoidListener;
import org.eltalio.sdk.callbacks.VoidListenerWithErrorResult;
import org.eltalio.sdk.model.EltaLioError;
import org.eltalio.sdk.model.Environment;
import org.eltalio.sdk.util.Constants;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.routing.RoutingApp;

/** The host app's side: its activity forwards results to EltaLio; the production routing app is installed. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoutingTestBase {
    static final String DONE = "onSuccess()";

    Application app;
    HostActivity host;
    RoutingApp routing;

    /** A host activity, as the app's own: every activity result goes to EltaLio.processResult. */
    public static class HostActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            EltaLio.processResult(requestCode, resultCode, data);
        }
    }

    /** Records what a listener of any of the SDK's listener types received. */
    @SuppressWarnings("rawtypes")
    static class Got implements VoidListener, ValueListener, ValueOnlyListener, ValueListenerWithErrorResult,
            VoidListenerWithErrorResult {
        final List<Object> ok = new ArrayList<>();
        final List<Object> err = new ArrayList<>();

        @Override public void onSuccess() { ok.add(DONE); }
        @Override public void onSuccess(Object value) { ok.add(value); }
        @Override public void onError(EltaLioError error) { err.add(error); }
        @Override public void onError(Object error) { err.add(error); }
    }

    @Before
    public void setUpHostAndRoutingApp() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots for the process; Robolectric gives every test
        // a new data dir, so the roots a former test cached are dropped.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        routing = RoutingApp.install("com.eltalio.tf");
        EltaLio.init(Environment.PRODUCTION);
        EltaLioBackground.init(Environment.PRODUCTION);
    }

    @After
    public void clearListeners() {
        EltaLio.INSTANCE.removeAllListeners();
        EltaLioBackground.INSTANCE.removeAllListeners();
    }

    static void assertOnly(Got got, Object... ok) {
        assertEquals(List.of(), got.err);
        assertEquals(List.of(ok), got.ok);
    }

    static Object extra(Intent request, Constants.Extras key) {
        return request.getExtras().get(key.getExtraName());
    }

    /** Plays a routing activity that answers the host's latest request with code and data. */
    Intent answerWith(Constants.ResultCode code, Intent data) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, code.getCode(), data);
        return request;
    }

    /** Plays a routing service that answers the latest background request with code and data. */
    void answerInBackgroundWith(Constants.ResultCode code, Bundle data) throws RemoteException {
        Intent request = shadowOf(app).getNextStartedService();
        data.putInt("responseCode", code.getCode());
        Message reply = Message.obtain(null, request.getIntExtra("REQUEST_ID", -1));
        reply.setData(data);
        ((android.os.Messenger) request.getParcelableExtra("REPLY_TO_MESSENGER")).send(reply);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
