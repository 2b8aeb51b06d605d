/*
 * Inflates the conversation card layout into this Material card and fills its title, description
 * and image from XML attributes. Both constructors go through init, which inflates the binding
 * before reading attributes, so the views exist when their values are set. In the layout editor
 * preview the attribute step is skipped and only the inflated layout shows. Any attribute left
 * unset keeps the layout's default content.
 */
package com.fenmetor.joshuaandroid.presentation.conversation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.material.card.MaterialCardView;

import v4.Styleables;

import com.ralbelix.translator.databinding.ConversationCardBinding;

public class ConversationCardWidget extends MaterialCardView {

    private ConversationCardBinding binding;

    public ConversationCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ConversationCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the parent attaches the inflated children directly to the card.
        binding = ConversationCardBinding.inflate(LayoutInflater.from(getContext()), this);
        if (isInEditMode()) return;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ConversationCardWidget);

        if (typedArray == null) {
            throw new IllegalArgumentException("No attributes found for ConversationCardWidget");
        }

        try {
            // styleable indices: 0 = description, 1 = image, 2 = title
            int titleText = typedArray.getResourceId(2, -1);
            // getResourceId returns the -1 default when the attribute is absent, so only
            // attributes that are set replace the layout's content.
            if (titleText != -1)
                binding.titleTextView.setText(titleText);

            int descriptionText = typedArray.getResourceId(0, -1);
            if (descriptionText != -1)
                binding.descriptionTextView.setText(descriptionText);

            int imageResource = typedArray.getResourceId(1, -1);
            if (imageResource != -1)
                binding.imageView.setImageResource(imageResource);

        } catch (Exception e) {
            // An exception here skips the remaining setters in the try block, so views after the
            // failing one keep their defaults.
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the TypedArray is always recycled.
            typedArray.recycle();
        }
    }
}
