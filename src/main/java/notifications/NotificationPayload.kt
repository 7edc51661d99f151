package notifications

/** What a notification shows: AlarmNotification reads it from the NEXT_NOTIFICATION row's JSON. */
class NotificationPayload(val title: String, val text: String, val bigText: String?)
