/*
 * Draws one status icon for a downloadable language, centred in the view. onDraw picks a bitmap
 * from the current DownloadingStatus, and IN_PROGRESS and WAITING also draw a two-colour ring
 * whose coloured part grows with progress, with a pause or play icon in the middle.
 * updateDownloadingStatus redraws at once, while updateProgress only stores the value, so a new
 * progress shows on the next redraw.
 */
package com.fenmetor.joshuaandroid.presentation.settings.offline.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.a_2;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid.utils.l_2;

public class DownloaderIconView extends View {

    private Paint mPaint;

    /**
     * Multiplied by 3.6 to get the arc angle, so 50 gives 180 degrees and 100 gives the full
     * circle.
     */
    private int progress = 0;
    /**
     * Starts as NOT_DOWNLOADED, so a new view shows the download icon until a status is set.
     */
    private DownloadingStatus downloadingStatus = DownloadingStatus.NOT_DOWNLOADED;

    private Bitmap mIconImageNotDownloaded;//кнопка предварительной загрузки, до скачивания
    private Bitmap mIconImagePause;// пауза, во время скачивания
    private Bitmap mIconStart;//кнопка старта скачивания
    private Bitmap mIconImageCompleted;// удалить, стоит после скачивания
    /**
     * Icons for READY_TO_UPDATE, UNZIPPING and DOWNLOADED_CANT_DELETE, which are drawn alone
     * without the ring.
     */
    private Bitmap mIconReadyToUpdate;
    private Bitmap mIconUnzipping;
    private Bitmap mIconDone;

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

    @TargetApi(21)
    public DownloaderIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }

    /**
     * Every constructor calls this, so all seven bitmaps are loaded once per view and onDraw only
     * has to draw them.
     */
    public void init(Context context) {
        mPaint = new Paint();
        mIconImageNotDownloaded = l_2.resToBitmap(context, R.drawable.ic_file_download_24dp);
        mIconImagePause = l_2.resToBitmap(context, R.drawable.ic_pause_24dp);
        mIconStart = l_2.resToBitmap(context, R.drawable.ic_play_arrow_24dp);
        mIconImageCompleted = l_2.resToBitmap(context, R.drawable.ic_delete_24dp);
        mIconReadyToUpdate = l_2.resToBitmap(context, R.drawable.ic_update_24dp);
        mIconUnzipping = l_2.resToBitmap(context, R.drawable.ic_zip_file);
        mIconDone = l_2.resToBitmap(context, R.drawable.ic_done_24dp);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A status with no case here throws, so a new DownloadingStatus value needs its own
        // branch.
        switch (downloadingStatus) {
            case NOT_DOWNLOADED:
                drawBitmapOnCanvas(canvas, mIconImageNotDownloaded);
                break;
            case DOWNLOADED:
                drawBitmapOnCanvas(canvas, mIconImageCompleted);
                break;
            case IN_PROGRESS:
                drawInProgressIconOnCanvas(canvas, mIconImagePause);
                break;
            case WAITING:
                drawInProgressIconOnCanvas(canvas, mIconStart);
                break;
            case READY_TO_UPDATE:
                drawBitmapOnCanvas(canvas, mIconReadyToUpdate);
                break;
            case UNZIPPING:
                drawBitmapOnCanvas(canvas, mIconUnzipping);
                break;
            case DOWNLOADED_CANT_DELETE:
                drawBitmapOnCanvas(canvas, mIconDone);
                break;
            default:
                throw new IllegalArgumentException("Unknown downloadingStatus: " + downloadingStatus);
        }
    }

    private void drawInProgressIconOnCanvas(Canvas canvas, Bitmap stateIcon) {
        drawInProgressIconOnCanvas(canvas);

        if (canvas != null && stateIcon != null) {
            canvas.drawBitmap(stateIcon
                    , (canvas.getWidth() - stateIcon.getWidth()) / 2
                    , (canvas.getHeight() - stateIcon.getHeight()) / 2
                    , null);
        }
    }

    private void drawInProgressIconOnCanvas(Canvas canvas) {

        if (canvas == null) {
            return;
        }

        // Worked example: progress 25 gives positionAngle 90 and zeroAngle 270, so the primary arc
        // starts at -90 (twelve o'clock) and sweeps 90 degrees clockwise, and the gray arc covers
        // the remaining 270.
        final double positionAngle = progress * 3.6;
        final double zeroAngle = 360 - positionAngle;
        final int circledDiameter;

        // Views taller than 30 px get a ring 90% of their height, so 100 px gives 90; shorter
        // views fall back to a fixed 60 px.
        if (this.getHeight() > 30) {
            circledDiameter = (int) (this.getHeight() * 0.9);
        } else {
            circledDiameter = 60;
        }

        // Integer division centres the square: a 100 px canvas with diameter 90 gives left 5 and
        // right 95.
        final RectF rectF = new RectF(
                (canvas.getWidth() - circledDiameter) / 2,
                (canvas.getHeight() - circledDiameter) / 2,
                (canvas.getWidth() - circledDiameter) / 2 + circledDiameter,
                (canvas.getHeight() - circledDiameter) / 2 + circledDiameter);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(a_2.getColor(getContext(), R.color.color_primary));
        // The stroke is 10% of the diameter, so 90 gives 9 px, and half of it lies outside the
        // rect's edge.
        mPaint.setStrokeWidth((int) (circledDiameter * 0.1));
        canvas.drawArc(rectF, -90, (float) positionAngle, false, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(a_2.getColor(getContext(), R.color.color_gray_dark));
        mPaint.setStrokeWidth((int) (circledDiameter * 0.1));
        canvas.drawArc(rectF, (float) (-90 + positionAngle), (float) (zeroAngle), false, mPaint);
    }

    private void drawBitmapOnCanvas(Canvas canvas, Bitmap stateIcon) {
        // A null canvas or icon draws nothing; otherwise the icon is centred, so a 48 px icon on a
        // 72 px canvas lands at 12, 12.
        if (canvas != null && stateIcon != null) {
            canvas.drawBitmap(stateIcon
                    , (canvas.getWidth() - stateIcon.getWidth()) / 2
                    , (canvas.getHeight() - stateIcon.getHeight()) / 2
                    , null);
        }
    }

    public void updateDownloadingStatus(DownloadingStatus downloadingStatus) {
        this.downloadingStatus = downloadingStatus;
        invalidate();
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }

}
