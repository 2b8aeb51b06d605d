/*
 * Shows languages in a RecyclerView as divider rows and language rows that can expand to show
 * text-to-speech controls. getItemType picks the row kind from the language id, viewHolder builds
 * the matching holder, and onBindItemViewHolder passes each holder the selected codes and whether
 * its language is the open one. The adapter keeps a single open language code, and arrow taps
 * change it through toggleLangOpen, which then rebinds every row. Speed and pitch bar moves in the
 * open row reach TtsSettingsListener as progress divided by 100.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.shared.utils.StringUtils;
import com.fenmetor.joshuaandroid.utils.SeekBarChangeListener;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.TextStyleUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.AppLogger;

import java.util.List;

public class LangRecyclerAdapter extends BaseRecyclerAdapter<Language, LangRecyclerAdapter.ViewHolder> {
    private static final String TAG = "LangRecyclerAdapter";
    /**
     * Row kinds returned by getItemType and matched in layoutId and viewHolder; any other value
     * makes both throw.
     */
    private static final int TYPE_DIVIDER = 7895;
    private static final int TYPE_LANG = 7896;
    /**
     * Codes shown bold and marked selected; null means nothing is selected.
     */
    @Nullable
    private List<String> mSelectedCodes;
    private final TtsSettingsListener mOnLangSettingsListener;
    private final OnItemClickListener<Language> mOnSpeakerClickListener;
    private final OnItemClickListener<Language> mOnArrowClickListener;
    /**
     * Code of the single expanded language, or null when every row is closed.
     */
    private String mOpenLangCode;
    /**
     * When false, language rows always hide the arrow, so they cannot be expanded.
     */
    private boolean mWithTtsSettings = true;

    /**
     * With no arrow listener, arrow taps do nothing, so rows from this adapter stay closed.
     */
    public LangRecyclerAdapter(boolean withTtsSettings) {
        super(null);
        mWithTtsSettings = withTtsSettings;
        mSelectedCodes = null;
        mOnLangSettingsListener = null;
        mOnSpeakerClickListener = null;
        mOnArrowClickListener = null;
    }

    /**
     * This constructor leaves mWithTtsSettings at its default of true.
     */
    public LangRecyclerAdapter(@Nullable OnItemClickListener<Language> onItemClickListener,
                               @Nullable TtsSettingsListener settingsListener,
                               @Nullable OnItemClickListener<Language> onSpeakerClickListener,
                               @Nullable final OnItemClickListener<Language> onArrowClickListener,
                               @Nullable List<String> selectedCodes) {
        super(onItemClickListener);
        mSelectedCodes = selectedCodes;
        mOnLangSettingsListener = settingsListener;
        mOnSpeakerClickListener = onSpeakerClickListener;
        // Wraps the caller's arrow listener so each tap first toggles the open row here; the
        // caller hears only about taps that open a row.
        mOnArrowClickListener = new OnItemClickListener<Language>() {
            @Override
            public void onClick(Language language) {
                toggleLangOpen(onArrowClickListener, language);
            }
        };
    }

    /**
     * Only one code is kept: with A open, tapping B makes B open and calls the listener with B;
     * tapping B again leaves no row open and calls nothing.
     */
    private void toggleLangOpen(@Nullable OnItemClickListener<Language> listener, Language language) {
        if (language == null) return;
        if (!TextUtils.equals(language.code(), mOpenLangCode)) {
            mOpenLangCode = language.code();
            if (listener != null)
                listener.onClick(language);
        } else {
            // a second click on the open language closes it
            mOpenLangCode = null;
        }
        // Rebinds all rows because the previously open row, wherever it is, must close too.
        notifyDataSetChanged();
    }

    @Override
    protected int layoutId(int viewType) {
        switch (viewType) {
            default:
                throw new IllegalArgumentException("Unknown layout type: " + viewType);
            case TYPE_LANG:
                return R.layout.item_language;
            case TYPE_DIVIDER:
                return R.layout.item_lang_divider;
        }
    }

    @Override
    protected int getItemType(int position) {
        // A language whose id equals 5000001 becomes a divider; a null item or null id falls back
        // to a language row.
        Language language = getItem(position);

        if (language != null && language.id() != null && language.id().equals(Long.valueOf(5000001L))) {
            return TYPE_DIVIDER;
        } else {
            return TYPE_LANG;
        }
    }

    @Override
    protected LangRecyclerAdapter.ViewHolder viewHolder(View v, int viewType) {
        // Divider rows get the base holder, which binds only the title, so they have no click,
        // arrow or TTS handling.
        switch (viewType) {
            default:
                throw new IllegalArgumentException("Unknown layout type: " + viewType);
            case TYPE_LANG:
                return new LangViewHolder(v,
                        mOnItemClickListener,
                        mOnArrowClickListener,
                        mOnLangSettingsListener,
                        mOnSpeakerClickListener,
                        mWithTtsSettings);
            case TYPE_DIVIDER:
                return new ViewHolder(v);
        }
    }

    /**
     * Only stores the list; rows change on their next bind, so the caller must refresh the
     * adapter.
     */
    public void setSelectedCodes(@Nullable List<String> selectedCodes) {
        mSelectedCodes = selectedCodes;
    }

    @Override
    protected void onBindItemViewHolder(@Nullable LangRecyclerAdapter.ViewHolder holder, int position, int viewType) {
        if (holder == null) return;
        Language language = getItem(position);
        // Open state is worked out on each bind, so a recycled holder takes the state of its new
        // language.
        holder.bindLang(language, mSelectedCodes, viewType, TextUtils.equals(language.code(), mOpenLangCode));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        /**
         * Last bound language; the click and seek-bar handlers read this field, so they act on the
         * row's current item.
         */
        Language language;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Only logs; binding goes on and the title uses localizedName.
         */
        private void checkLangIsValid(Language language) {
            if (language.localizedBaseName() == null) {
                AppLogger.getInstance().log(TAG, "bind() localizedName is null for lang " + language.code());
            }
        }

        /**
         * A title whose code is in selectedCodes is marked selected and set in bold; otherwise it
         * gets plain text.
         */
        void bindLang(Language language, @Nullable List<String> selectedCodes, int viewType, boolean open) {
            // Stored first because isSelected reads this field, not the parameter.
            this.language = language;
            boolean selected = isSelected(selectedCodes);
            mTitleTextView.setSelected(selected);
            checkLangIsValid(language);

            String langTitle = StringUtils.capitalizeWordFirstLetter(language.localizedName());
            if (selected) {
                mTitleTextView.setText(TextStyleUtils.applyStyleToString(langTitle, Typeface.BOLD));
            } else {
                mTitleTextView.setText(langTitle);
            }
        }

        /**
         * A null list gives false; otherwise the stored language's code is matched with
         * List.contains.
         */
        private boolean isSelected(@Nullable List<String> langs) {
            if (langs == null)
                return false;
            return langs.contains(language.code());
        }
    }

    /**
     * Listeners are wired once in the constructor and read language and mIsOpen, so a rebind
     * retargets them without new listeners.
     */
    static class LangViewHolder extends ViewHolder {
        private static final String TAG = "LangViewHolder";

        @BindView(R.id.rl_root)
        View mRootView;
        @BindView(R.id.iv_flag)
        ImageView mFlagImageView;
        @BindView(R.id.ib_arrow)
        ImageButton mArrowImageButton;

        @BindView(R.id.iv_speak)
        ImageButton mSpeakImageButton;
        @BindView(R.id.tv_speed)
        TextView mSpeedTextView;
        @BindView(R.id.tv_pitch)
        TextView mPitchTextView;

        @BindView(R.id.sb_speed)
        AppCompatSeekBar mSpeedBar;
        @BindView(R.id.sb_pitch)
        AppCompatSeekBar mPitchBar;
        private boolean mWithTtsSettings;

        /**
         * While false, the seek-bar handlers ignore changes, so bars in a closed row never save.
         */
        private boolean mIsOpen;

        LangViewHolder(View v,
                       @Nullable final OnItemClickListener<Language> onItemClickListener,
                       @Nullable final OnItemClickListener<Language> onArrowClickListener,
                       @Nullable final TtsSettingsListener settingsListener,
                       @Nullable final OnItemClickListener<Language> onSpeakerClickListener,
                       boolean withTtsSettings) {
            super(v);
            mWithTtsSettings = withTtsSettings;
            ButterKnife.bind(this, v);
            v.setClickable(true);
            // Row taps reach the item listener only after a language has been bound.
            v.setOnClickListener(v1 -> {
                if (onItemClickListener != null && language != null)
                    onItemClickListener.onClick(language);
            });

            mSpeakImageButton.setOnClickListener(v1 -> onSpeakClick(onSpeakerClickListener, v1));
            mArrowImageButton.setOnClickListener(v1 -> onArrowClick(onArrowClickListener, v1));

            // Progress is saved in hundredths: 150 saves 1.5, and 0 is raised to 1, so the
            // smallest saved value is 0.01.
            mSpeedBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (language == null || !mIsOpen) return;
                    // a progress of 0 is saved as the minimum value 1
                    if (progress == 0) {
                        progress = 1;
                    }
                    if (settingsListener != null) {
                        settingsListener.save(language, SystemSetType.TTS_RATE, progress / 100f);
                    }
                }

            });
            // Same mapping as the speed bar, saved as TTS_PITCH.
            mPitchBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (language == null || !mIsOpen) return;
                    // a progress of 0 is saved as the minimum value 1
                    if (progress == 0) {
                        progress = 1;
                    }
                    if (settingsListener != null) {
                        settingsListener.save(language, SystemSetType.TTS_PITCH, progress / 100f);
                    }
                }
            });
        }

        private void onSpeakClick(@Nullable OnItemClickListener<Language> onSpeakerClickListener, View v1) {
            if (onSpeakerClickListener != null) {
                onSpeakerClickListener.onClick(language);
            }
        }

        /**
         * The adapter passes its wrapper here, so a tap runs toggleLangOpen and rebinds the list.
         */
        private void onArrowClick(@Nullable OnItemClickListener<Language> onArrowClickListener, View v1) {
            if (onArrowClickListener != null) {
                onArrowClickListener.onClick(language);
            }
        }

        /**
         * Shows or hides the speaker button, both labels and both bars together; the arrow turns
         * to 270 degrees when open and 90 when closed.
         */
        private void setButtonsVisibility(boolean visible) {
            mSpeakImageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            mSpeedTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            mPitchTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            mSpeedBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            mPitchBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            mArrowImageButton.setRotation(visible ? 270 : 90);
        }

        @Override
        void bindLang(Language language, @Nullable List<String> selectedCodes, int viewType, boolean open) {
            super.bindLang(language, selectedCodes, viewType, open);
            // Set before the bars are filled, so the seek-bar handlers see this bind's open state
            // rather than the previous language's.
            mIsOpen = open;
            // The arrow shows only when TTS settings are on, the id is non-null and not 5000000,
            // and isTtsEnabled is true; a null flag hides it.
            mArrowImageButton.setVisibility(mWithTtsSettings && language.id() != null && !language.id().equals(Long.valueOf(5000000L))
                    && language.isTtsEnabled() != null && language.isTtsEnabled() ? View.VISIBLE : View.GONE);

            // Only the open row fills its bars, from stored values times 100: speed 1.5 gives
            // progress 150, and the cast drops the rest, so 1.257 gives 125.
            if (this.language != null && mIsOpen) {
                mSpeedBar.setProgress((int) (this.language.ttsSpeed() * 100));
                mPitchBar.setProgress((int) (this.language.ttsPitch() * 100));
                setButtonsVisibility(true);
            } else {
                setButtonsVisibility(false);
            }

            String flagMessage = "loadFlag, path: " + language.flagPath();
            FlagUtils.loadLangImage(mFlagImageView, language);
        }
    }

    /**
     * Receives one setting per call, with a value of at least 0.01.
     */
    public interface TtsSettingsListener {
        void save(Language language, SystemSetType type, float value);
    }

}
