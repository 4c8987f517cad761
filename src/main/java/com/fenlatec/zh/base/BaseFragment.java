/*
 * Base for fragments that inflate the layout id from initLayout and pass the new view to initView
 * before returning it. It also keeps the attached context in mContext.
 */
package com.fenlatec.zh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the tab fragments: inflates initLayout() and hands the view to initView.
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Set in onAttach, so it is available to initView, which runs later in onCreateView.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    protected abstract int initLayout();

    /**
     * Optional hook that does nothing by default. Subclasses bind views here.
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }
}
