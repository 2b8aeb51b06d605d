/*
 * Draws a download-state icon: a centered bitmap for each status, plus a progress ring behind the
 * pause or play bitmap while a download is in progress or waiting. Callers set the status with
 * updateDownloadingStatus, which schedules a redraw, and the percentage with updateProgress, which
 * only stores it. onDraw picks the bitmap and drawing path from the current status, and the ring's
 * filled part is computed from the stored progress.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;

public class DownloaderIconView extends View {
  /**
   * Decoded once in init and reused on every draw, so drawing allocates no bitmaps.
   */
  private Bitmap mIconImageNotDownloaded, mIconImagePause, mIconStart, mIconImageCompleted, mIconDone,
          mIconReadyToUpdate, mIconUnzipping;
  /**
   * Read as a percentage by the ring drawing, at 3.6 degrees per unit, so 100 fills the whole
   * circle.
   */
  private int progress = 0;
  private Paint mPaint;
  private DownloadingStatus downloadingStatus = DownloadingStatus.NOT_DOWNLOADED;

  public DownloaderIconView(Context context) {
    super(context);
    init(context);
  }

  public DownloaderIconView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DownloaderIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DownloaderIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Every constructor calls this, so the paint and all icons exist before the first draw.
   */
  public void init(Context context) {
    mPaint = new Paint();

    mIconImageNotDownloaded = BitmapUtils2.resToBitmap(context, R.drawable.ic_file_download_24dp);
    mIconImagePause = BitmapUtils2.resToBitmap(context, R.drawable.ic_pause_24dp);
    mIconStart = BitmapUtils2.resToBitmap(context, R.drawable.ic_play_arrow_24dp);
    mIconImageCompleted = BitmapUtils2.resToBitmap(context, R.drawable.ic_delete_24dp);
    mIconReadyToUpdate = BitmapUtils2.resToBitmap(context, R.drawable.ic_update_24dp);
    mIconUnzipping = BitmapUtils2.resToBitmap(context, R.drawable.ic_zip_file);
    mIconDone = BitmapUtils2.resToBitmap(context, R.drawable.ic_done_24dp);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // IN_PROGRESS shows pause and WAITING shows play, both over the progress ring; every other
    // handled status shows a bitmap alone.
    switch (downloadingStatus) {
      case NOT_DOWNLOADED:
        drawBitmapOnCanvas(canvas, mIconImageNotDownloaded);
        break;
      case IN_PROGRESS:
        drawInProgressIconOnCanvas(canvas, mIconImagePause);
        break;
      case WAITING:
        drawInProgressIconOnCanvas(canvas, mIconStart);
        break;
      case DOWNLOADED:
        drawBitmapOnCanvas(canvas, mIconImageCompleted);
        break;
      case DOWNLOADED_CANT_DELETE:
        drawBitmapOnCanvas(canvas, mIconDone);
        break;
      case READY_TO_UPDATE:
        drawBitmapOnCanvas(canvas, mIconReadyToUpdate);
        break;
      case UNZIPPING:
        drawBitmapOnCanvas(canvas, mIconUnzipping);
        break;
      default:
        throw new IllegalArgumentException("Unknown downloadingStatus: " + downloadingStatus);
    }
  }

  public void updateProgress(int progress) {
    // There is no invalidate here, so the new value appears on the next redraw, such as one caused
    // by updateDownloadingStatus.
    this.progress = progress;
  }

  public void updateDownloadingStatus(DownloadingStatus downloadingStatus) {
    this.downloadingStatus = downloadingStatus;
    invalidate();
  }

  private void drawBitmapOnCanvas(Canvas canvas, Bitmap bitmap) {
    if (canvas == null || bitmap == null) return;
    // Centers the bitmap: a canvas 100 px wide and a bitmap 48 px wide give x = 26, and integer
    // division drops any half pixel.
    canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2,
            (canvas.getHeight() - bitmap.getHeight()) / 2, null);
  }

  private void drawInProgressIconOnCanvas(Canvas canvas) {
    if (canvas == null) return;

    // Progress 25 gives a 90 degree sweep and a 270 degree blank part, which together close the
    // circle.
    double sweepAngle = 3.6 * progress;
    double blankAngle = 360 - sweepAngle;

    // Views taller than 30 px use 90% of their height, so a height of 100 px gives a 90 px ring;
    // shorter views fall back to a fixed 60 px.
    int mDiameter = getHeight() > 30 ? (int) (getHeight() * 0.9) : 60;

    // Centers the ring's bounding square on the canvas; the subtraction and halving are done in
    // integers, so odd differences round toward zero before the float conversion.
    float mLeft = (canvas.getWidth() - mDiameter) / 2;
    float mTop = (canvas.getHeight() - mDiameter) / 2;

    RectF r = new RectF(mLeft,
            mTop, mLeft + mDiameter, mTop + mDiameter);

    // Downloaded progress
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
    mPaint.setStrokeWidth((int) (mDiameter * 0.1));
    // Both arcs are measured from -90 degrees, the top of the circle, and run clockwise; the
    // stroke is 10% of the diameter, for example 9 px for a 90 px ring.
    canvas.drawArc(r, -90, (float) sweepAngle, false, mPaint);

    // Empty progress
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_gray_dark));
    mPaint.setStrokeWidth((int) (mDiameter * 0.1));
    // The gray arc begins where the colored one ends, so the two never overlap.
    canvas.drawArc(r, (float) (-90 + sweepAngle), (float) blankAngle, false, mPaint);
  }

  private void drawInProgressIconOnCanvas(Canvas canvas, Bitmap bitmap) {
    // The ring is drawn first and the bitmap second, so the icon is painted over the ring rather
    // than hidden by it.
    drawInProgressIconOnCanvas(canvas);
    if (canvas == null || bitmap == null) return;

    canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2,
            (canvas.getHeight() - bitmap.getHeight()) / 2, null);
  }
}
