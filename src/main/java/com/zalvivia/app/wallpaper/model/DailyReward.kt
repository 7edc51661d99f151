/*
 * Pairs an event name and three flags with a Reward, all defaulted.
 */
package com.zalvivia.app.wallpaper.model

data class DailyReward(
        val eventName: String = "",
        val claimed: Boolean = false,
        val notified: Boolean = false,
        val resetStreak: Boolean = false,
        val reward: Reward = Reward(),
)
