/*
 * Maps screen entry points to zero-based indexes into the presenter's slide list.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.slider

enum class PurchaseSliderStartMode(val slidePosition: Int) {
    TRANSLATE_VOICE(0),
    TRANSLATE_IMAGE(1),
    TRANSLATE_OFFLINE(6),
    TRANSLATE_SITE(5),
    TRANSLATE_DOCUMENT(4)
}
