/*
 * Shows offline language packs in a RecyclerView, mixing label-only divider rows with language
 * rows. Each row's type depends only on whether its item has a language, and that type picks the
 * layout and the holder. A tap on a language row goes to handleItemClick. For pro users it expands
 * that one row to show its text, picture, lexical meaning, voice and recognition sub-rows; for
 * others it calls the pro-screen listener. Taps on the sub-rows are forwarded with the matching
 * pair or language to the listeners passed into the constructor.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.OfflineItemStatus;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid.mvp.view.widget.DownloaderIconView;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

import java.util.HashSet;
import java.util.Set;

public class OfflineRecyclerAdapter extends BaseRecyclerAdapter<OfflineItem, RecyclerView.ViewHolder> {
    /**
     * View-type keys returned by getItemType and switched on in layoutId, viewHolder and
     * onBindItemViewHolder; any other value makes those switches throw.
     */
    private static final int TYPE_ITEM = 8898;
    private static final int TYPE_DIVIDER = 8899;

    /**
     * Language ids of expanded rows; handleItemClick clears it before each add, so it holds at
     * most one id.
     */
    private final Set<Long> mOpenedLangItemIds = new HashSet<>();
    /**
     * Set once at construction; a non-pro adapter never expands rows.
     */
    private final boolean mPro;
    private final OnItemClickListener<OfflineItem> mOnShowProScreen;
    private final OnItemClickListener<LanguagePair> mOnPairClickListener;
    private final OnItemClickListener<Language> mOnTtsClickListener;
    private final OnItemClickListener<Language> mOnVRecognitionClickListener;
    private final OnItemClickListener<MlKitTextModel> mOnTextPairClickListener;

    public OfflineRecyclerAdapter(boolean pro,
                                  OnItemClickListener<OfflineItem> onShowProScreen,
                                  OnItemClickListener<LanguagePair> onPairClickListener,
                                  OnItemClickListener<Language> onTtsClickListener,
                                  OnItemClickListener<Language> onVRecognitionClickListener,
                                  OnItemClickListener<MlKitTextModel> onTextPairClickListener) {
        super(null);
        mPro = pro;
        mOnShowProScreen = onShowProScreen;
        mOnPairClickListener = onPairClickListener;
        mOnTtsClickListener = onTtsClickListener;
        mOnVRecognitionClickListener = onVRecognitionClickListener;
        mOnTextPairClickListener = onTextPairClickListener;
        // The inherited row listener is replaced with handleItemClick. Row taps in ItemViewHolder
        // call mOnItemClickListener, so they reach the expand logic rather than an outside
        // listener.
        mOnItemClickListener = this::handleItemClick;
    }

    // Pro users toggle the language's model list (only one open at a time); others get the pro screen.
    private void handleItemClick(OfflineItem item) {
        // Divider items have no language, so a tap on one does nothing.
        if (item.language() != null) {
            if (mPro) {
                // Tapping the open row empties the set and collapses that row; tapping another row
                // replaces the id. E.g. with {5} open, tapping 5 gives {} and tapping 7 gives {7}.
                if (mOpenedLangItemIds.contains(item.language().id())) {
                    mOpenedLangItemIds.clear();
                } else {
                    mOpenedLangItemIds.clear();
                    mOpenedLangItemIds.add(item.language().id());
                }
                // Every row is rebound, so a row that was open before closes as this one opens.
                notifyDataSetChanged();
            } else {
                // Non-pro taps neither expand the row nor rebind the list; the whole item goes to
                // the pro-screen listener.
                mOnShowProScreen.onClick(item);
            }
        }
    }

    @Override
    protected int getItemType(int position) {
        // A null language is the only thing that marks a divider; the item's label is the text
        // that divider shows.
        OfflineItem item = getItem(position);
        if (item.language() != null) {
            return TYPE_ITEM;
        } else {
            return TYPE_DIVIDER;
        }
    }

    @Override
    protected int layoutId(int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return R.layout.item_offline_src;
            case TYPE_DIVIDER:
                return R.layout.item_lang_pair_divider;
            default:
                throw new IllegalArgumentException("Unknown layout type: " + viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int itemViewType) {
        OfflineItem item = getItem(position);
        switch (itemViewType) {
            case TYPE_ITEM:
                // Open state is read from the set on every bind rather than kept in the holder, so
                // it stays correct when holders are recycled to other positions.
                boolean opened = mOpenedLangItemIds.contains(item.language().id());
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bindItem(item, opened);
                break;
            case TYPE_DIVIDER:
                ((DividerViewHolder) holder).bind(item.label());
                break;
            default:
                throw new IllegalArgumentException("Unknown layout type: " + itemViewType);
        }
    }

    @Override
    protected RecyclerView.ViewHolder viewHolder(View view, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new OfflineRecyclerAdapter.ItemViewHolder(view);
            case TYPE_DIVIDER:
                return new OfflineRecyclerAdapter.DividerViewHolder(view);
            default:
                throw new IllegalArgumentException("Unknown layout type: " + viewType);
        }
    }

    /**
     * Static, since it needs nothing from the adapter; it only shows the item's label.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider_text_view)
        TextView mDividerTextView;

        public DividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String text) {
            mDividerTextView.setText(text);
        }
    }

    /**
     * Inner (non-static) so its click handlers can reach the adapter's listener fields.
     * ButterKnife fills the annotated fields through the generated binding, so the fields cannot
     * be private and their ids must exist in the item layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Divisor that turns byte counts into whole megabytes for the size label.
         */
        private static final int BYTES_IN_MEGABYTE = 1024 * 1024;
        @BindView(R.id.tv_title)
        TextView mTitleTextView;
        @BindView(R.id.iv_flag)
        ImageView mFlagImageView;
        @BindView(R.id.iv_arrow_open)
        ImageView mStatusView;

        @BindView(R.id.tv_text_translation)
        TextView mTextTitleTextView;
        @BindView(R.id.iv_text_loader)
        DownloaderIconView mTextDownloaderIconView;
        @BindView(R.id.rl_text_translation)
        View mTextModelContainer;

        @BindView(R.id.tv_picture_size)
        TextView mPictureSizeTextView;
        @BindView(R.id.tv_picture_translation)
        TextView mPictureTitleTextView;
        @BindView(R.id.iv_picture_loader)
        DownloaderIconView mPictureDownloaderIconView;
        @BindView(R.id.rl_picture_translation)
        View mPictureModelContainer;

        @BindView(R.id.tv_lex_meaning_size)
        TextView mLexMeaningSizeTextView;
        @BindView(R.id.tv_lex_meaning)
        TextView mLexMeaningTitleTextView;
        @BindView(R.id.iv_lex_meaning_loader)
        DownloaderIconView mLexMeaningDownloaderIconView;
        @BindView(R.id.rl_lex_meaning)
        View mLexMeaningModelContainer;

        @BindView(R.id.tv_tts)
        TextView mTtsTitleTextView;
        @BindView(R.id.iv_tts)
        ImageButton mTtsImageView;
        @BindView(R.id.rl_tts)
        View mTtsContainer;

        @BindView(R.id.tv_voice_recognition)
        TextView mVRecognitionTitleTextView;
        @BindView(R.id.iv_voice_recognition)
        ImageButton mVRecognitionImageView;
        @BindView(R.id.rl_voice_recognition)
        View mVRecognitionContainer;

        @BindView(R.id.text_model_progress_bar)
        ProgressBar mTextModelProgressBar;
        @BindView(R.id.models_container)
        View mModelsContainer;
        @BindView(R.id.pb_progress)
        ProgressBar mProgressBar;

        /**
         * Item from the last bindItem call; every click handler reads its pairs or language from
         * here, so taps act on the row currently shown.
         */
        private OfflineItem mItem;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are set once per holder, not on each bind, because they read mItem at
            // click time.
            initListeners(view);
        }

        private void onRowClick(View view) {
            mOnItemClickListener.onClick(mItem);
        }

        private void onTextModelClick(View view) {
            mOnTextPairClickListener.onClick(mItem.textPair());
        }

        private void onPictureModelClick(View view) {
            // Picture and lexical meaning taps share one listener and differ only in which pair is
            // passed.
            mOnPairClickListener.onClick(mItem.imagePair());
        }

        private void onLexMeaningModelClick(View view) {
            mOnPairClickListener.onClick(mItem.lexMeaningPair());
        }

        private void onTtsClick(View view) {
            mOnTtsClickListener.onClick(mItem.language());
        }

        private void onVRecognitionClick(View view) {
            mOnVRecognitionClickListener.onClick(mItem.language());
        }

        /**
         * Shows a spinner while the text model is downloading or being deleted, and the downloader
         * icon otherwise. A downloaded model shows DOWNLOADED when deletion is allowed and
         * DOWNLOADED_CANT_DELETE when not; any other state shows NOT_DOWNLOADED.
         */
        private void bindTextModel(MlKitTextModel pair) {
            MlKitModelState state = pair.getState();
            boolean isModelLoading = state instanceof MlKitModelState.Downloading ||
                    state instanceof MlKitModelState.Deleting;
            ViewUtils.setViewVisible(mTextModelProgressBar, isModelLoading);
            ViewUtils.setViewVisible(mTextDownloaderIconView, !isModelLoading);
            if(!isModelLoading) {
                if(state instanceof MlKitModelState.Downloaded) {
                    DownloadingStatus downloadingStatus = ((MlKitModelState.Downloaded) state).isDeletionAllowed() ?
                            DownloadingStatus.DOWNLOADED : DownloadingStatus.DOWNLOADED_CANT_DELETE;
                    mTextDownloaderIconView.updateDownloadingStatus(downloadingStatus);
                } else {
                    mTextDownloaderIconView.updateDownloadingStatus(DownloadingStatus.NOT_DOWNLOADED);
                }
            }
        }

        /**
         * A missing item or status falls back to AVAILABLE_FOR_DOWNLOAD, so showStatus has a
         * status whose drawable it can load.
         */
        private OfflineItemStatus getStatus(OfflineItem item) {
            if (item != null && item.status() != null) {
                return item.status();
            } else {
                return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
            }
        }

        private void initListeners(View view) {
            view.setOnClickListener(this::onRowClick);
            mTextModelContainer.setOnClickListener(this::onTextModelClick);
            mPictureModelContainer.setOnClickListener(this::onPictureModelClick);
            mLexMeaningModelContainer.setOnClickListener(this::onLexMeaningModelClick);
            mTtsContainer.setOnClickListener(this::onTtsClick);
            mVRecognitionContainer.setOnClickListener(this::onVRecognitionClick);
        }

        /**
         * A missing pair leaves the size text and icon untouched; bindItem hides that pair's
         * container in the same case.
         */
        private void showFileDetails(LanguagePair sizeModel, TextView sizeView, DownloaderIconView downloaderIconView) {
            if (sizeModel != null) {
                showFileSize(sizeModel, sizeView, downloaderIconView);
            }
        }

        private void showFileSize(LanguagePair offlineItem,
                                  TextView sizeTextView,
                                  DownloaderIconView downloaderIconView) {
            if (sizeTextView != null) {
                // Main and additional file sizes are summed before conversion, e.g. 30 MB plus 5
                // MB of bytes shows "35". A null size counts as 0.
                long size = ((offlineItem.sizeMain() == null ? 0 : offlineItem.sizeMain())
                        + (offlineItem.sizeAdditional() == null ? 0 : offlineItem.sizeAdditional())) / BYTES_IN_MEGABYTE;
                // Integer division floors, so 1,500,000 bytes shows as 1; the string resource
                // formats the server version together with that number.
                sizeTextView.setText(itemView
                        .getResources()
                        .getString(
                                R.string.version_size,
                                offlineItem.serverVersion(),
                                String.valueOf(size)
                        ));
            }
            if (downloaderIconView != null) {
                // Percent of the main file downloaded, multiplied before dividing so small
                // fractions are not lost: 50 of 200 bytes gives 50*100/200 = 25. A null or zero
                // main size shows 0 instead of dividing by zero.
                long progress = offlineItem.sizeMain() == null || offlineItem.sizeMain() == 0 ?
                        0 :
                        offlineItem.downloadedSizeMain() * 100 / offlineItem.sizeMain();
                downloaderIconView.updateProgress((int) progress);

                String updText = "OfflineItem.isReadyToUpdate(item) " + OfflineItem.isReadyToUpdate(offlineItem);
                // An update is only offered while neither file is downloading or queued.
                if (OfflineItem.isReadyToUpdate(offlineItem)
                        && offlineItem.downloadingStatusMain() != DownloadingStatus.IN_PROGRESS
                        && offlineItem.downloadingStatusMain() != DownloadingStatus.WAITING
                        && offlineItem.downloadingStatusAdditional() != DownloadingStatus.IN_PROGRESS
                        && offlineItem.downloadingStatusAdditional() != DownloadingStatus.WAITING
                ) {
                    downloaderIconView.updateDownloadingStatus(DownloadingStatus.READY_TO_UPDATE);
                } else {
                    // Without a pending update the icon reflects only the main file's status; the
                    // additional file's status matters only for holding back the update state
                    // above.
                    downloaderIconView.updateDownloadingStatus(offlineItem.downloadingStatusMain());
                }
            }
        }

        /**
         * Collapsed rows show either the row progress bar, when the status is IN_PROGRESS, or the
         * status icon tinted with the primary color, never both.
         */
        private void showStatus() {
            OfflineItemStatus status = getStatus(mItem);
            if (status == OfflineItemStatus.IN_PROGRESS) {
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mStatusView.setImageDrawable(
                        BitmapUtils2.tintDrawable(
                                mStatusView.getContext(),
                                ContextCompat.getDrawable(mStatusView.getContext(), status.getDrawableResId()),
                                R.color.color_primary
                        )
                );
                mStatusView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Each branch sets every view's visibility explicitly, because a recycled holder may still
         * show the state of a previously bound row.
         */
        void bindItem(OfflineItem item, boolean opened) {
            mItem = item;
            mTitleTextView.setText(item.language().name());
            FlagUtils.loadLangImage(mFlagImageView, mItem.language());
            // Expanding shows the models block and hides the status icon and row progress bar;
            // collapsing hides the block and lets showStatus pick one of the two.
            ViewUtils.setViewsVisible(opened, mModelsContainer);
            if (opened) {
                ViewUtils.setViewVisible(mTextModelContainer, true);
                bindTextModel(mItem.textPair());
                // Picture and lexical meaning sub-rows appear only when their pair exists. The
                // text sub-row is always shown, so opened rows need a non-null textPair for
                // bindTextModel.
                ViewUtils.setViewVisible(mPictureModelContainer, item.imagePair() != null);
                showFileDetails(mItem.imagePair(), mPictureSizeTextView, mPictureDownloaderIconView);
                ViewUtils.setViewVisible(mLexMeaningModelContainer, item.lexMeaningPair() != null);
                showFileDetails(mItem.lexMeaningPair(), mLexMeaningSizeTextView, mLexMeaningDownloaderIconView);
                // The Boolean flags are checked for null first, so a null tts or vRecognition
                // hides the sub-row just as false does.
                ViewUtils.setViewVisible(mTtsContainer, opened && mItem != null && mItem.tts() != null && mItem.tts());
                ViewUtils.setViewVisible(mVRecognitionContainer, opened && mItem != null && mItem.vRecognition() != null && mItem.vRecognition());
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                showStatus();
            }
        }
    }
}
