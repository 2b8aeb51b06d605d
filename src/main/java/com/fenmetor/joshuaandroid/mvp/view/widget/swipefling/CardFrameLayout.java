/*
 * Inflates a two-sided card layout into itself, binds its front and back faces with their text and
 * position labels, and fills them from a UiCard: the word on the front, the translation on the
 * back and the same position label on both. flipCard animates between the two faces. Its direction
 * depends on which face is currently hidden.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget.swipefling;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.feature.more.cards.learning.UiCard;

public class CardFrameLayout extends FrameLayout {

    @BindView(R.id.fl_card_front) View mCardFrontLayout;
    @BindView(R.id.fl_card_back) View mCardBackLayout;
    @BindView(R.id.tv_front_text) TextView mTVFrontText;
    @BindView(R.id.tv_back_text) TextView mTVBackText;
    @BindView(R.id.back_position_text_view) TextView mBackPositionTextView;
    @BindView(R.id.front_position_text_view) TextView mFrontPositionTextView;

    private UiCard mUiCard;

    public CardFrameLayout(Context context) {
        this(context, null);
    }

    public CardFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor skips inflation and binding, so the bound fields stay null there.
        if (isInEditMode())
            return;

        LayoutInflater.from(getContext()).inflate(R.layout.layout_cards, this, true);
        // Binding must follow inflate, because the views are looked up in the tree that was just
        // attached to this layout.
        ButterKnife.bind(this, this);

        // With clipping off, children may draw beyond this view's padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);

        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setClipToOutline(false);

    }

    public synchronized void flipCard() {
        FlipAnimation flipAnimation = new FlipAnimation(mCardFrontLayout, mCardBackLayout);

        // A GONE front means the back face is showing, so the animation is reversed; otherwise it
        // runs forward.
        if (mCardFrontLayout.getVisibility() == GONE)
            flipAnimation.reverse();

        startAnimation(flipAnimation);
    }

    public UiCard getUiCard() {
        return mUiCard;
    }

    public boolean isFrontVisible() {
        return mCardFrontLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only these four references are cleared, so flipCard, isFrontVisible and setData throw
     * NullPointerException if called afterwards.
     */
    public void onDestroy() {
        mCardFrontLayout = null;
        mCardBackLayout = null;
        mTVFrontText = null;
        mTVBackText = null;
    }

    public void setData(UiCard card) {
        mUiCard = card;
        mTVFrontText.setText(card.getText());
        mTVBackText.setText(card.getTranslation());

        mTVFrontText.setVisibility(VISIBLE);
        mTVBackText.setVisibility(VISIBLE);

        // For example, index 3 with 10 cards gives "3/10", which is shown on both faces so the
        // label stays the same after a flip.
        String positionText = String.format("%s/%s", card.getIndex(), card.getTotalCardsCount());
        mBackPositionTextView.setText(positionText);
        mFrontPositionTextView.setText(positionText);
    }


}
