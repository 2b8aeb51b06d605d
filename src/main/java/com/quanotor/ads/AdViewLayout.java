/*
 * A banner view that shows one ad from AdsApi and stays hidden until an ad arrives. When it is
 * attached to a window it subscribes once: the first ad is shown, then a new one is fetched every
 * 60 seconds, and each result goes through onAdsLoaded on the UI scheduler. When it is detached it
 * disposes that subscription and drops the held ad. Clicks on the whole view or on the install
 * button both open the current ad's link, which onAdsLoaded stores in mAdsItem.
 */
package com.quanotor.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.domain.entity.ads.AdItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.o0;

import java.util.concurrent.TimeUnit;

/**
 * This class represents view of ad banner
 */
@SuppressLint("ViewConstructor")
public class AdViewLayout extends RelativeLayout {

    private static final String TAG = AdViewLayout.class.getSimpleName();
    @BindView(R.id.iv_icon)
    ImageView mIconImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_description)
    TextView mDescriptionTextView;

    /**
     * May be null, in which case loadAds does nothing and the view stays GONE.
     */
    private final AdsApi mApi;
    private final SchedulersProvider mSchedulersProvider;

    /**
     * Holds the one running fetch-and-poll chain, so it can be disposed before a new attach and on
     * detach.
     */
    private Disposable mDisposable;
    /**
     * The last ad received, read by openAppView. It is null before the first load, after a null
     * result and after detach, and a click then does nothing.
     */
    private AdItem mAdsItem;

    public AdViewLayout(Context context, AdsApi api, SchedulersProvider schedulersProvider) {
        super(context);

        mApi = api;
        mSchedulersProvider = schedulersProvider;

        init();
    }

    private void onItemClick(View view) {

        openAppView();
    }

    /**
     * The tick value is ignored; each interval tick only triggers a fresh request.
     */
    private o0<AdItem> fetchAds(Long tick) throws Exception {
        return mApi.getAds();
    }

    private final Consumer<AdItem> onSuccessConsumer = this::onAdsLoaded;

    /**
     * Called for the first ad and for every polled one. A null item hides the banner, and a
     * non-null one fills the texts and icon and shows it.
     */
    private void onAdsLoaded(AdItem adsItem) throws Exception {

        String message = "onSuccessConsumer adsItem = " + adsItem;
        mAdsItem = adsItem;
        if (adsItem != null) {

            mTitleTextView.setText(adsItem.title());
            mDescriptionTextView.setText(adsItem.description());
            FlagUtils.loadImageCenterCrop(getContext(), mIconImageView, adsItem.iconPath());

            setVisibility(View.VISIBLE);
        } else {

            setVisibility(View.GONE);
        }

    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Because this view is passed as the parent, the layout's children are added to it and
        // root refers to this view, so the click listener set below covers the whole banner.
        View root = inflate(getContext(), R.layout.layout_own_ad, this);

        ButterKnife.bind(this, root);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gray_overlay));

        // Hidden until onAdsLoaded receives a non-null ad.
        setVisibility(View.GONE);

        root.setOnClickListener(this::onItemClick);
    }

    private void loadAds() {

        if (mApi == null)
            return;

        // Drops any earlier chain so that only one polls at a time. The chain below shows the
        // first ad, waits 60 seconds, then fetches again every 60 seconds (at 60 s, 120 s, …). An
        // error from any request ends the chain without a callback until the next attach.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // show the first ad, then reload it every minute
        mDisposable = mApi.getAds()
                .observeOn(mSchedulersProvider.ui())
                .doOnSuccess(onSuccessConsumer)
                .observeOn(mSchedulersProvider.io())
                .flatMapObservable(__ -> Observable.interval(60, TimeUnit.SECONDS))
                .flatMapSingle(tick -> fetchAds(tick))
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.ui())
                .subscribe(onSuccessConsumer, throwable -> {
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every attach restarts loading from a fresh first request.
        loadAds();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Stops polling so that no further results reach this detached view.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // Cleared so that a click after detach opens nothing.
        mAdsItem = null;

        super.onDetachedFromWindow();
    }

    @OnClick(R.id.btn_install)
    void onInstall() {

        openAppView();
    }

    public void openAppView() {

        // With no ad, or an ad whose link is null or empty, the click is ignored.
        final String link = mAdsItem != null ? mAdsItem.link() : null;
        if (TextUtils.isEmpty(link)) {
            return;
        }

        final Context context = getContext();
        if (context != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
            // NEW_TASK lets the intent start from a non-Activity context, and CLEAR_TASK, which
            // only works together with it, clears the target's existing task first.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
    }
}
