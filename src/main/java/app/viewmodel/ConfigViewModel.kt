package app.viewmodel

import androidx.lifecycle.ViewModel

import app.dao.ConfigDao

/**
 * Exposes the DAO's HD collection check to the UI.
 */
class ConfigViewModel(val db: ConfigDao) : ViewModel() {

    fun observeHdCollection() = db.checkHdCollection()

}
