/*
 * Sealed states for an ML Kit model; all but Downloaded are singleton objects.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model

sealed class MlKitModelState {

    object Available : MlKitModelState()

    object Downloading : MlKitModelState()
    object Deleting : MlKitModelState()

    class Downloaded(val isDeletionAllowed : Boolean = true) : MlKitModelState()
}
