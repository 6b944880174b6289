package app.ads

import android.content.Intent
import android.net.Uri
import android.view.View

/** What the options page's buttons act on. */
class OptionsState(
    val activity: BaseActivity,
    val appUrl: String,
    val moreAppsKey: String,
    val moreAppsUrl: String
)

/** Home: back to the main page. */
class HomeAction(val state: OptionsState) : View.OnClickListener {
    override fun onClick(v: View?) {
        state.activity.onRefresh()
    }
}

/** Opens the maker's other apps in the store. */
class MoreAppsAction(
    val activity: BaseActivity,
    val moreAppsKey: String,
    val moreAppsUrl: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsUrl + moreAppsKey)), activity)
    }
}

class ShareAction(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.shareApp()
    }
}

/** Opens the app's page in the store, to rate it. */
class RateAction(val activity: BaseActivity, val appUrl: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.openStoreListing(activity, appUrl)
    }
}
