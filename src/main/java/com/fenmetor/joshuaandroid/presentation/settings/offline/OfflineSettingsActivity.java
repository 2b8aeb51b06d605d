/*
 * Shows the offline-language settings screen as a list of a0_2 items, and forwards each click on a
 * row, download button, speech or text model to the presenter. The presenter answers through
 * showData, updateItem, showDeleteDialog, startDownloadService and the purchase-screen methods.
 * Download results arrive as broadcasts, which a receiver registered in onCreate and unregistered
 * in onDestroy turns into presenter calls. onCreate must build the list before asking the
 * presenter for data, because those callbacks write into the adapter.
 */
package com.fenmetor.joshuaandroid.presentation.settings.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import b8.b_2;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.data.network.entity.a0_2;
import com.fenmetor.joshuaandroid.presentation.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.presentation.settings.offline.view.OfflineHeaderLayout;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadMlKitModelService;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import o7.i_2;

import com.annimon.stream.Stream;

import com.ralbelix.translator.databinding.OfflineSettingsBinding;

public class OfflineSettingsActivity extends BaseTranslatorPresenterActivity<n1_2>
        implements a_2 {

    private static final String TAG = "OfflineSettingsActivity";

    private OfflineSettingsBinding binding;

    private c_2 mRecyclerAdapter;

    @Inject
    i_2 mPurchases;

    /**
     * Maps each of the three download broadcasts to its presenter callback. A null action fails in
     * requireNonNull and any other action throws, so only the actions added in
     * initMlKitDownloadReceiver are accepted.
     */
    private final BroadcastReceiver mlKitDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (Objects.requireNonNull(action)) {
                case "com.ralbelix.translator.ML_KIT_DOWNLOADED_ACTION":
                    mPresenter.onMlKitModelDownloaded();
                    break;
                case "com.ralbelix.translator.ML_KIT_CANCELED_ACTION":
                    mPresenter.onMlKitCanceled();
                    break;
                case "com.ralbelix.translator.ML_KIT_FAILED_ACTION":
                    mPresenter.onMlKitFailed();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown action: " + action);
            }
        }
    };
    /**
     * Set to false once the first empty list has started the presenter, so showData calls start at
     * most once per activity instance.
     */
    private boolean mIsFirstPairsUpdate = true;

    private void initMlKitDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        Stream.of("com.ralbelix.translator.ML_KIT_DOWNLOADED_ACTION",
                "com.ralbelix.translator.ML_KIT_CANCELED_ACTION",
                "com.ralbelix.translator.ML_KIT_FAILED_ACTION")
                .forEach(intentFilter::addAction);

        // Registered through b0.a_2 here and removed through the same instance in onDestroy; the
        // receiver is a field so both calls refer to one object.
        b0.a_2.getInstance(this).registerReceiver(mlKitDownloadReceiver
                , intentFilter);
    }

    private void initRecycler() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows replaced by updateItem change in place without animation;
        // fixed size means content changes do not resize the list itself.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setHasFixedSize(true);

        //ItemDecoration
        binding.recyclerView.addItemDecoration(
                new com.fenmetor.joshuaandroid_base_mobile.presentation.shared.customview.a_2(
                        androidx.core.content.a_2.getDrawable(this, R.drawable.divider_vertical_light)));
        //Adapter
        mRecyclerAdapter = new c_2(
                mPurchases.isPro()
                , (item) -> mPresenter.onLanguageItemClick(item)
                , (downloadItem) -> mPresenter.onDownloadClick(downloadItem)
                , (language) -> mPresenter.onTextToSpeechClick(language)
                , (language) -> mPresenter.onVoiceRecognitionClick(language)
                , (textModel -> mPresenter.onTextModelClick(textModel)));
        // The Pro flag is read once while the adapter is built, so a later change is not reflected
        // until the activity is recreated; the five lambdas hand each kind of click to the
        // matching presenter method.
        binding.recyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setHeader(new OfflineHeaderLayout(binding.recyclerView.getContext()));
    }

    /**
     * Does nothing when given null; otherwise starts this screen on top of the given activity with
     * no extras.
     */
    public static void show(Activity startActivity) {
        if (startActivity != null) {
            Intent intent = new Intent(startActivity, OfflineSettingsActivity.class);
            startActivity.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Offline Settings screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mPurchases is already set when initRecycler
        // reads isPro.
        y5.a_2.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = OfflineSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters: the binding must exist before initRecycler, and the adapter must exist
        // before loadData, because showData and updateItem write into mRecyclerAdapter.
        initRecycler();
        setupToolbarWithBackButton(binding.toolbar);
        initMlKitDownloadReceiver();
        mPresenter.loadData();

        mLogger.d(TAG, "#" + hashCode() + " onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b0.a_2.getInstance(this).unregisterReceiver(mlKitDownloadReceiver);
    }

    @Override
    public void openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(this);
    }

    @Override
    public void openPurchaseSliderScreen() {
        mScreenNavigator.openPurchaseSliderScreen(this, PurchaseSliderStartMode.TRANSLATE_OFFLINE);
    }

    @Override
    public void showData(List<a0_2> items) {
        // On an emulator only an error is shown; on a device the first list that b_2.isEmpty
        // reports as empty makes the presenter start once. Either way the items go to the adapter.
        if (!com.fenmetor.joshuaandroid.utils.m_2.checkEmulator()) {
            if (b_2.isEmpty(items) && mIsFirstPairsUpdate) {
                mPresenter.start(this);
                mIsFirstPairsUpdate = false;
            }
        } else {
            showSimpleError(getString(R.string.error_emulator));
        }

        mRecyclerAdapter.insertAll(items);
    }

    @Override
    public void showDeleteDialog(@NonNull Runnable deleteAction) {
        // OK runs deleteAction; Cancel has no listener and only closes the dialog, so nothing is
        // deleted.
        new androidx.appcompat.app.d_2.a_2(this, R.style.AlertDialogStyleSimple)
                .setMessage(R.string.offline_delete_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteAction.run())
                .setNegativeButton(R.string._loc_cancel, null)
                .show();
    }

    @Override
    public void startDownloadService(@NonNull String langCode) {
        // The language code goes to DownloadMlKitModelService under the "extraLangCode" extra;
        // startService returns at once and the activity keeps no handle to the service.
        Intent intent = new Intent(this, DownloadMlKitModelService.class);
        intent.putExtra("extraLangCode", langCode);
        startService(intent);
    }

    @Override
    public void updateItem(int position, @NonNull a0_2 item) {
        mRecyclerAdapter.setItem(position, item);
    }
}
