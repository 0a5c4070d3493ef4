package notification

/** Notification pre-permission dialog, type D. */
class NotificationTypeDDialog : NotificationDialog()
