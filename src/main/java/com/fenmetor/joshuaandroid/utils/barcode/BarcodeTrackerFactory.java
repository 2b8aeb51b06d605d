package com.fenmetor.joshuaandroid.utils.barcode;

import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes a tracker for each barcode the detector finds: the barcode gets a graphic on the overlay
 * while it is in view.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<GraphicItem> mGraphicOverlay;

    public BarcodeTrackerFactory(GraphicOverlay<GraphicItem> graphicOverlay) {
        mGraphicOverlay = graphicOverlay;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Each tracked barcode gets its own graphic, so several barcodes draw independently.
        return new GraphicTracker(mGraphicOverlay, new GraphicItem(mGraphicOverlay));
    }

    /**
     * Shows, moves and removes one barcode's graphic.
     */
    static class GraphicTracker extends Tracker<Barcode> {
        private final GraphicOverlay<GraphicItem> mOverlay;
        private final GraphicItem mGraphic;

        GraphicTracker(GraphicOverlay<GraphicItem> overlay, GraphicItem graphic) {
            mOverlay = overlay;
            mGraphic = graphic;
        }

        @Override
        public void onNewItem(int id, Barcode item) {
            // The graphic gets its data here but joins the overlay only in onUpdate.
            mGraphic.updateItem(item);
        }

        @Override
        public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
            // The graphic is added on every update, so one removed by onMissing comes back when
            // the barcode is seen again.
            mOverlay.add(mGraphic);
            mGraphic.updateItem(item);
        }

        /**
         * Out of view for now (it may come back): the graphic is hidden.
         */
        @Override
        public void onMissing(Detector.Detections<Barcode> detections) {
            mOverlay.remove(mGraphic);
        }

        @Override
        public void onDone() {
            // Tracking of this barcode has ended for good, so its graphic is removed.
            mOverlay.remove(mGraphic);
        }
    }
}
