// Stand-in for the TourGuide library's overlay (not served here): it keeps its settings and draws
// nothing.
package tourguide.tourguide

import android.view.View

class Overlay {

    var backgroundColor: Int = 0

    var clickDisabled: Boolean = false
        private set

    private var mOnClickListener: View.OnClickListener? = null

    fun getMOnClickListener(): View.OnClickListener? = mOnClickListener

    fun disableClick(disable: Boolean): Overlay {
        clickDisabled = disable
        return this
    }

    fun setMOnClickListener(listener: View.OnClickListener?): Overlay {
        mOnClickListener = listener
        return this
    }
}
