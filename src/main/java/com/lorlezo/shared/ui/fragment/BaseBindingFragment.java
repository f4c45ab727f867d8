package com.lorlezo.shared.ui.fragment;

import androidx.viewbinding.ViewBinding;

import com.lorlezo.shared.base.BaseFragment;

/**
 * A list page of the my-activities and exchange tabs: BaseFragment with its binding (inflated from
 * the VB type argument) as getBind() / bind, and onInitData, which runs on every resume before the
 * one-time onLazyInitData; isLoadData is still false on the first one.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment<VB> {

    public VB getBind() {
        return getMBinding();
    }

    public abstract void onInitData();

    @Override
    public void onResume() {
        onInitData();
        super.onResume();
    }
}
