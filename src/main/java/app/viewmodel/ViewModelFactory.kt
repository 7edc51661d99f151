/*
 * Creates either a ConfigViewModel or a TokenViewModel from the DAO passed to the factory. The
 * public constructor used fixes kind, and create checks the requested class against that kind.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.dao.ConfigDao
import app.dao.TokenDao

/**
 * The private constructor keeps kind and the DAO's type in step, which makes the casts in create
 * hold.
 */
class ViewModelFactory private constructor(
    val kind: Int,
    val dao: Any
) : ViewModelProvider.Factory {

    // 0 = config, 1 = token
    constructor(configDao: ConfigDao) : this(0, configDao)
    constructor(tokenDao: TokenDao) : this(1, tokenDao)

    /**
     * Requesting a class that the current kind does not build throws IllegalArgumentException. Any
     * kind other than 0 is handled as token.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> {
                if (!modelClass.isAssignableFrom(ConfigViewModel::class.java))
                    throw IllegalArgumentException("Unknown ViewModel class")
                ConfigViewModel(dao as ConfigDao) as T
            }

            else -> {
                if (!modelClass.isAssignableFrom(TokenViewModel::class.java))
                    throw IllegalArgumentException("Unknown ViewModel class")
                TokenViewModel(dao as TokenDao) as T
            }
        }
    }

}
