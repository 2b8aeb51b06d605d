/*
 * Feeds cards to a spinner-style adapter for the swipe stack. Each time a card is bound, its frame
 * is resized to the current size of the SwipeFlingAdapterView passed to the constructor, less a
 * fixed margin on every side, and then given its UiCard. The size is read at bind time, so each
 * card takes the outer view's dimensions as they stand at that moment.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.feature.more.cards.learning.UiCard;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.CardFrameLayout;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.SwipeFlingAdapterView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

public class CardAdapter extends BaseSpinnerAdapter<UiCard, CardAdapter.HistoryHolder> {

    /**
     * Only the width and height of this view are used, read again on every bind; the reference
     * itself never changes after construction.
     */
    private final SwipeFlingAdapterView mSwipeFlingAdapterView;

    public CardAdapter(Context context, SwipeFlingAdapterView swipeFlingAdapterView) {
        super(context, null);
        this.mSwipeFlingAdapterView = swipeFlingAdapterView;
    }

    public class HistoryHolder extends BaseSpinnerHolder<UiCard> {

        private static final int HORIZONTAL_MARGIN = 32; // dp
        private static final int VERTICAL_MARGIN = 32; // dp

        @BindView(R.id.fl_card)
        CardFrameLayout mCardFrameLayout;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(UiCard item, int pos) {
            super.bind(item, pos);

            ViewGroup.LayoutParams params = mCardFrameLayout.getLayoutParams();
            Context context = mCardFrameLayout.getContext();
            // With VERTICAL_MARGIN at 32 dp, the total inset is 64 dp. If that converts to 128 px,
            // a 1000 px tall swipe view gives an 872 px tall card. The width is reduced the same
            // way with HORIZONTAL_MARGIN.
            params.height = mSwipeFlingAdapterView.getHeight() - ViewUtils.convertDpToPixelInt(VERTICAL_MARGIN * 2, context);
            params.width = mSwipeFlingAdapterView.getWidth() - ViewUtils.convertDpToPixelInt(HORIZONTAL_MARGIN * 2, context);
            mCardFrameLayout.setLayoutParams(params);

            mCardFrameLayout.setData(item);
        }

    }

    @Override
    HistoryHolder createViewHolder(View itemView) {
        return new HistoryHolder(itemView);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_card;
    }
}
