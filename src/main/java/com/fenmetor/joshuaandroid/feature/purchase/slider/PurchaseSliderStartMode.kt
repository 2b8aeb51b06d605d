package com.fenmetor.joshuaandroid.feature.purchase.slider

/**
 * Slide positions the purchase slider can start at
 */
enum class PurchaseSliderStartMode(val slidePosition: Int) {
   TRANSLATE_VOICE(0),
   TRANSLATE_IMAGE(1),
   /**
    * Positions index the presenter's slide list, which is not in enum order: offline is slide
    * index 6.
    */
   TRANSLATE_OFFLINE(6),
   /**
    * Slide index 5, the websites slide.
    */
   TRANSLATE_SITE(5),
   TRANSLATE_DOCUMENT(4)
}
