/*
 * Checks that LicenseVerificationListenerImplementor registers its managed implementor type with
 * TypeManager. A verification result passed through the LicenseVerificationListener interface must
 * reach the managed side as one recorded call, with the boolean outcome and the exact exception as
 * its arguments.
 */
package mono.com.talreren.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talreren.license.LicenseVerificationListener;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The license verification peer hands the outcome and the error to the managed side. */
@RunWith(RobolectricTestRunner.class)
public class LicenseVerificationListenerImplementorTest {

    @Test
    public void forwardsTheVerificationOutcome() {
        LicenseVerificationListenerImplementor peer = new LicenseVerificationListenerImplementor();
        assertEquals("Com.Talreren.License.ILicenseVerificationListenerImplementor, Talreren.License.Android", TypeManager.activationOf(peer).typeName);
        Exception refused = new Exception("license refused");
        ((LicenseVerificationListener) peer).onLicenseVerified(false, refused);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(1, got.size());
        // Z in the handler name stands for the boolean outcome, followed by the Exception
        // parameter.
        assertEquals("GetOnLicenseVerified_ZLjava_lang_Exception_Handler", got.get(0).handler);
        // The boolean is recorded boxed, so false compares equal to the recorded Boolean.
        assertEquals(false, got.get(0).args[0]);
        assertSame(refused, got.get(0).args[1]);
    }
}
