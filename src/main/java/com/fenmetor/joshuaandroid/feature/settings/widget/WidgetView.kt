package com.fenmetor.joshuaandroid.feature.settings.widget

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView

/**
 * The widget's info screen; WidgetPresenter opens the video link through MvpView.openUrl.
 */
interface WidgetView : BaseActivityView
