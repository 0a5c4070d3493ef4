package notification

/** Notification pre-permission dialog, type A. */
class NotificationTypeADialog : NotificationDialog()
