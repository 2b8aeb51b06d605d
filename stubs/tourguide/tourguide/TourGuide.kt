// Stand-in for the TourGuide library (com.github.worker8:tourguide, not served here): it keeps
// what the app sets up (technique, overlay, tooltip, target view) and draws nothing.
package tourguide.tourguide

import android.app.Activity
import android.view.View

/**
 * A guide that would dim the screen (overlay) and point at one view with a tooltip; this stand-in
 * only records the set-up.
 */
class TourGuide private constructor(val activity: Activity) {

    enum class Technique { CLICK }

    private var mTechnique: Technique? = null

    fun getTechnique(): Technique? = mTechnique

    var overlay: Overlay? = null
        private set
    var pointer: Pointer? = null
        private set
    private var mToolTip: ToolTip? = null

    fun getToolTip(): ToolTip? = mToolTip

    /** The view the guide is shown on; null before playOn and after cleanUp. */
    var targetView: View? = null
        private set

    fun setTechnique(technique: Technique): TourGuide {
        mTechnique = technique
        return this
    }

    fun overlay(block: Overlay.() -> Unit): TourGuide {
        overlay = Overlay().apply(block)
        return this
    }

    fun pointer(block: Pointer.() -> Unit): TourGuide {
        pointer = Pointer().apply(block)
        return this
    }

    fun setToolTip(toolTip: ToolTip): TourGuide {
        mToolTip = toolTip
        return this
    }

    fun playOn(view: View): TourGuide {
        targetView = view
        return this
    }

    fun cleanUp() {
        targetView = null
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, block: TourGuide.() -> Unit): TourGuide =
            TourGuide(activity).apply(block)
    }
}
