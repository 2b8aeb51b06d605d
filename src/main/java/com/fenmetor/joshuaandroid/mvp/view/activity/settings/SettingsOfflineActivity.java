/*
 * Lists installed and downloadable offline items. It lets the user download, delete or open speech
 * settings, and sends Pro-only items to an upgrade dialog. onCreate binds views, builds the
 * adapter with callbacks that forward to the presenter or to openProScreen, sets up the toolbar
 * and then asks the presenter to load. The presenter answers through showData, openProScreen and
 * showDeleteDialog.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.view.contract.settings.SettingsOfflineView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid.mvp.presenter.settings.SettingsOfflinePresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.ProActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.OfflineRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.OfflineHeaderLayout;
import com.fenmetor.joshuaandroid.mvp.view.widget.VerticalDividerDecoration;
import com.fenmetor.joshuaandroid.utils.DeviceChecks;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import java.util.List;

public class SettingsOfflineActivity extends BaseTranslatorPresenterActivity<SettingsOfflinePresenter> implements SettingsOfflineView {

    @BindView(R.id.rv_items) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private OfflineRecyclerAdapter mRecyclerAdapter;

    @Inject PurchasesRepository mPurchases;

    /**
     * Stays true until an empty first result has triggered mPresenter.start, so that call runs at
     * most once per activity instance.
     */
    private boolean mIsFirstPairsUpdate = true;
    /**
     * Holds the last Pro upgrade dialog, so that a new one can dismiss it first.
     */
    private AlertDialog mAlertDialog;

    public static void show(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, SettingsOfflineActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRecycler();
        setupToolbarWithBackButton(mToolbar);
        // Loading is requested last, after the adapter exists, so showData finds mRecyclerAdapter
        // set even if the presenter answers during this call.
        mPresenter.loadData(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_offline;
    }


    @Override
    protected int getContentLayoutResId() {
        return R.id.rv_items;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Offline Settings screen";
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new VerticalDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_vertical_light)));
        // Pro status is read once, when the adapter is built. The callbacks, in order, do this: an
        // item needing Pro opens the upgrade dialog, an item or a model is downloaded by the
        // presenter, and a language opens TTS or voice settings.
        mRecyclerAdapter = new OfflineRecyclerAdapter(
                mPurchases.isPro(),
                item -> openProScreen(R.string.error_pro_version_offline_translation),
                item -> {
                    mPresenter.download(item);
                },
                language -> mPresenter.openTtsSettings(),
                language -> mPresenter.openVoiceSettings(),
                model -> mPresenter.download(model)
        );

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setHeader(new OfflineHeaderLayout(mRecyclerView.getContext()));
    }

    @Override
    public void showData(List<OfflineItem> data, List<OfflineItem> installed) {
        // A label-only OfflineItem is inserted at index 0 of each non-empty list as its section
        // header, so both lists must accept add. For example, 2 installed and 3 available items
        // become lists of 3 and 4.
        if (installed != null && installed.size() > 0) {
            installed.add(0, OfflineItem.builder().label(getString(R.string.installed)).build());
        }
        if (data != null && data.size() > 0) {
            data.add(0, OfflineItem.builder().label(getString(R.string.available_for_download)).build());
        }

        // Headers go only into non-empty lists, so the emptiness test below still sees what the
        // presenter sent. On an emulator only the error is shown and start is not called from
        // here; the adapter still receives both lists.
        if (!DeviceChecks.checkEmulator()) {
            // Both lists empty on the first update: start the presenter once
            if ((installed == null || installed.size() == 0) && (data == null || data.size() == 0) && mIsFirstPairsUpdate) {
                mPresenter.start(this);
                mIsFirstPairsUpdate = false;
            }
        } else {
                showSimpleError(getString(R.string.error_emulator));
        }

        // Installed items reach the adapter before downloadable ones, matching the section order,
        // and a list left empty carries no header.
        mRecyclerAdapter.insertAll(installed);
        mRecyclerAdapter.addAll(data);
    }

    @Override
    public void openProScreen(int message) {
        // Dismissing the previous dialog keeps at most one upgrade dialog held in mAlertDialog.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        mAlertDialog = DialogUtils.getProVersionScreenAlert(getActivity(), (dialog, which) -> {
            ProActivity.show(getActivity());
        });
    }

    @Override
    public void showDeleteDialog(LanguagePair pair) {
        // Each call builds a new confirmation dialog. Only OK calls mPresenter.delete with the
        // pair, and cancel just closes the dialog.
        new AlertDialog.Builder(this, R.style.AlertDialogStyleSimple)
                .setMessage(R.string.offline_delete_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.delete(pair))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
