/*
 * Builds and caches a full-width, centred dialog from an inflated layout. A subclass builder calls
 * setContentView first, then looks up views and sets options fluently. create() applies the stored
 * options once and caches the dialog, show() creates and shows it, and dismiss() closes it if it
 * exists. Options set after the first create() do not reach the cached dialog.
 */
package com.velbera.qngj_commercial.mode.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's dialogs. Subclasses extend {@link Builder}, give it a layout and build the
 * dialog with {@link Builder#create()} or {@link Builder#show()}.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        // Requested in the constructor because window features must be set before content is
        // added, which happens later in create().
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * B is the subclass's own type, as in class MyBuilder extends Builder<MyBuilder>, so each
     * setter can return the subclass for chaining. The unchecked (B) this cast holds only under
     * that pattern.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private boolean mDimEnabled = true;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated with no parent, so the layout root's own layout params are dropped; the
            // size comes from window.setLayout in create().
            mContentView = LayoutInflater.from(mContext).inflate(id, null, false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Throws NullPointerException if called before setContentView, since mContentView is
            // still null then.
            return mContentView.findViewById(id);
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mDimEnabled = enabled;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /**
         * Context.getSystemService(Class) exists only from API level 23.
         */
        public <S> S getSystemService(Class<S> serviceClass) {
            return mContext.getSystemService(serviceClass);
        }

        public BaseDialog create() {
            if (mDialog == null) {
                final BaseDialog dialog = new BaseDialog(mContext);
                dialog.setContentView(mContentView);
                // Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on, so
                // blocking every kind of cancelling needs both flags set to false.
                dialog.setCancelable(mCancelable);
                dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
                Window window = dialog.getWindow();
                if (window != null) {
                    // 0 means no style was set, so the window keeps its default animation.
                    if (mAnimStyle != 0) {
                        window.setWindowAnimations(mAnimStyle);
                    }
                    if (!mDimEnabled) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                    // Width always fills the parent. Height is mHeight, which is WRAP_CONTENT by
                    // default.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
                    window.setGravity(Gravity.CENTER);
                }
                // These lambdas read the listener lists when the event fires, so listeners added
                // after create() still run.
                dialog.setOnShowListener((DialogInterface d) -> {
                    for (OnShowListener l : mShowListeners) {
                        l.onShow(dialog);
                    }
                });
                dialog.setOnDismissListener((DialogInterface d) -> {
                    for (OnDismissListener l : mDismissListeners) {
                        l.onDismiss(dialog);
                    }
                });
                mDialog = dialog;
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing if the dialog was never created.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
