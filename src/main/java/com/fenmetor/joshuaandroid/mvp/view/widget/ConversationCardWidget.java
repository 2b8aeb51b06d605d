/*
 * Builds a Material card holding a title, a description and an image, each optionally set from XML
 * attributes. Construction inflates the card layout into the card itself, binds the three child
 * views through ButterKnife (which uses the companion binding class), then reads the attributes
 * and copies any text or image resources into those views. In layout preview, init stops after
 * inflation, so the bound fields stay null there.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.ralbelix.translator.R;

public class ConversationCardWidget extends MaterialCardView {
    @BindView(R.id.title_text_view)
    TextView mTitleTextView;

    @BindView(R.id.description_text_view)
    TextView mDescriptionTextView;

    @BindView(R.id.imageView)
    ImageView mImageView;

    /**
     * Both constructors take an AttributeSet and go through init, so attribute values are applied
     * however the card is created.
     */
    public ConversationCardWidget(Context _context, @Nullable AttributeSet _attrs) {
        super(_context, _attrs);
        init(_context, _attrs);
    }

    public ConversationCardWidget(Context context, @Nullable AttributeSet _attrs, int _defStyleAttr) {
        super(context, _attrs, _defStyleAttr);
        init(context, _attrs);
    }

    /**
     * Order matters: the layout must be inflated before binding, because the binder looks up the
     * child views by id and fails if one is missing, and initAttrs needs the bound fields.
     */
    private void init(Context _context, @Nullable AttributeSet _attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_card_layout, this, true);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, this);
        initAttrs(_context, _attrs);
    }

    private void initAttrs(Context _context, @Nullable AttributeSet _attrs) {
        // Each slot is read as a resource id, with -1 meaning unset, so a missing attribute leaves
        // the layout's own text or image in place; for example, if only the slot read into
        // titleTextId is given, only the title changes.
        TypedArray attributes = _context.obtainStyledAttributes(_attrs, R.styleable.ConversationCardWidget);
        if (null == attributes) throw new IllegalArgumentException("No attributes found for ConversationCardWidget");
        // Any failure while setting the views is printed and swallowed, and recycle in finally
        // returns the TypedArray in every case.
        try {
            int titleTextId = attributes.getResourceId(2, -1);
            if (titleTextId != -1) mTitleTextView.setText(titleTextId);

            int descriptionTextId = attributes.getResourceId(0, -1);
            if (descriptionTextId != -1) mDescriptionTextView.setText(descriptionTextId);

            int imageResId = attributes.getResourceId(1, -1);
            if (imageResId != -1) mImageView.setImageResource(imageResId);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            attributes.recycle();
        }
    }
}
