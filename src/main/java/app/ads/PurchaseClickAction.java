/*
 * Handles a purchase or restore click. It always logs a click event first. A purchase is refused,
 * with a toast and a reported exception, while BillingHost.Flags.debug marks one as pending;
 * otherwise a SkuDetailsTask for the in-app product goes to connect on the shared BillingManager,
 * if one exists. A restore shows a two-part notice and reruns startPurchaseFlow, the same query
 * that onCreate runs.
 */
package app.ads;

import android.widget.Toast;

import com.ocosys.games.gameset.R;

import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseClickAction
  extends Lambda
  implements Function0
{
  public final boolean restore;
  public final BaseMainActivity activity;
  
  public PurchaseClickAction(boolean paramBoolean, BaseMainActivity paramBaseMainActivity)
  {
    super(0);
    this.restore = paramBoolean;
    this.activity = paramBaseMainActivity;
  }
  
  @Override
  public Object invoke()
  {
    GameEvent localGameEvent = new GameEvent("billing_click", Collections.singletonMap("name", "settings_purchase"));
    EventBroadcaster.INSTANCE.onEvent(localGameEvent);
    if (!restore)
    {
      BaseMainActivity localBaseMainActivity = activity;
      String str1 = BillingHost.Flags.TAG;
      // Set by onPending and cleared by recordPurchase or onDestroy.
      if (BillingHost.Flags.debug.get())
      {
        String str3 = localBaseMainActivity.getString2(Integer.valueOf(R.string.waitForPendingPurchase), new Object[0]);
        Toast.makeText(localBaseMainActivity.getApplicationContext(), str3, 1).show();
        RuntimeException localRuntimeException = new RuntimeException("purchase clicked while pending purchase");
        ReporterHub.INSTANCE.onException(localRuntimeException);
      }
      else
      {
        BillingManager localBillingManager = BillingHost.Flags.billing;
        if (localBillingManager != null)
        {
          // Only "remove_ads" is requested, as type "inapp"; nothing happens when no
          // BillingManager was created.
          List localList = Collections.singletonList("remove_ads");
          SkuDetailsTask localSkuDetailsTask = new SkuDetailsTask(localBillingManager, localList, "inapp");
          localBillingManager.connect(localSkuDetailsTask);
        }
      }
    }
    else
    {
      BaseMainActivity localBaseMainActivity = activity;
      String str1 = BillingHost.Flags.TAG;
      String str6 = localBaseMainActivity.getString2(Integer.valueOf(R.string.restoringPurchases), new Object[0]);
      String str7 = localBaseMainActivity.getString2(Integer.valueOf(R.string.pleaseWait), new Object[0]);
      String str8 = str6 + " " + str7;
      Toast.makeText(localBaseMainActivity.getApplicationContext(), str8, 1).show();
      localBaseMainActivity.startPurchaseFlow();
    }
    return Unit.INSTANCE;
  }
}
