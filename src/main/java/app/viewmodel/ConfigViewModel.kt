package app.viewmodel

import androidx.lifecycle.ViewModel

import app.dao.ConfigDao

/**
 * Exposes the DAO's HD collection check to the UI.
 */
class ConfigViewModel(val configDao: ConfigDao) : ViewModel() {

    fun observeHdCollection() = configDao.checkHdCollection()

    /** The stored HD collection row; null while no server config is stored. */
    val config = observeHdCollection()

    val hdExtensions get() = config.value?.data

}
