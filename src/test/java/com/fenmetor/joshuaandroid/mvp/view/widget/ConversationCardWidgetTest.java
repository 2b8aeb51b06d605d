package com.fenmetor.joshuaandroid.mvp.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;

import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationCardWidgetTest {

    @Test
    public void showsTheTitleDescriptionAndImageItsAttributesName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The card takes this activity as its context, so the app theme is set first for its
        // styled attributes to resolve.
        activity.setTheme(R.style.AppTheme);
        // The values are resource references, so the check is that the card resolves them rather
        // than showing the raw reference.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardTitle, "@string/state_connected")
                .addAttribute(R.attr.cardDescription, "@string/state_listen")
                .addAttribute(R.attr.cardImage, "@color/color_primary")
                .build();

        ConversationCardWidget card = new ConversationCardWidget(activity, attrs);

        assertEquals(activity.getString(R.string.state_connected), card.mTitleTextView.getText().toString());
        assertEquals(activity.getString(R.string.state_listen), card.mDescriptionTextView.getText().toString());
        // A color resource works as a drawable, so only the presence of an image is checked.
        assertNotNull(card.mImageView.getDrawable());
    }
}
