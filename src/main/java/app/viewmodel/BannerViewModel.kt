package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/** Whether the bottom banner shows: Remote Config gives it a unit and enables it. */
class BannerViewModel : ViewModel() {
    val banner: LiveData<Boolean> = ConfigLoader.configLiveData
}
