@file:JvmName("DialogFragmentExtensions")

package com.fenmetor.joshuaandroid_base_mobile.utils.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils

/**
 * Shows this dialog unless it is already added or the manager has saved its state.
 */
fun DialogFragment.showIfNotAdded(fragmentManager: FragmentManager, tag: String? = null) {
    // Without JvmOverloads, Java callers must pass the tag themselves; null is allowed.
    DialogUtils.showIfNotAdded(this, fragmentManager, tag)
}
