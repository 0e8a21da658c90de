/*
 * Each setter writes straight to a view of the inflated layout and returns the builder for
 * chaining. Both buttons share one onClick, which dismisses and then reports to the listener with
 * a dialog from create(). No gravity is set on the window here.
 */
package com.velbera.qngj_commercial.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

/**
 * A prompt with a title, a message and confirm/cancel buttons.
 */
public final class MessageDialog {

    /**
     * onConfirm must be implemented; onCancel does nothing unless overridden.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            // mListener is read at tap time, so it can be set at any point before a tap.
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissed even with no listener set; after that, confirm goes to onConfirm and any
            // other view to onCancel.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                mListener.onConfirm(create());
            } else {
                mListener.onCancel(create());
            }
        }
    }
}
