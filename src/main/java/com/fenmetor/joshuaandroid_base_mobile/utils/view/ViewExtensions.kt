@file:JvmName("ViewExtensions")

package com.fenmetor.joshuaandroid_base_mobile.utils.view

import android.view.View

/**
 * Shows the view (VISIBLE) or removes it from the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
