package notifications

/** AlarmNotificationV1's notifications, chosen from the wallpaper events; the name is logged as the achievement. */
enum class NotificationType(val payload: NotificationPayload) {
    /** No wallpaper set yet. */
    NOTIFICATION_1(NotificationPayload("Your new wallpaper is waiting", "Pick a wallpaper for your screen", "Browse the collections and set your first wallpaper in one tap.")),
    /** Wallpapers set, but the wallpaper changer never ran. */
    NOTIFICATION_2(NotificationPayload("Let your wallpaper change itself", "Try the wallpaper changer", "Choose a few favourites and the wallpaper changer rotates them on your screen.")),
    /** Both in use, every other day. */
    NOTIFICATION_3(NotificationPayload("New wallpapers today", "See what is new in the collections", "Fresh wallpapers have arrived. Open the app to see them."))
}
