/*
 * Holds the state of a drag that snaps between anchor positions: the settled value, a derived
 * target and closest value, the pixel offset and the velocity. Drag blocks run under a
 * MutatorMutex, and when a block ends, even by cancellation, the value settles on the closest
 * anchor if the offset lies within 0.5 px of it and confirmValueChange accepts it. computeTarget
 * picks the anchor that a released drag should move to from position and velocity, and
 * computeDragOffset clamps a new offset between the anchor bounds. ItemActions bundles an item's
 * title, subtitle and action callbacks.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.util.fastCoerceIn
import kotlin.math.abs

class AnchoredDragState<T : Any>(
    initialValue: T,
    val positionalThreshold: (totalDistance: Float) -> Float,
    val velocityThreshold: () -> Float,
    val animationSpec: AnimationSpec<Float>,
    val confirmValueChange: (newValue: T) -> Boolean
) {
    /**
     * Only one drag block runs at a time; a mutate call with higher or equal priority cancels the
     * running block.
     */
    val mutex = MutatorMutex()

    val draggableState = DragStateDelegate(this)

    var currentValue: T by mutableStateOf(initialValue)

    /**
     * Reads dragTarget while anchoredDragToTarget is running and falls back to currentValue once
     * it clears it.
     */
    val targetValue: T by derivedStateOf { dragTarget ?: currentValue }

    val closestValue: T by derivedStateOf { anchors.closestAnchor(offset.floatValue) ?: currentValue }

    /**
     * NaN until something first writes an offset; computeDragOffset reads NaN as 0 and getOffset
     * throws on it.
     */
    private val offset = mutableFloatStateOf(Float.NaN)

    val velocity = mutableFloatStateOf(0f)

    var dragTarget: T? by mutableStateOf(null)

    var anchors: Anchors<T> by mutableStateOf(Anchors(emptyMap()))

    val dragScope = AnchoredDragScopeImpl(this)

    suspend fun anchoredDrag(
        dragPriority: MutatePriority,
        block: suspend (anchors: Anchors<T>) -> Unit
    ) {
        // The settle step runs even when mutate throws or is cancelled by a stronger drag, so a
        // drag that stopped on an anchor still updates currentValue.
        try {
            mutex.mutate(dragPriority) { block(anchors) }
        } finally {
            // Settle on the closest anchor once the offset is close enough to it.
            val closest = anchors.closestAnchor(offset.floatValue)
            if (closest != null &&
                abs(offset.floatValue - anchors.positionOf(closest)) <= 0.5f &&
                confirmValueChange(closest)
            ) {
                currentValue = closest
            }
        }
    }

    suspend fun anchoredDragToTarget(
        targetValue: T,
        dragPriority: MutatePriority,
        block: suspend (anchors: Anchors<T>, targetValue: T) -> Unit
    ) {
        // A target that is not among the anchors is applied directly, with no block run and no
        // confirmValueChange call.
        if (anchors.anchorMap.containsKey(targetValue)) {
            try {
                mutex.mutate(dragPriority) {
                    dragTarget = targetValue
                    block(anchors, targetValue)
                }
            } finally {
                // Cleared before settling so that targetValue goes back to following currentValue.
                dragTarget = null
                val closest = anchors.closestAnchor(offset.floatValue)
                if (closest != null &&
                    abs(offset.floatValue - anchors.positionOf(closest)) <= 0.5f &&
                    confirmValueChange(closest)
                ) {
                    currentValue = closest
                }
            }
        } else {
            currentValue = targetValue
        }
    }

    /**
     * Returns current unchanged when the drag sits exactly on the current anchor or that anchor
     * has no position (NaN); otherwise the direction comes from comparing position with the
     * current anchor.
     */
    fun computeTarget(position: Float, velocity: Float, current: T): T {
        val currentAnchors = anchors
        val currentAnchorPosition = currentAnchors.positionOf(current)
        val velocityThresholdPx = velocityThreshold()
        if (currentAnchorPosition != position && !currentAnchorPosition.isNaN()) {
            if (currentAnchorPosition < position) {
                // A fast enough fling in the positive direction skips the distance test; the !!
                // throws if no anchor is found that way.
                if (velocity >= velocityThresholdPx) {
                    return currentAnchors.nextAnchor(position, true)!!
                }
                val upper = currentAnchors.nextAnchor(position, true)!!
                val distance = abs(currentAnchors.positionOf(upper) - currentAnchorPosition)
                // Example: anchors 0 and 100, current 0, position 60, threshold half the distance
                // gives 50, and 60 is not below 50, so upper is returned.
                if (!(position < abs(abs(positionalThreshold(distance)) + currentAnchorPosition))) {
                    return upper
                }
            } else {
                if (velocity <= -velocityThresholdPx) {
                    return currentAnchors.nextAnchor(position, false)!!
                }
                val lower = currentAnchors.nextAnchor(position, false)!!
                val distance = abs(currentAnchorPosition - currentAnchors.positionOf(lower))
                val threshold = abs(currentAnchorPosition - abs(positionalThreshold(distance)))
                // Example: current 100, lower 0, position 40, threshold 50 gives abs(100 - 50) =
                // 50; 40 is not above 50, so lower is returned.
                val reached = if (position < 0f) !(abs(position) < threshold) else !(position > threshold)
                if (reached) {
                    return lower
                }
            }
        }
        return current
    }

    /**
     * Example: offset 90, delta 30 and anchors at 0 and 100 give 120, clamped to 100.
     */
    fun computeDragOffset(delta: Float): Float {
        val currentOffset = if (offset.floatValue.isNaN()) 0f else offset.floatValue
        val updatedOffset = currentOffset + delta
        val minAnchor = anchors.minPosition()
        val maxAnchor = anchors.anchorMap.values.maxOrNull() ?: Float.NaN
        return updatedOffset.fastCoerceIn(minimumValue = minAnchor, maximumValue = maxAnchor)
    }

    /**
     * Throws IllegalStateException until an offset has been written.
     */
    fun getOffset(): Float {
        check(!offset.floatValue.isNaN()) {
            "The offset was read before being initialized. Did you access " +
                    "the offset in a phase before layout, like effects or composition?"
        }
        return offset.floatValue
    }
}

/**
 * onDismiss defaults to a callback that does nothing, and extras defaults to null.
 */
class ItemActions(
    val title: String,
    val subtitle: String,
    val onOpen: Function1<*, *>,
    val onCopy: Function1<*, *>,
    val onShare: Function1<*, *>,
    val onDelete: Function1<*, *>,
    val onMove: Function2<*, *, *>,
    val onEdit: Function1<*, *>,
    val onFavorite: Function1<*, *>,
    val onRename: Function1<*, *>,
    val onSelect: Function1<*, *>,
    val onDismiss: Function1<*, *> = { _: Any? -> },
    val extras: ActionExtras? = null
)
