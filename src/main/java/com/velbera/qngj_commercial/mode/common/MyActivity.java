/*
 * Subclasses give a layout id and two hooks. onCreate registers the screen with ActManager, sets
 * the layout, binds the first TitleBar under the content view, styles the status bar, and then
 * calls initView before initData. onDestroy closes the dialog and unregisters the screen. Each
 * screen builds one wait dialog lazily and reuses it.
 */
package com.velbera.qngj_commercial.mode.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.ActManager;
import com.velbera.qngj_commercial.ui.dialog.WaitDialog;

/**
 * Base of the app's screens: sets the layout, then runs initView and initData; binds the layout's
 * title bar to this screen; offers toasts, a wait dialog and navigation helpers.
 */
public abstract class MyActivity extends AppCompatActivity implements OnTitleBarListener, View.OnClickListener {

    /**
     * Set to this in onCreate, so it is null only before onCreate runs.
     */
    protected Context mContext;
    /**
     * The first TitleBar found in the content tree, or null when the layout has none;
     * createStatusBarConfig reads it.
     */
    private TitleBar mTitleBar;
    /**
     * Built by the first showDialog call and reused for the rest of the screen's lifetime.
     */
    private BaseDialog mDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActManager.addActivity(this);
        setContentView(getLayoutId());
        // The search runs after setContentView because only then does the content view hold the
        // layout's views.
        mTitleBar = findTitleBar((ViewGroup) findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        // Runs after the title bar lookup so that createStatusBarConfig can hand the bar to
        // ImmersionBar.
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
        }
        initView();
        initData();
    }

    /**
     * Searches depth-first in child order. For a content view holding a LinearLayout that wraps
     * bar A, followed by bar B, A is returned.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            } else if (view instanceof ViewGroup) {
                TitleBar bar = findTitleBar((ViewGroup) view);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Closes a showing dialog while the window is still alive, before the screen leaves
        // ActManager.
        hideDialog();
        ActManager.removeActivity(this);
        super.onDestroy();
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    public ImmersionBar createStatusBarConfig() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(true);
        if (mTitleBar != null) {
            bar.titleBar(mTitleBar);
        }
        return bar;
    }

    public boolean isSwipeEnable() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Bundle getBundle() {
        // Null when the launching intent carried no extras.
        return getIntent().getExtras();
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void showDialog() {
        // A finishing or destroyed screen gets no dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            // Not cancelable, so the back key does not close it; hideDialog or onDestroy does.
            mDialog = new WaitDialog.Builder(this).setCancelable(false).create();
        }
        // Repeated calls leave a single dialog on screen.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void openActivity(Class<? extends Activity> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle, as passed by the one-argument overload, starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startTargetActivity(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button behaves like the back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /** Subclasses that listen to their own views override it. */
    @Override
    public void onClick(View v) {
    }
}
