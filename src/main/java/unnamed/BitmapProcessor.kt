/*
 * Crops a bitmap to an optional rectangle, shrinks it so the longer side is at most 2048 px, and
 * rotates it; the input is recycled whenever a new bitmap is produced.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapProcessor(val context: Context, val decoder: CoroutineScopeProvider) {

    suspend fun processInBackground(source: Bitmap) = withContext(Dispatchers.IO, BitmapTask(source, null, 6))

    fun scaleAndRotate(
        source: Bitmap,
        rotationDegrees: Int,
        bounds: CropRect?,
    ): Bitmap {
        // Null bounds mean the whole bitmap is used.
        val rect = bounds ?: CropRect(0, 0, source.width, source.height)

        val width = rect.right - rect.left
        val height = rect.bottom - rect.top

        val maxSize = maxOf(width, height)

        // Downscale so that the longer side is at most 2048 px
        val scale = if (maxSize > 2048) {
            // For a 4096x3000 crop the scale is 0.5, giving 2048x1500 before rotation.
            2048.0f / maxSize
        } else {
            1.0f
        }

        // Nothing to crop, rotate or scale
        if (bounds == null && rotationDegrees % 360 == 0 && scale == 1.0f) {
            return source
        }

        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(rotationDegrees.toFloat())
        }

        val bitmap = Bitmap.createBitmap(
            source,
            rect.left,
            rect.top,
            width,
            height,
            matrix,
            true
        )
        // Skipping recycle when the same instance comes back keeps the result usable; otherwise
        // callers must not touch the source again.
        if (bitmap != source) {
            source.recycle()
        }
        return bitmap
    }
}
