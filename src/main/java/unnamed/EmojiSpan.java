/*
 * Draws one emoji glyph as a text replacement span, sized from that glyph's metadata table.
 * getSize reads the paint's font height, derives scaleFactor and spanWidth from the glyph's stored
 * height and width, and copies the font metrics to the caller. draw relies on the spanWidth left
 * by the last getSize call for the background box. It merges the text's other character styles
 * into a cached paint, then draws the glyph's two chars in the repository's typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    /**
     * Supplies the glyph id and the repository holding the chars and typeface used by draw, plus
     * the metadata read by getSize.
     */
    public final KeyProvider rasterizer;
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Width in pixels from the last getSize call; -1 until getSize has run.
     */
    public short spanWidth;
    /**
     * Reused across draw calls so that styled text does not allocate a new TextPaint per frame.
     */
    public TextPaint cachedTextPaint;
    public float scaleFactor;

    public EmojiSpan(KeyProvider paramKeyProvider) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.spanWidth = (short)-1;
        this.scaleFactor = 1.0f;
        Checks.notNull("rasterizer cannot be null",paramKeyProvider);
        this.rasterizer = paramKeyProvider;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint iteratedPaint = null;
        if (charSequence instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class);

            // A fresh paint is only needed when some other CharacterStyle overlaps the range; if
            // this span is the only one, the caller's paint is used directly when it is a
            // TextPaint.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                // Initialize cached paint if needed
                TextPaint adjustedPaint = this.cachedTextPaint;
                if (adjustedPaint == null) {
                    adjustedPaint = new TextPaint();
                    this.cachedTextPaint = adjustedPaint;
                }
                // Copying the caller's paint first means the span styles below change only the
                // cached copy, never the caller's paint.
                adjustedPaint.set(paint);

                // Apply all non-MetricAffectingSpan spans
                for (int i = 0; i < spans.length; ++i) {
                    CharacterStyle iteratedSpan = spans[i];
                    // Only styles that do not affect metrics are applied, so color-like styling
                    // reaches the glyph while its size stays as getSize measured it.
                    if (!(iteratedSpan instanceof MetricAffectingSpan)) {
                        iteratedSpan.updateDrawState(adjustedPaint);
                    }
                }
                iteratedPaint = adjustedPaint;
            } else if (paint instanceof TextPaint) {
                iteratedPaint = (TextPaint) paint;
            }
        } else if (paint instanceof TextPaint) {
            iteratedPaint = (TextPaint) paint;
        }

        // The background box spans spanWidth pixels from x and the full top to bottom line height.
        if (iteratedPaint != null && iteratedPaint.bgColor != 0) {
            float right = (float)this.spanWidth + x;
            int spanColor = iteratedPaint.getColor();
            Paint.Style paintStyle = iteratedPaint.getStyle();
            iteratedPaint.setColor(iteratedPaint.bgColor);
            iteratedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float)top, right, (float)bottom, iteratedPaint);
            // Style and then color are put back so that the glyph itself is drawn with the
            // foreground settings.
            iteratedPaint.setStyle(paintStyle);

            // Restore original foreground color
            iteratedPaint.setColor(spanColor);
        }

        EmojiRegistry.get().getClass();

        float y2 = (float)y;
        // With a plain Paint and no overlapping styles there is no TextPaint, so the caller's own
        // paint is used.
        Paint paintParam = iteratedPaint != null ? iteratedPaint : paint;

        WorkerTask repository = this.rasterizer.repository;
        Typeface newTypeface = (Typeface) repository.typeface;
        Typeface originalTypeFace = paintParam.getTypeface();
        paintParam.setTypeface(newTypeface);
        // Each glyph takes two chars in the shared array, so id 3 draws chars 6 and 7.
        int index = rasterizer.id * 2;
        // Draw the text with the specified parameters
        canvas.drawText((char[]) repository.chars, index, 2, x, y2, paintParam);
        // The typeface is restored because paintParam may be the caller's own paint.
        paintParam.setTypeface(originalTypeFace);

    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsD) {
        Paint.FontMetricsInt fontMetrics = this.fontMetrics;

        // Obtain and store font metrics
        paint.getFontMetricsInt(fontMetrics);
        // The line height comes from the current paint, for example ascent -40 and descent 10 give
        // 50.
        float fontMetricsSum = (float)  Math.abs(fontMetrics.descent - fontMetrics.ascent);
        float scaleBase = 1.0f;
        float scaledValue = scaleBase * fontMetricsSum;

        KeyProvider keyProvider = this.rasterizer;
        MetadataTable heightTable = keyProvider.metadata();
        int heightOffset = heightTable.offsetOf(14);
        // scaleFactor is the line height divided by the glyph's stored height from metadata field
        // 14; 50 over a stored 100 gives 0.5.
        this.scaleFactor = scaledValue / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);

        MetadataTable typefaceNative = keyProvider.metadata();
        int index = typefaceNative.offsetOf(14);
        if (index != 0) {
            ((ByteBuffer) typefaceNative.buffer).getShort(index + typefaceNative.position);
        }

        typefaceNative = keyProvider.metadata();
        index = typefaceNative.offsetOf(12);
        short rawWidth = index != 0 ? ((ByteBuffer) typefaceNative.buffer).getShort(index + typefaceNative.position) : (short) 0;
        // The stored width from field 12 is scaled and truncated, so 136 times 0.5 gives a
        // spanWidth of 68.
        float absWidth = (float)rawWidth * this.scaleFactor;
        short _spanWidth = (short) ((int) absWidth);
        this.spanWidth = _spanWidth;

        // Copy the measured metrics to the caller
        if (fontMetricsD != null) {
            fontMetricsD.ascent = fontMetrics.ascent;
            fontMetricsD.descent = fontMetrics.descent;
            fontMetricsD.top = fontMetrics.top;
            fontMetricsD.bottom = fontMetrics.bottom;
        }

        int emojiWidth = (int) _spanWidth;
        return emojiWidth;
    }
}
