/*
 * Connects HeadTranslatorActivity's view fields and click methods to its layout, and undoes that
 * link. The constructor looks up each view by id under the root, which is the window's decor view
 * when only the activity is given, and stores it in the activity's field. For the record, left,
 * right and info views it installs a DebouncingOnClickListener that calls the matching activity
 * method. Those four views are also kept here so unbind can remove their listeners after clearing
 * every field.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.skyfishjy.library.RippleBackground;

public class HeadTranslatorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private HeadTranslatorActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners.
     */
    private View recordButtonView;

    private View leftLangButtonView;

    private View rightLangButtonView;

    private View infoIconView;

    @UiThread
    public HeadTranslatorActivity_ViewBinding(HeadTranslatorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeadTranslatorActivity_ViewBinding(final HeadTranslatorActivity target, View source) {
        this.target = target;

        View view;
        target.mFromLanguageImageView = Utils.findRequiredViewAsType(source, R.id.from_language_button, "field 'mFromLanguageImageView'", ImageView.class);
        target.mToLanguageImageView = Utils.findRequiredViewAsType(source, R.id.to_language_button, "field 'mToLanguageImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.record_image_button, "field 'mRecordButton' and method 'recognitionClick'");
        target.mRecordButton = Utils.castView(view, R.id.record_image_button, "field 'mRecordButton'", ImageButton.class);
        recordButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap calls
        // recognitionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recognitionClick();
            }
        });
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftLangButton' and method 'selectLeftLangClick'");
        target.mLeftLangButton = Utils.castView(view, R.id.btn_left, "field 'mLeftLangButton'", TextView.class);
        leftLangButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLeftLangClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightLangButton' and method 'selectRightLangClick'");
        target.mRightLangButton = Utils.castView(view, R.id.btn_right, "field 'mRightLangButton'", TextView.class);
        rightLangButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRightLangClick();
            }
        });
        target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'mAdFrameLayout'", FrameLayout.class);
        target.mHowToUseHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_how_to_use_hint, "field 'mHowToUseHintTextView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mRecyclerView'", RecyclerView.class);
        target.mMobilePhoneImageView = Utils.findRequiredViewAsType(source, R.id.mobile_phone_image_view, "field 'mMobilePhoneImageView'", ImageView.class);
        target.mHeadPhonesImageView = Utils.findRequiredViewAsType(source, R.id.headphones_image_view, "field 'mHeadPhonesImageView'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecordRippleBackground = Utils.findRequiredViewAsType(source, R.id.record_button_ripple_background, "field 'mRecordRippleBackground'", RippleBackground.class);
        // The info icon has only a click method and no field, so it is looked up but not stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.toolbar_info_icon, "method 'infoClick'");
        infoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.infoClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is cleared first. All view fields
     * and listeners are then released, so the activity and these views no longer reference each
     * other.
     */
    @Override
    @CallSuper
    public void unbind() {
        HeadTranslatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFromLanguageImageView = null;
        target.mToLanguageImageView = null;
        target.mRecordButton = null;
        target.mErrorTextView = null;
        target.mLeftLangButton = null;
        target.mRightLangButton = null;
        target.mAdFrameLayout = null;
        target.mHowToUseHintTextView = null;
        target.mRecyclerView = null;
        target.mMobilePhoneImageView = null;
        target.mHeadPhonesImageView = null;
        target.mToolbar = null;
        target.mRecordRippleBackground = null;

        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
        leftLangButtonView.setOnClickListener(null);
        leftLangButtonView = null;
        rightLangButtonView.setOnClickListener(null);
        rightLangButtonView = null;
        infoIconView.setOnClickListener(null);
        infoIconView = null;
    }
}
