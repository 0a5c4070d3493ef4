package handlers

import androidx.core.app.ActivityCompat

/** MainActivity receives the results of its runtime permission requests (codes 123 and 345). */
typealias PermissionResultHandler = ActivityCompat.OnRequestPermissionsResultCallback
