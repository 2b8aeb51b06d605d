/*
 * Shows a word-lookup result as a RecyclerView list in which each LexicalMeaningWrapper becomes
 * either a divider row carrying a name or a word row. A word row lists translations, hypernyms,
 * hyponyms, a meaning, source phrases and a position number. The adapter picks the row type and
 * layout from the item. On bind it hands the item, both click listeners and the current word to
 * translate to the holder, which fills only the views present in the inflated layout. Tapping a
 * listed word calls the word listener with that word, and tapping the icon after a source phrase
 * calls the phrase listener with the bulleted phrase. setWordForTranslate only stores the word and
 * notifies nothing, so rows already bound keep their old filtering.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.utils.SpanUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displayed a list of translated meaning of word
 */

public class MeaningRecyclerAdapter extends BaseRecyclerAdapter<LexicalMeaningWrapper,
        MeaningRecyclerAdapter.ViewHolder> {

    /**
     * The two codes only need to differ from each other; getItemType returns them and layoutId
     * maps them to layouts.
     */
    private static final int TYPE_WORD = 7896;
    private static final int TYPE_DIVIDER = 7895;

    private WordClickListener mOnWordClickListener;
    private WordClickListener mOnPhraseWordClickListener;

    /**
     * When null, no words are filtered out; otherwise matching words are dropped from every list,
     * comparing in lower case.
     */
    private String mWordForTranslate = null;


    public MeaningRecyclerAdapter( WordClickListener onWordClickListener,
                                   WordClickListener onPhraseWordClickListener) {
        super(null);
        this.mOnWordClickListener = onWordClickListener;
        this.mOnPhraseWordClickListener = onPhraseWordClickListener;
    }


    @Override
    protected int getItemType(int position) {
        LexicalMeaningWrapper item = getItem(position);
        // A null item, or one whose divider name is non-empty, becomes a divider row; e.g.
        // dividerName "noun" gives TYPE_DIVIDER, while null or "" gives TYPE_WORD.
        if ( item == null || !TextUtils.isEmpty(item.dividerName()) )
            return TYPE_DIVIDER;
        else
            return TYPE_WORD;

    }


    @Override
    protected int layoutId(int type) {
        switch (type) {
            case TYPE_DIVIDER:
                return R.layout.item_meaning_divider;
            case TYPE_WORD:
                return R.layout.item_meaning_word;
            default:
                // Reached only for a code other than the two returned by getItemType.
                throw new IllegalArgumentException("Unknown layout type: " + type);
        }
    }

    public void setWordForTranslate(String wordForTranslate) {
        this.mWordForTranslate = wordForTranslate;
    }

    @Override
    protected void onBindItemViewHolder(MeaningRecyclerAdapter.ViewHolder holder, int position, int type) {
        if (holder != null)
            holder.bindItem(getItem(position), mOnWordClickListener, mOnPhraseWordClickListener, mWordForTranslate);
    }

    @Override
    protected MeaningRecyclerAdapter.ViewHolder viewHolder(View view, int type) {
        return new MeaningRecyclerAdapter.ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_translation) TextView mTranslationTextView;
        @BindView(R.id.tv_hypernym) TextView mHypernymTextView;
        @BindView(R.id.tv_hyponym) TextView mHyponymTextView;
        @BindView(R.id.tv_meaning) TextView mMeaningTextView;
        @BindView(R.id.tv_source) TextView mSourceTextView;
        @BindView(R.id.tv_position) TextView mPositionTextView;
        @BindView(R.id.tv_name) TextView mNameTextView;

        private LexicalMeaningWrapper mItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the same list object when the word is null, otherwise a new list without the
         * entries equal to it ignoring case; e.g. ["Cat", "dog"] with "cat" gives ["dog"].
         */
        private List<String> clearParsedListFromWordToTranslate(@NonNull List<String> list,
                                                                @Nullable String wordToTranslate) {
            if (wordToTranslate == null)
                return list;
            List<String> filteredList = new ArrayList<>();
            for (String string : list) {
                if (!TextUtils.equals(string.toLowerCase(), wordToTranslate.toLowerCase()))
                    filteredList.add(string);
            }
            return filteredList;
        }


        /**
         * Writes a coloured hint, then the remaining words as comma-separated clickable spans, and
         * hides the view when nothing but the hint would show.
         */
        private void setTextForWordMeaningIntoTextView(TextView textView,
                                                       @Nullable List<String> parsedStringList,
                                                       int hintTextId,
                                                       int hintColorId,
                                                       @Nullable String wordForTranslate,
                                                       @Nullable WordClickListener onWordClickListener) {

            if (textView != null) {

                // Clears text left from an earlier position, because holders are reused as the
                // list scrolls.
                textView.setText(null);
                if (parsedStringList != null && parsedStringList.size() > 0) {
                    String hypernymText = textView.getContext().getString(hintTextId).concat(" ");
                    textView.append(SpanUtils.spanDifferentColor(hypernymText, ContextCompat.getColor(textView.getContext(),
                            hintColorId), 0, hypernymText.length()));
                    // The length after the hint lets the check below tell whether any word was
                    // appended.
                    int lengthTextBefore = textView.getText().toString().length();

                    List<String> filteredParsedStringList = clearParsedListFromWordToTranslate(parsedStringList,
                            wordForTranslate);

                    for (int i = 0; i < filteredParsedStringList.size(); i++) {

                        String hypernym = filteredParsedStringList.get(i);

                        if (!TextUtils.isEmpty(hypernym)) {
                            if (wordForTranslate != null && TextUtils.equals(hypernym.toLowerCase(), wordForTranslate.toLowerCase()))
                                continue;

                            SpannableString ss = new SpannableString(hypernym);
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (onWordClickListener != null)
                                        onWordClickListener.onWordClick(hypernym);
                                }
                            };
                            // The span covers the whole word, so a tap anywhere on it reports
                            // exactly that word.
                            ss.setSpan(clickableSpan, 0, hypernym.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(ss);
                            // The comma goes after every index but the last; e.g. ["a", "b"]
                            // produces "a, b".
                            if (i != filteredParsedStringList.size()-1)
                                textView.append(", ");
                        }
                    }

                    // only the hint was added: clear the text so the view gets hidden
                    if (textView.getText().toString().length() == lengthTextBefore)
                        textView.setText(null);

                    // Without LinkMovementMethod the TextView does not pass taps to its
                    // ClickableSpans.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                }

                // A null or empty list never enters the branch above, so the view stays empty and
                // is hidden.
                textView.setVisibility(TextUtils.isEmpty(textView.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * The divider layout and the word layout share this holder, so each block checks its view
         * for null before touching it.
         */
        void bindItem(final LexicalMeaningWrapper item,  WordClickListener onWordClickListener,
                                                         WordClickListener onPhraseWordClickListener,
                                                         String wordForTranslate) {

            mItem = item;

            setTextForWordMeaningIntoTextView(mTranslationTextView, mItem.translation(),
                                            R.string.syn_hint,
                                            R.color.color_syn_hint,
                                            wordForTranslate,
                                            onWordClickListener);

            setTextForWordMeaningIntoTextView(mHypernymTextView, mItem.hypernym(),
                                            R.string.hypernym_hint,
                                            R.color.color_hypernym_hint,
                                            wordForTranslate,
                                            onWordClickListener);

            setTextForWordMeaningIntoTextView(mHyponymTextView, mItem.hyponym(),
                                            R.string.hyponym_hint,
                                            R.color.color_hyponym_hint,
                                            wordForTranslate,
                                            onWordClickListener);


            if (mMeaningTextView != null) {
                if (mMeaningTextView.getContext() != null) {
                    mMeaningTextView.setText(mItem.meaning());
                    mMeaningTextView.setVisibility(TextUtils.isEmpty(mItem.meaning()) ? View.GONE : View.VISIBLE);
                }
            }

            if (mSourceTextView != null) {

                // Each phrase becomes "• phrase" followed by eight spaces, and an icon and a click
                // target are laid over those spaces.
                if (mItem.source() != null && mItem.source().size() > 0) {
                    mSourceTextView.setText(null);

                    // Worked example: for the source "go home", sourceText is "• go home" (9
                    // chars), so the image and click spans both cover indices 9 to 17.
                    final int numberOfWhitespace = 8;
                    final int indexPlayImageStart = numberOfWhitespace;

                    String whiteSpaceString = "";
                    for (int i = 0; i < numberOfWhitespace; i++)
                        whiteSpaceString += " ";

                    for (int i = 0; i < mItem.source().size(); i++) {

                        final String sourceText = "\u2022 " + mItem.source().get(i);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceText + whiteSpaceString);

                        // for images
                        Drawable myDrawable = ContextCompat.getDrawable(mSourceTextView.getContext(), R.drawable.ic_speak_brown_24dp);
                        myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
                        ImageSpan imageSpan = new ImageSpan(myDrawable);
                        // The image replaces the trailing spaces, so only the icon area, not the
                        // phrase text, responds to taps.
                        spannableStringBuilder.setSpan(imageSpan, sourceText.length(), sourceText.length() + indexPlayImageStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The listener receives the phrase with its leading bullet and
                                // space.
                                if (onPhraseWordClickListener != null)
                                    onPhraseWordClickListener.onWordClick(sourceText);
                            }
                        };
                        spannableStringBuilder.setSpan(clickableSpan, sourceText.length(), sourceText.length() + (numberOfWhitespace),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Phrases are appended one after another with no line break; the icon's
                        // spaces are the only gap between them.
                        mSourceTextView.append(spannableStringBuilder);
                    }

                    mSourceTextView.setVisibility(View.VISIBLE);
                } else
                    mSourceTextView.setVisibility(View.GONE);

                // Set in both branches so the icon spans respond whenever phrases are shown.
                mSourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Writes the item's position through the meaning_position format string.
            if (mPositionTextView != null)
                mPositionTextView.setText( mPositionTextView.getResources().getString(R.string.meaning_position,
                                                                                    mItem.position()));


            if (mNameTextView != null) {
                // The colour span covers the name's length before uppercasing, which is also the
                // span range on the uppercased text.
                mNameTextView.setText(SpanUtils.spanDifferentColor(mItem.dividerName().toUpperCase(),
                        ContextCompat.getColor(mNameTextView.getContext(), R.color.color_divider_name),
                        0, mItem.dividerName().length()));
                // The name view is shown only when the divider name is non-empty.
                mNameTextView.setVisibility(!TextUtils.isEmpty(mItem.dividerName()) ? View.VISIBLE : View.GONE);
            }
        }



    }

    /**
     * Receives a tapped word from the word lists, or a bulleted source phrase from the phrase
     * icons.
     */
    public interface WordClickListener {
        void onWordClick(String item);
    }

}
