/*
 * RecyclerView adapter that shows Tatoeba example sentence pairs. In each pair, the word being
 * translated and its translation are made bold in the matching sentence. setTranslationInfo stores
 * the two words on the adapter, and the inner, non-static ViewHolder reads them directly during
 * bind(), so they apply to every row bound after the call. The speak and favorite listeners passed
 * to the constructor are handed to each holder on bind. The speak listener receives the clicked
 * example, so the caller can replace it later through replaceItem.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.feature.main.translate.tatoeba.TatoebaExample;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.shared.utils.StringUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Adapter for tatoeba examples to translation ( {@link TatoebaExample} )
 */

public class TatoebaRecyclerAdapter extends BaseRecyclerAdapter<TatoebaExample, TatoebaRecyclerAdapter.ViewHolder> {
    /**
     * Either listener may be null; when it is, bind() leaves the matching button alone.
     */
    private SpeakButtonClickListener mOnSpeakButtonClickListener;
    private FavoriteButtonClickListener mOnFavoriteButtonClickListener;

    public interface SpeakButtonClickListener {
        void onSpeakButtonClick(TatoebaExample tatoebaExample);
    }

    public interface FavoriteButtonClickListener {
        void onFavoriteButtonClick(String originalText);
    }

    /**
     * Shared by all rows through the inner ViewHolder. They are null until setTranslationInfo is
     * called.
     */
    private String mWordToTranslate;
    private String mTranslatedWord;

    public TatoebaRecyclerAdapter(SpeakButtonClickListener onSpeakButtonClickListener,
                                  FavoriteButtonClickListener onFavoriteButtonClickListener) {
        // The base constructor receives null; row actions come only through the two button
        // listeners.
        super(null);
        this.mOnSpeakButtonClickListener = onSpeakButtonClickListener;
        this.mOnFavoriteButtonClickListener=onFavoriteButtonClickListener;
    }

    /**
     * Swaps an item for a new one, for example an example whose speakState changed. When indexOf
     * reports -1 because the old item is no longer in the list, nothing changes.
     */
    public void replaceItem(TatoebaExample tatoebaToReplace, TatoebaExample newTatoeba) {
        int index = indexOf(tatoebaToReplace);
        if (index != -1) {
            set(index, newTatoeba);
        }
    }

    /**
     * Does not rebind or notify. Rows already on screen keep their old highlighting until they are
     * bound again, so call this before the data is set or refreshed.
     */
    public void setTranslationInfo(String wordToTranslate, String translatedWord) {
        this.mWordToTranslate = wordToTranslate;
        this.mTranslatedWord = translatedWord;
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int payloads) {
        // Delegates to the holder, handing it the adapter's listeners along with the item at this
        // position.
        if (holder != null) {
            holder.bind(getItem(position), mOnSpeakButtonClickListener, mOnFavoriteButtonClickListener);
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.tatoeba_item_field;
    }

    /**
     * Inner (non-static) so bind() can read the outer adapter's mWordToTranslate and
     * mTranslatedWord.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ib_speak_translate_tatoeba)
        SpeakImageButton mSpeakTextButton;
        @BindView(R.id.ib_favorite_tatoeba)
        ActionButton mAddToFavoriteButton;
        @BindView(R.id.tv_from_text_tatoeba)
        TextView mFromTextTextView;
        @BindView(R.id.tv_to_text_tatoeba)
        TextView mToTextTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Wraps fullText in a SpannableString and asks StringUtils for the occurrences of
         * selectedText. Each returned pair becomes the start and end of a bold StyleSpan with no
         * span flags.
         */
        private SpannableString getTextWithBoldSelection(String fullText, String selectedText) {
            SpannableString fromSpannableText = new SpannableString(fullText);
            List<Pair<Integer, Integer>> selectionOccurrences = StringUtils.findStringOccurrences(fullText, selectedText, true);
            for (Pair<Integer, Integer> occurrence : selectionOccurrences) {
                fromSpannableText.setSpan(new StyleSpan(Typeface.BOLD), occurrence.first, occurrence.second, 0);
            }
            return fromSpannableText;
        }

        public void bind(TatoebaExample tatoebaExample,
                         SpeakButtonClickListener onSpeakButtonClickListener,
                         FavoriteButtonClickListener onFavoriteButtonClickListener) {
            //highlight word from translation in fromText
            SpannableString fromSpannableText = getTextWithBoldSelection(tatoebaExample.fromText(), mWordToTranslate);
            // The two sentences are styled independently: the source word is highlighted in
            // fromText, and the translated word in toText.
            mFromTextTextView.setText(fromSpannableText);
            //highlight word from translation in toText
            SpannableString toSpannableText = getTextWithBoldSelection(tatoebaExample.toText(), mTranslatedWord);
            mToTextTextView.setText(toSpannableText);

            // Only makes the button visible and enabled. Nothing here hides it, so when the view
            // or the listener is missing it keeps whatever state the layout or an earlier bind
            // gave it.
            if (mSpeakTextButton != null && onSpeakButtonClickListener != null) {
                mSpeakTextButton.setVisibility(View.VISIBLE);
                mSpeakTextButton.setEnabled(true);
                // Applied on every bind, so a row that replaceItem re-binds shows the new
                // example's speak state.
                mSpeakTextButton.setSpeakState(tatoebaExample.speakState());
                // The lambda captures this bind's example; a recycled holder gets a fresh listener
                // on its next bind.
                mSpeakTextButton.setOnClickListener(v -> onSpeakButtonClickListener.onSpeakButtonClick(tatoebaExample));
            }
            if (mAddToFavoriteButton != null && onFavoriteButtonClickListener != null) {
                mAddToFavoriteButton.setVisibility(View.VISIBLE);
                mAddToFavoriteButton.setEnabled(true);
                //TODO favorite button action
            }
        }
    }
}
