/*
 * Holds an amount and a URL string, defaulting to zero and empty.
 */
package com.zalvivia.app.wallpaper.model

data class Reward(
        val amount: Long = 0,
        val rewardTableUrl: String = "",
)
