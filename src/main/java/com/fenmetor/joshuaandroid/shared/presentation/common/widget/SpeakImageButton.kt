/*
 * Image button that switches between a speak icon and a stop icon. setSpeakState swaps the
 * drawable and re-enables the button; isInProgress reports the current state.
 */
package com.fenmetor.joshuaandroid.shared.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton.SpeakState.IDLE
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton.SpeakState.IN_PROGRESS

class SpeakImageButton : AppCompatImageButton {

    enum class SpeakState { IDLE, IN_PROGRESS }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private var speakState = SpeakState.IDLE

    private fun init() {
        // force is needed because the field already starts at IDLE; without it, the early return
        // would leave no icon set.
        setSpeakState(IDLE, true)
    }

    fun isInProgress() = speakState == IN_PROGRESS

    @JvmOverloads
    fun setSpeakState(speakState: SpeakState, force: Boolean = false) {
        // Setting the same state again is a no-op unless forced.
        if (speakState == this.speakState && !force) {
            return
        }

        this.speakState = speakState
        val drawableId = when(speakState) {
            IDLE -> R.drawable.ic_speak_24dp
            IN_PROGRESS -> R.drawable.ic_stop_24dp
        }

        setImageDrawable(resources.getDrawable(drawableId, context.theme))
        // Re-enabled on every applied change, so a button disabled elsewhere becomes clickable
        // again.
        isEnabled = true
    }
}
