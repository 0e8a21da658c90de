/*
 * Subclasses give a layout id and two hooks. onAttach caches the context and the host as A, and
 * onCreateView inflates the layout and keeps its root. onViewCreated then calls initView and
 * initData, so findViewById works inside both hooks. Toasts go straight to ToastUtils, while
 * dialog calls and finish are forwarded to the host and skipped when no host was cached.
 */
package com.velbera.qngj_commercial.mode.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;

/**
 * Base of the app's fragments: inflates getLayoutId, then runs initView and initData once the view
 * exists. Dialogs and navigation go through the attached activity.
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment implements View.OnClickListener, OnTitleBarListener {

    protected Context mContext;
    private A mActivity;
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // A erases to MyActivity, so a host that does not extend it throws ClassCastException
        // here.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Searches only this fragment's root; before onCreateView, mRootView is null and the call
        // throws NullPointerException.
        return mRootView.findViewById(id);
    }

    protected void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // An id missing from the layout yields null and then a NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void showDialog() {
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    public void startTargetActivity(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public void startActivity(Class<? extends Activity> cls) {
        // Builds the intent from the context cached in onAttach.
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Finishes the whole host screen, not just this fragment.
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public Bundle getBundle() {
        // Null when no arguments were set on the fragment.
        return getArguments();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
