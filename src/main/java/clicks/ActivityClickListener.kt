package clicks

import android.view.View
import app.ads2.RewardDialog
import app.core.TokenManager
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R

/** kind 5: a tap on the toolbar's token counter opens the rewarded-ad dialog. */
class ActivityClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        RewardDialog.showRewardDialog(
            activity,
            activity,
            activity.rewardTokenCoordinator.target as TokenManager,
            activity.auth.currentUser,
            R.string.reward_dialog_message,
        )
    }
}
