/*
 * Builds and disposes of TourGuide onboarding overlays for an activity. getTourGuide makes a
 * click-technique guide whose overlay passes taps to the caller's listener and is tinted with the
 * app's overlay color. getTooltip supplies a tooltip whose text comes from a string resource.
 * cleanUpTourGuide tears a guide down afterward.
 */
package com.fenmetor.joshuaandroid.utils.onboarding

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralbelix.translator.R
import tourguide.tourguide.ToolTip
import tourguide.tourguide.TourGuide

private const val TAG = "TourGuideUtils"

fun cleanUpTourGuide(guide : TourGuide? ) {
    guide?.run {
        // A null guide does nothing, and any exception thrown by cleanUp is swallowed by
        // runCatching.
        kotlin.runCatching { cleanUp() }
    }
}

fun getTourGuide(activity: Activity, onOverlayClickListener: View.OnClickListener): TourGuide {
    return TourGuide.create(activity) {
        setTechnique(TourGuide.Technique.CLICK)
        overlay {
            disableClick(false)
            setMOnClickListener(onOverlayClickListener)
            backgroundColor = ContextCompat.getColor(
                    activity,
                    R.color.overlay_color
            )
        }
        pointer {}
    }
}

@JvmOverloads
fun getTooltip(activity: Activity, @StringRes descriptionRes: Int, gravity: Int = Gravity.CENTER): ToolTip {
    return ToolTip()
            .setGravity(gravity)
            .setDescription(activity.getString(descriptionRes))
}
