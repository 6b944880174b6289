/*
 * Drives a main screen that lists game packs, sells one "remove_ads" product and holds ads back
 * until a consent check has run. onCreate creates the shared BillingManager, loads the packs from
 * createPacks and runs the first purchase query. setupViews then fills up to eight text and icon
 * slots from the packs. Billing and consent results come back through the BillingHost and
 * ConsentGate callbacks, which read and set the static flags in BillingHost.Flags and
 * ConsentGate.ConsentState; because those flags outlive an instance, onDestroy resets them and
 * ends the billing connection. Several methods cast this to GamesetActivity, so any subclass must
 * be one.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.ocosys.games.gameset.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import ocos.app.gameset.GamesetActivity;

import org.json.JSONObject;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class BaseMainActivity
  extends ChildActivity
  implements BillingHost, ConsentGate
{
  public static final String TAG = BaseMainActivity.class.getSimpleName();
  /**
   * Set false on every resume; nothing in this class sets it true.
   */
  public final AtomicBoolean resumed = new AtomicBoolean(false);
  /**
   * Filled from createPacks in onCreate; a pack's position here is its request code in
   * onActivityResult and its slot index in viewIds.
   */
  public final List<GameEntry> packs = new ArrayList<>();
  /**
   * Pairs of (text view id, image view id), one per screen slot, in slot order.
   */
  public final List<Pair<Integer, Integer>> viewIds = new ArrayList<>();
  /**
   * Rebuilt by onActivityResult with one entry per pack in pack order, null where a pack has no
   * record.
   */
  public List<PurchaseRecord> purchases = new ArrayList<>();
  /**
   * Keyed by pack packageName; the LinkedHashMap keeps the order in which loadPackStates inserted
   * them.
   */
  public Map<String, AdCountHolder> packStates = new LinkedHashMap<>();
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is Activity.RESULT_OK; a cancelled result or missing data leaves every pack's record
    // alone, but the list below is still rebuilt. The request code is used as an index into packs,
    // so a code outside 0 to size-1 throws.
    if ((paramInt2 == -1) && (paramIntent != null))
    {
      GameEntry localGameEntry = this.packs.get(paramInt1);
      localGameEntry.pl = ((PurchaseRecord)paramIntent.getSerializableExtra(localGameEntry.publoaderName));
    }
    this.purchases.clear();
    Iterator<GameEntry> localIterator1 = this.packs.iterator();
    while (localIterator1.hasNext()) {
      this.purchases.add(localIterator1.next().pl);
    }
    for (PurchaseRecord localPurchaseRecord : this.purchases) {}
  }
  
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    // Only the settings button is handled; a short click just logs and shows a hint, while the
    // long click set in setupViews opens the page.
    if (i == R.id.btnSettingsPage)
    {
      EventBroadcaster.INSTANCE.onEvent(new GameEvent("buttons", Collections.singletonMap("name", "settings_click")));
      String str = getString2(Integer.valueOf(R.string.pressLongToClick), new Object[0]);
      this.exitHandler.show(this, str);
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Must come before initOnce, because startPurchaseFlow does nothing while Flags.billing is
    // null.
    BillingHost.Flags.billing = new BillingManager(this);
    // This sets Flags.queried, so the initOnce call in onStart that follows does nothing until
    // onDestroy clears it.
    initOnce("onCreate");
    this.packs.clear();
    this.packs.addAll(createPacks());
    // Eight slots; setupViews takes one pair per pack by position, so more than eight packs throws
    // IndexOutOfBoundsException there.
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextOne), Integer.valueOf(R.id.appOne)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextTwo), Integer.valueOf(R.id.appTwo)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextThree), Integer.valueOf(R.id.appThree)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextFour), Integer.valueOf(R.id.appFour)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextFive), Integer.valueOf(R.id.appFive)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextSix), Integer.valueOf(R.id.appSix)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextSeven), Integer.valueOf(R.id.appSeven)));
    this.viewIds.add(new Pair(Integer.valueOf(R.id.appTextEight), Integer.valueOf(R.id.appEight)));
    savePacks("onCreate");
  }
  
  @Override
  public void onDestroy()
  {
    // The flags are static, so they are cleared here to keep the next instance from seeing this
    // one's state.
    BillingHost.Flags.started.set(false);
    BillingHost.Flags.enabled.set(false);
    BillingHost.Flags.debug.set(false);
    BillingManager localBillingManager = BillingHost.Flags.billing;
    if (localBillingManager != null)
    {
      localBillingManager.pendingRequests.clear();
      // Teardown runs only on a client that reports ready; otherwise only the pending requests are
      // dropped.
      if (localBillingManager.client.isReady())
      {
        // ends the billing client's connection to the Play service
        BillingClientImpl localClient = (BillingClientImpl)localBillingManager.client;
        try
        {
          localClient.listeners.destroy();
          BillingServiceConnection localConnection = localClient.serviceConnection;
          if (localConnection != null) {
            // The listener is cleared and the disconnected mark set under the connection's own
            // lock, so both change together for other code that holds that lock.
            synchronized (localConnection.lock)
            {
              localConnection.listener = null;
              localConnection.disconnected = true;
            }
          }
          // Unbinding needs both a connection and a bound service; without them the connection
          // reference is kept and only the service is nulled.
          if ((localClient.serviceConnection != null) && (localClient.service != null))
          {
            zza.zza("BillingClient", "Unbinding from service.");
            localClient.context.unbindService(localClient.serviceConnection);
            localClient.serviceConnection = null;
          }
          localClient.service = null;
          ExecutorService localExecutorService = localClient.executor;
          if (localExecutorService != null)
          {
            // shutdownNow also interrupts tasks already running, not only queued ones.
            localExecutorService.shutdownNow();
            localClient.executor = null;
          }
        }
        catch (Exception localException)
        {
          String str = String.valueOf(localException);
          int i = str.length() + 48;
          zza.zzb("BillingClient", new StringBuilder(i).append("There was an exception while ending connection: ").append(str).toString());
        }
        finally
        {
          localClient.state = 3;
        }
      }
    }
    // Clearing queried lets the next onCreate run the purchase query again; clearing acknowledged
    // means ad removal counts as bought again only after recordPurchase runs.
    BillingHost.Flags.queried.set(false);
    BillingHost.Flags.connected.set(false);
    BillingHost.Flags.acknowledged.set(false);
    BillingHost.Flags.enabled.set(false);
    BillingHost.Flags.debug.set(false);
    savePacks("onDestroy");
    // Re-arms the consent gate so onConsentUnavailable can run its setup once for the next
    // instance.
    ConsentGate.ConsentState.requestAllowed.set(true);
    ConsentGate.ConsentState.formShown.set(false);
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.resumed.set(false);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Billing is marked not connected before each start; initOnce below queries only if no query
    // has run since the last onDestroy.
    BillingHost.Flags.connected.set(false);
    initOnce("onStart");
  }
  
  @Override
  public void onPurchased(Purchase paramPurchase)
  {
    // Only the "remove_ads" product is recorded; optLong gives 0 when the purchase JSON has no
    // purchaseTime.
    if (Objects.equals(paramPurchase.げ(), "remove_ads")) {
      recordPurchase(paramPurchase.げ(), paramPurchase.げ.optLong("purchaseTime"));
    }
  }
  
  @Override
  public void onBillingUnavailable()
  {
    // Billing callbacks may arrive off the main thread, while refresh touches views and the
    // consent API, so it is posted to the UI thread.
    runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        BaseMainActivity.this.refresh();
      }
    });
  }
  
  public void loadPackStates()
  {
    // applySettings is called before fetch, so the fetch runs with those settings.
    final RemoteConfigBase localRemoteConfigBase = createRemoteConfig();
    localRemoteConfigBase.applySettings();
    final class PackStatesLoaded extends Lambda implements Function1
    {
      @Override
      public Object invoke(Object paramObject)
      {
        // After a failed fetch packStates keeps what it held; after a good one each pack gets a
        // new AdCountHolder from its four config keys, and two packs sharing a packageName leave
        // only the later one.
        if ((Boolean)paramObject)
        {
          BaseMainActivity localBaseMainActivity = BaseMainActivity.this;
          RemoteConfigBase localConfig = localRemoteConfigBase;
          for (GameEntry localGameEntry : localBaseMainActivity.packs)
          {
            AdCountHolder localPackState = new AdCountHolder(localConfig.getLongValue(localGameEntry.adCountKey), localConfig.getLongValue(localGameEntry.adPositionKey), localConfig.getLongValue(localGameEntry.expireKey), localConfig.getBooleanValue(localGameEntry.bannerKey));
            localBaseMainActivity.packStates.put(localGameEntry.packageName, localPackState);
          }
        }
        return Unit.INSTANCE;
      }
      
      public PackStatesLoaded()
      {
        super(1);
      }
    }
    localRemoteConfigBase.fetch(new PackStatesLoaded());
  }
  
  public void afterPurchase()
  {
    updateViews();
  }
  
  @Override
  public void onConsentUnavailable()
  {
    // formShown limits this setup to once per instance: it is set at the end and cleared only in
    // onDestroy.
    if (!ConsentGate.ConsentState.formShown.get())
    {
      // Users who bought ad removal skip loading pack states and ads, but crash reporting, event
      // logging and install logging still run.
      boolean bool = isRemoveAdsPurchased();
      if (!bool)
      {
        loadPackStates();
        GamesetActivity localGamesetActivity1 = (GamesetActivity)this;
        AdLoader localAdLoader = localGamesetActivity1.getAdLoader();
        Context localContext1 = localGamesetActivity1.getApplicationContext();
        boolean bool2 = localGamesetActivity1.isEnabled();
        String str2 = localGamesetActivity1.getHashedDeviceId();
        localAdLoader.load(localContext1, true, bool2, str2);
      }
      GamesetActivity localGamesetActivity2 = (GamesetActivity)this;
      CrashReportListener localCrashReportListener = localGamesetActivity2.getCrashListener();
      if (localCrashReportListener != null)
      {
        ReporterHub localReporterHub = ReporterHub.INSTANCE;
        // The listener joins the hub's static list before onCollectionChanged(true) is called.
        ReporterHub.listeners.add(localCrashReportListener);
        localReporterHub.onCollectionChanged(true);
      }
      EventSink localEventSink = localGamesetActivity2.getEventSink();
      if (localEventSink != null)
      {
        EventBroadcaster localEventBroadcaster = EventBroadcaster.INSTANCE;
        EventBroadcaster.listeners.add(localEventSink);
        localEventBroadcaster.onConsentChanged(true);
      }
      Context localContext2 = localGamesetActivity2.getApplicationContext();
      // Screen size and install source are logged only on a first install.
      if (AppUtils.isFirstInstall(localContext2))
      {
        EventBroadcaster localEventBroadcaster = EventBroadcaster.INSTANCE;
        DisplayMetrics localDisplayMetrics = localGamesetActivity2.getResources().getDisplayMetrics();
        float f = localDisplayMetrics.heightPixels;
        float density = localDisplayMetrics.density;
        float widthDp = localDisplayMetrics.widthPixels / density;
        float heightDp = f / density;
        // Width and height in dp are truncated and packed as width*100000+height; 1080x2340 px at
        // density 2.75 gives 392.7 and 850.9 dp, sent as "39200850".
        int k = (int)widthDp * 100000 + (int)heightDp;
        Map localMap1 = Collections.singletonMap("name", String.valueOf(k));
        localEventBroadcaster.onEvent(new GameEvent("screen_density", localMap1));
        Context localContext3 = localGamesetActivity2.getApplicationContext();
        String str1;
        try
        {
          PackageManager localPackageManager = localContext3.getPackageManager();
          String packageName = localContext3.getApplicationInfo().packageName;
          String localString;
          // API levels above 30 use getInstallSourceInfo; lower ones use getInstallerPackageName.
          if (Build.VERSION.SDK_INT > 30) {
            localString = localPackageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
          } else {
            localString = localPackageManager.getInstallerPackageName(packageName);
          }
          if (localString != null)
          {
            // Three installer package names map to "gplay"; any other name, a null installer or an
            // exception from the lookup gives "unknown".
            switch (localString)
            {
            case "com.android.vending": 
            case "com.google.android.feedback": 
            case "com.google.android.packageinstaller": 
              str1 = "gplay";
              break;
            default: 
              str1 = "unknown";
            }
          }
          else
          {
            str1 = "unknown";
          }
        }
        catch (Exception localException)
        {
          str1 = "unknown";
        }
        Map localMap2 = Collections.singletonMap("name", str1);
        localEventBroadcaster.onEvent(new GameEvent("market", localMap2));
      }
      ConsentGate.ConsentState.formShown.set(true);
    }
  }
  
  @Override
  public void refresh()
  {
    GamesetActivity localGamesetActivity = (GamesetActivity)this;
    ConsentRequestParameters.Builder localBuilder = new ConsentRequestParameters.Builder();
    localBuilder.に = true;
    ConsentRequestParameters localParameters = new ConsentRequestParameters(localBuilder, null);
    ConsentInformation localInformation = ConsentInfoFactory.getInstance(localGamesetActivity);
    ConsentInfoSuccessListener localConsentInfoSuccessListener = new ConsentInfoSuccessListener(this, localInformation);
    ConsentInfoFailureListener localConsentInfoFailureListener = new ConsentInfoFailureListener(this);
    // The outcome comes back through the two listeners, both built with this activity; updateViews
    // below runs at once, before either can fire.
    localInformation.requestConsentInfoUpdate(localGamesetActivity, localParameters, localConsentInfoSuccessListener, localConsentInfoFailureListener);
    updateViews();
  }
  
  public void initPurchaseFlow()
  {
    startPurchaseFlow();
  }
  
  @Override
  public void onUserCanceled()
  {
    String str = BillingHost.Flags.TAG;
    Context localContext = getApplicationContext();
    Toast.makeText(localContext, getString2(Integer.valueOf(R.string.purchaseCanceled), new Object[0]), 1).show();
    // retryBilling only calls resetBilling, which resets the consent information for this
    // activity.
    retryBilling();
  }
  
  public void onPurchaseDone() {}
  
  /**
   * Writes one key per pack, "json_" plus its publoaderName, into the private "ocos" preferences;
   * each value is the string form of the JSONObject created above, to which the loop adds nothing.
   */
  public final void savePacks(String paramString)
  {
    JSONObject localJSONObject = new JSONObject();
    Iterator<GameEntry> localIterator = this.packs.iterator();
    while (localIterator.hasNext())
    {
      String str1 = localIterator.next().publoaderName;
      String str2 = "json_" + str1;
      SharedPreferences localSharedPreferences = getSharedPreferences("ocos", Context.MODE_PRIVATE);
      if (localSharedPreferences != null)
      {
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        if (localEditor != null)
        {
          localEditor.putString(str2, localJSONObject.toString());
          localEditor.apply();
        }
      }
    }
  }
  
  @Override
  public void setupViews()
  {
    // The loading state is set before the layout is inflated.
    this.loading.setState(1);
    int i = getLayoutId();
    setContentView(i);
    ((ImageView)findViewById(R.id.btnSettingsPage)).setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public final boolean onLongClick(View paramAnonymousView)
      {
        EventBroadcaster.INSTANCE.onEvent(new GameEvent("buttons", Collections.singletonMap("name", "settings_long_click")));
        BaseMainActivity.this.showSettingsPage();
        // Consumed, so the release that ends the long press fires no click as well.
        return true;
      }
    });
    isRemoveAdsPurchased();
    updateViews();
    // j walks viewIds in step with packs, so pack n fills slot n.
    int j = 0;
    Iterator<GameEntry> localIterator = this.packs.iterator();
    while (localIterator.hasNext())
    {
      GameEntry localGameEntry = localIterator.next();
      Pair localPair = this.viewIds.get(j++);
      setTextById(((Integer)localPair.getFirst()).intValue(), localGameEntry.text);
      ImageView localImageView = (ImageView)findViewById(((Integer)localPair.getSecond()).intValue());
      String str = localGameEntry.packageName;
      StringBuilder localStringBuilder = new StringBuilder();
      String str1 = GameIds.keyD;
      // The icon address is GameIds.keyD, a slash, the packageName and ".png"; for packageName
      // "a.b" it ends in "/a.b.png".
      localStringBuilder.append(str1).append("/").append(str).append(".png");
      String str2 = localStringBuilder.toString();
      Uri localUri = Uri.parse(str2);
      // On success ImageLoadCallback binds a GameLauncher to the icon; on failure it only reports
      // the exception, so that icon gets no launcher.
      Picasso.get().load(localUri).into(localImageView, new ImageLoadCallback(this, localImageView));
    }
  }
  
  public void setTextById(int paramInt, String paramString)
  {
    TextView localTextView = (TextView)findViewById(paramInt);
    localTextView.setText(paramString);
  }
  
  @Override
  public void showConsentForm()
  {
    this.runOnUiThread(new ConsentFormLoader(this, (GamesetActivity)this));
  }
  
  public void resetBilling()
  {
    ConsentInfoFactory.getInstance((GamesetActivity)this).reset();
  }
  
  public void retryBilling()
  {
    resetBilling();
  }
  
  @Override
  public void onRefresh()
  {
    // refreshing is cleared before the views are rebuilt.
    refreshing.set(false);
    setupViews();
  }
  
  public void initOnce(String paramString)
  {
    // initPurchaseFlow runs only while queried is false; queried is then set even if billing was
    // null and nothing ran, so no new query happens until onDestroy clears it.
    AtomicBoolean localAtomicBoolean = BillingHost.Flags.queried;
    if (!localAtomicBoolean.get())
    {
      String str = BillingHost.Flags.TAG;
      initPurchaseFlow();
      localAtomicBoolean.set(true);
      return;
    }
    String str1 = BillingHost.Flags.TAG;
  }
  
  public void startPurchaseFlow()
  {
    String str = BillingHost.Flags.TAG;
    BillingManager localBillingManager = BillingHost.Flags.billing;
    if (localBillingManager != null)
    {
      GamesetActivity localGamesetActivity = (GamesetActivity)this;
      // A pair of an int key and an encoded string.
      Pair localPair = localGamesetActivity.getDefaultEntry();
      int i = ((Integer)localPair.getFirst()).intValue();
      String str2 = (String)localPair.getSecond();
      Math.random();
      StringBuilder localStringBuilder = new StringBuilder();
      // Reverses the string, XORs each char with the key, then reverses back; the two reversals
      // cancel, so the net result is each character XORed with the key in its original order.
      String str3 = new StringBuilder(str2).reverse().toString();
      for (int j = 0; j < str3.length(); j++)
      {
        char c = (char)(i ^ str3.charAt(j));
        localStringBuilder.append(c);
      }
      String str4 = localStringBuilder.toString();
      String str5 = new StringBuilder(str4).reverse().toString();
      String str6 = BillingHost.Flags.TAG;
      RefreshTask localPurchaseQueryCallback = new RefreshTask(this);
      // The decoded string goes into a PurchaseQueryTask for "remove_ads" whose callback is a
      // RefreshTask for this activity, and that task is handed to connect.
      PurchaseQueryTask localPurchaseQueryTask = new PurchaseQueryTask(localBillingManager, "remove_ads", str5, localPurchaseQueryCallback);
      localBillingManager.connect(localPurchaseQueryTask);
    }
  }
  
  @Override
  public void onPending()
  {
    String str = BillingHost.Flags.TAG;
    // debug marks a pending purchase: PurchaseClickAction refuses a new purchase while it is set,
    // and recordPurchase or onDestroy clears it.
    BillingHost.Flags.debug.set(true);
  }
  
  public boolean isRemoveAdsPurchased()
  {
    // Reads the flag that recordPurchase sets and onDestroy clears; nothing is read from storage
    // here.
    return BillingHost.Flags.acknowledged.get();
  }
  
  public void recordPurchase(String paramString, long paramLong)
  {
    String str1 = BillingHost.Flags.TAG;
    BillingHost.Flags.enabled.set(false);
    BillingHost.Flags.debug.set(false);
    // Stores the purchase time under "r_a_t" with type code 3.
    AppUtils.putPref(this, "r_a_t", 3, paramLong);
    EventBroadcaster localEventBroadcaster = EventBroadcaster.INSTANCE;
    String str2 = "purchased_" + paramString;
    Map localMap = Collections.singletonMap("name", str2);
    localEventBroadcaster.onEvent(new GameEvent("billing", localMap));
    // acknowledged is set before afterPurchase and onPurchaseDone, so both see ad removal as
    // bought.
    BillingHost.Flags.acknowledged.set(true);
    afterPurchase();
    onPurchaseDone();
  }
  
  @Override
  public boolean isInterstitialShown()
  {
    return false;
  }
  
  public int getLayoutId()
  {
    return R.layout.pack_activity_main;
  }
  
  /**
   * Supplies the config that loadPackStates applies and fetches.
   */
  public abstract RemoteConfigBase createRemoteConfig();
  
  @Override
  @SuppressLint("SetTextI18n")
  public void clearStatus() {}
  
  @Override
  public BaseActivity getActivity()
  {
    return this;
  }
  
  @Override
  public void onError(String paramString) {}
  
  public abstract long getAdExpireTime();
  
  /**
   * Called once in onCreate; only eight entries fit the screen slots.
   */
  public abstract List<GameEntry> createPacks();
  
  public final void updateViews() {}
  
  public abstract FlowStep createFlowStep();
  
  public abstract long getAdCount();
  
  public abstract long getAdPosition();
}
