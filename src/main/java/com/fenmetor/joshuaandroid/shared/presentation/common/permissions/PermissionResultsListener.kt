package com.fenmetor.joshuaandroid.shared.presentation.common.permissions

/**
 * Receives the answers of a permission request made through a PermissionHandler.
 */
fun interface PermissionResultsListener {
    /**
     * grantResults pairs with permissions by index. Both are empty when the request was cancelled.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
