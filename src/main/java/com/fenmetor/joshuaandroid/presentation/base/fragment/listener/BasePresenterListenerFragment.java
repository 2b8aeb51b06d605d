package com.fenmetor.joshuaandroid.presentation.base.fragment.listener;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;

/**
 * A presenter fragment that reports to its host through the listener interface L: the parent
 * fragment when there is one, otherwise the activity. The host must implement L; the listener is
 * set while the fragment is attached.
 */
public abstract class BasePresenterListenerFragment<T extends AppPresenter, L> extends BasePresenterFragment<T> {

    protected L mListener;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // A nested fragment reports to the fragment that holds it; only a top-level fragment
        // reports to its activity.
        Object host = parent != null ? parent : context;
        try {
            mListener = (L) host;
        } catch (ClassCastException e) {
            throw new IllegalStateException(host + " must implement the listener of " + getClass().getSimpleName(), e);
        }
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detaches, so mListener is null whenever the fragment is
        // not attached.
        mListener = null;
        super.onDetach();
    }
}
