/*
 * Lists phrase words, each row showing a word that expands to reveal its translation and action
 * buttons (copy, share, speak, star and full screen). A row click does not go outside the adapter:
 * it passes through toggleOpenItem, which records at most one open item id in mOpenItemIds and
 * asks for the affected rows to be refreshed. bindWord then reads that list to decide whether a
 * row is shown expanded. Button clicks go to the PhraseWordsListener, except the star, which first
 * flips the favorite flag in the adapter's own data.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.UiPhraseWord;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseAdRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhraseWordsAdapter extends BaseAdRecyclerAdapter<UiPhraseWord, PhraseWordsAdapter.WordViewHolder> {

    public interface PhraseWordsListener {
        void onShareClick(@NonNull UiPhraseWord item);
        void onCopyClick(@NonNull UiPhraseWord item, @NonNull TextView view);
        void onStarClick(@NonNull UiPhraseWord item);
        void onSpeakClick(@NonNull UiPhraseWord item, @NonNull View view);
        void onFullScreenClick(@NonNull UiPhraseWord item);
    }

    /**
     * Ids of expanded rows. Only toggleOpenItem changes this list, and it clears the list before
     * adding at most one id. bindWord reads it when rows are rebound.
     */
    private final List<Long> mOpenItemIds = Collections.synchronizedList(new ArrayList<>());

    private PhraseWordsListener onButtonsClickListener;

    private BaseRecyclerAdapter.OnItemClickListener<UiPhraseWord> mOnItemClickListener;

    public PhraseWordsAdapter(PhraseWordsListener listener) {
        this.onButtonsClickListener = listener;

        // Row clicks are routed back into this adapter to toggle expansion, not reported to the
        // outside listener.
        mOnItemClickListener = this::toggleOpenItem;
    }

    // Opens the clicked item and closes any other open one
    private void toggleOpenItem(UiPhraseWord item) {

        // Gives -1 when the item is not among the content items, which sends the method to the
        // full refresh branch.
        int itemPosition = getContentItems().indexOf(item);

        if (item.getItem() != null
                && item.getItem().id() != null
                && itemPosition >= 0
                ) {

            // For each open id, finds a different row carrying that id and refreshes it so it can
            // be rebound collapsed. The clicked row itself is excluded here because it is
            // refreshed separately below.
            for (int openItemId = 0; openItemId < mOpenItemIds.size(); openItemId++) {

                int openItemPosition = -1;
                for (UiPhraseWord uiWord : getContentItems()) {

                    if (item != null
                            && uiWord.getItem() != null
                            && uiWord.getItem().id() != null
                            && uiWord.getItem().id().equals(mOpenItemIds.get(openItemId))
                            && !uiWord.equals(item)) {

                        openItemPosition = getContentItems().indexOf(uiWord);
                        break;

                    }
                }

                if (openItemPosition >= 0) {
                    notifyContentItemChanged(openItemPosition);
                }
            }

            // Example: open ids [3], click on id 5: row 3 is refreshed, isOpen is false, and the
            // list becomes [5]. Clicking id 5 again finds no other row, isOpen is true, and the
            // list ends up empty, so the row collapses.
            boolean isOpen = mOpenItemIds.contains(item.getItem().id());
            mOpenItemIds.clear();

            if (!isOpen) {
                mOpenItemIds.add(item.getItem().id());
            }

            notifyContentItemChanged(itemPosition);

        } else {
            // An item without an id, or one missing from the content list, cannot be tracked, so
            // every row is refreshed instead.
            notifyDataSetChanged();
        }
    }

    @Override
    protected int layoutId(int itemViewType) {
        return R.layout.item_phrase_word;
    }

    @Override
    protected void onBindItemViewHolder(WordViewHolder holder, int position, int itemViewType) {
        // The shared open list is passed in so the holder can decide for itself whether to show
        // the expanded state.
        holder.bindWord(getContentItem(position), mOpenItemIds);
    }

    @Override
    protected WordViewHolder viewHolder(View view, int itemViewType) {
        return new WordViewHolder(view);
    }

    /**
     * Keeps the word last bound; the click handlers read it at click time, not at construction.
     */
    public static class WordBaseViewHolder extends RecyclerView.ViewHolder {

        UiPhraseWord word;

        WordBaseViewHolder(View itemView) {
            super(itemView);
        }

        void setWord(UiPhraseWord word) {
            this.word = word;
        }

    }

    class WordViewHolder extends WordBaseViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextTextView;

        @BindView(R.id.tv_translation)
        TextView mTranslationTextView;

        @BindView(R.id.ib_copy)
        ActionButton mCopyButton;

        @BindView(R.id.ib_share)
        ActionButton mShareButton;

        @BindView(R.id.ib_speak)
        SpeakImageButton mSpeakButton;

        @BindView(R.id.ib_star)
        ImageButton mStarImageButton;

        @BindView(R.id.ib_arrow)
        ImageView mArrowImageButton;

        @BindView(R.id.ib_full_screen)
        ImageButton mFullScreenButton;

        WordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setClickable(true);
            // Every handler checks for a non-null word, so a click before the first bind does
            // nothing.
            view.setOnClickListener(v -> handleItemClick(v));
            mCopyButton.setOnClickListener(v -> handleCopyClick(v));
            mShareButton.setOnClickListener(v -> handleShareClick(v));
            mSpeakButton.setOnClickListener(v -> handleSpeakClick(v));
            mStarImageButton.setOnClickListener(v -> handleStarButtonClick(v));
            mFullScreenButton.setOnClickListener(v -> handleFullScreenClick(v));
        }

        private void handleItemClick(View view) {
            if (mOnItemClickListener != null
                    && this.word != null) {
                mOnItemClickListener.onClick(this.word);
            }
        }

        private void handleCopyClick(View view) {
            if (onButtonsClickListener != null
                    && this.word != null) {

                // The translation view is passed rather than the copy button, so the listener gets
                // the text view to copy from.
                onButtonsClickListener.onCopyClick(this.word, mTranslationTextView);
            }
        }

        private void handleShareClick(View view) {
            if (onButtonsClickListener != null
                    && this.word != null) {
                onButtonsClickListener.onShareClick(this.word);
            }
        }

        private void handleSpeakClick(View view) {
            if (onButtonsClickListener != null
                    && this.word != null) {

                onButtonsClickListener.onSpeakClick(this.word, mSpeakButton);
            }
        }

        private void handleStarButtonClick(View view) {
            if (onButtonsClickListener != null
                    && this.word != null) {
                // The local favorite toggle only happens when a button listener exists, because
                // handleStarClick always ends by calling it.
                handleStarClick();
            }
        }

        private void handleFullScreenClick(View view) {
            if (onButtonsClickListener != null
                    && this.word != null) {
                onButtonsClickListener.onFullScreenClick(this.word);
            }
        }

        /**
         * Flips the favorite flag: null or false becomes true, and true becomes false. If the word
         * is in the content list, its entry is replaced with a copy that carries the new flag, and
         * the whole list is handed to insertAll. The listener is called either way, with this
         * holder's word field, which this method does not reassign.
         */
        private void handleStarClick() {

            List<UiPhraseWord> adapterData = getContentItems();

            if (adapterData.contains(word)) {
                int position = adapterData.indexOf(word);

                boolean isChecked = word.getItem().favorite() == null
                        || !word.getItem().favorite();

                adapterData.set(position, word.copy(word.getItem().withFavorite(isChecked)));
                insertAll(adapterData);
            }

            onButtonsClickListener.onStarClick(word);
        }

        private void setButtonsVisibility(boolean isOpen) {

            // The translation and all five action views follow the open state; the word text
            // always stays visible.
            Stream.of(new View[]{mTranslationTextView, mCopyButton, mShareButton, mSpeakButton, mStarImageButton, mFullScreenButton})
            .forEach(uiElement -> ViewUtils.setViewVisible(uiElement, isOpen));

            // The arrow points one way when the row is expanded (270 degrees) and the other way
            // when it is collapsed (90 degrees).
            mArrowImageButton.setRotation(isOpen ? 270f : 90f);
        }

        void bindWord(UiPhraseWord item, List<Long> openItemIds) {
            super.setWord(item);

            mTextTextView.setText(item.getItem().word());
            mTranslationTextView.setText(item.getItem().translation());

            // A row is open only if its item has an id that is in the open list; a null list or
            // item counts as closed.
            boolean isOpen = openItemIds != null
                    && this.word.getItem() != null
                    && openItemIds.contains(this.word.getItem().id());

            setButtonsVisibility(isOpen);

            // A null favorite is treated as not favorite, matching handleStarClick, where null
            // flips to true.
            boolean isChecked = this.word.getItem().favorite() != null
                        && this.word.getItem().favorite();

            mStarImageButton.setSelected(isChecked);

        }

    }

}
