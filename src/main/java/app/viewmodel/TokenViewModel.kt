/*
 * Exposes TokenDao's count of tokens in the "valid" state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.dao.TokenDao

class TokenViewModel(tokenDao: TokenDao) : ViewModel() {

    val validTokenCount = tokenDao.countTokensByState("valid")

}
