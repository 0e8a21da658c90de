/*
 * The builder collects fields and one main view into a helper, and build registers that helper as
 * the TextWatcher of every field. Each text change then rechecks all the fields. The main view's
 * starting state is set by build, not by the layout.
 */
package com.velbera.qngj_commercial.mode.util.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main button only while every watched field has text:
 * {@code InputTextHelper.with(activity).addView(a).addView(b).setMain(button).build()}.
 */
public class InputTextHelper implements TextWatcher {

    private final List<TextView> views = new ArrayList<>();
    private View main;

    private InputTextHelper() {
    }

    /**
     * The activity is not used; the helper keeps only the views passed to the builder.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static class Builder {
        private final InputTextHelper helper = new InputTextHelper();

        public Builder addView(TextView view) {
            helper.views.add(view);
            return this;
        }

        public Builder setMain(View main) {
            helper.main = main;
            return this;
        }

        /** Starts watching and sets the main button's state at once. */
        public InputTextHelper build() {
            for (TextView view : helper.views) {
                // A view added through the builder after build is still counted by notifyChanged,
                // but its edits do not trigger a recheck.
                view.addTextChangedListener(helper);
            }
            helper.notifyChanged();
            return helper;
        }
    }

    /** Enables the main button when no watched field is empty. */
    public void notifyChanged() {
        boolean filled = true;
        for (TextView view : views) {
            // TextUtils.isEmpty is true only for null or zero length, so a field holding only
            // spaces counts as filled.
            if (TextUtils.isEmpty(view.getText())) {
                filled = false;
                break;
            }
        }
        if (main != null) {
            main.setEnabled(filled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
