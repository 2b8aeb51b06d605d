// Stand-in for the TourGuide library's tooltip (not served here): it keeps its text and gravity and
// draws nothing.
package tourguide.tourguide

class ToolTip {

    private var mGravity: Int = 0
    private var mDescription: String? = null

    fun getGravity(): Int = mGravity

    fun getDescription(): String? = mDescription

    fun setGravity(gravity: Int): ToolTip {
        mGravity = gravity
        return this
    }

    fun setDescription(description: String?): ToolTip {
        mDescription = description
        return this
    }
}
