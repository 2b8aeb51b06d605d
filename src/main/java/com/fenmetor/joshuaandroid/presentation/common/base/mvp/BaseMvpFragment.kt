package com.fenmetor.joshuaandroid.presentation.common.base.mvp

import com.fenmetor.joshuaandroid.presentation.base.fragment.listener.BasePresenterListenerFragment

/**
 * The Kotlin screens' name for a presenter fragment that reports to its host through a listener.
 */
typealias BaseMvpFragment<T, L> = BasePresenterListenerFragment<T, L>
