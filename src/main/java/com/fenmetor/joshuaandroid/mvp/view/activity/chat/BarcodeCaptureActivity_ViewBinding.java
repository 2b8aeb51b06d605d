/*
 * Binds the preview, graphic overlay and toolbar of BarcodeCaptureActivity by id from a root view,
 * and clears them on unbind. The overlay is looked up as a raw GraphicOverlay and stored into the
 * field typed for GraphicItem.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.CameraSourcePreview;
import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.GraphicOverlay;

public final class BarcodeCaptureActivity_ViewBinding implements Unbinder {
    private BarcodeCaptureActivity target;

    public BarcodeCaptureActivity_ViewBinding(BarcodeCaptureActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeCaptureActivity_ViewBinding(BarcodeCaptureActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or its view has a different type.
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
        target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BarcodeCaptureActivity target = this.target;
        // Unbinding twice throws instead of passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreview = null;
        target.mGraphicOverlay = null;
        target.mToolbar = null;
    }
}
