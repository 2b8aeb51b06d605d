package com.fenmetor.joshuaandroid.shared.presentation.common.permissions

/**
 * Checks and requests runtime permissions for a screen; the answers of a request reach the
 * permissionResultsListener.
 */
interface PermissionHandler {

    /**
     * Receives the answers of every request made here; null when nobody listens.
     */
    var permissionResultsListener: PermissionResultsListener?

    fun arePermissionsGranted(permissions: Array<String>): Boolean

    /**
     * True when a permission that is not granted would still get an explanation from the system.
     */
    fun atLeastOneDeniedPermanently(permissions: Array<String>): Boolean

    /**
     * The same requestCode comes back with the answers in permissionResultsListener.
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int)

    /**
     * Runs runnable at once when every permission is granted, otherwise requests them.
     */
    fun requestPermissionsOrRun(permissions: Array<String>, requestCode: Int, runnable: Runnable?)
}
