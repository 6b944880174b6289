package zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import com.android.vending.billing.BillingServiceStandIn;
import com.android.vending.billing.IInAppBillingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchBillingTest {
    @Test
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingServiceStandIn.install(app);
        Intent intent = new Intent(BillingServiceStandIn.ACTION).setPackage(BillingServiceStandIn.PACKAGE);
        System.out.println("resolve: " + app.getPackageManager().queryIntentServices(intent, 0));
        Intent b = new Intent(intent).setComponent(new ComponentName(BillingServiceStandIn.PACKAGE, BillingServiceStandIn.class.getName()));
        b.putExtra("x", "y");
        app.bindService(b, new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder s) {
                System.out.println("connected " + n + " " + s + " -> " + IInAppBillingService.Stub.asInterface(s));
            }
            public void onServiceDisconnected(ComponentName n) {}
        }, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
