// Stand-in for the guide-overlay library's CurtainFlow, because the real library isn't served here.
package com.qw.curtain.lib;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows a guide's first step in a full-screen window over the activity and calls onProcess with
 * it; finish() (or the back key) closes it and calls onFinish once.
 */
public class CurtainFlow implements CurtainFlowInterface {

    private final Map<Integer, Curtain> steps;
    private CallBack callBack;
    private Dialog dialog;
    private View current;

    public interface CallBack {
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    public static class Builder {
        private final Map<Integer, Curtain> steps = new LinkedHashMap<>();

        public Builder with(int id, Curtain curtain) {
            steps.put(id, curtain);
            return this;
        }

        public CurtainFlow create() {
            return new CurtainFlow(steps);
        }
    }

    private CurtainFlow(Map<Integer, Curtain> steps) {
        this.steps = new LinkedHashMap<>(steps);
    }

    public void start(CallBack callBack) {
        this.callBack = callBack;
        if (steps.isEmpty()) {
            callBack.onFinish();
            return;
        }
        // This stub only ever shows the first step; the library's flow interface also has push,
        // pop and toCurtainById to move between steps, which are absent here.
        Map.Entry<Integer, Curtain> first = steps.entrySet().iterator().next();
        Curtain curtain = first.getValue();
        current = curtain.build();
        dialog = new Dialog(curtain.activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(current, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
        callBack.onProcess(first.getKey(), this);
    }

    @Override
    public View findViewInCurrentCurtain(int id) {
        return current == null ? null : current.findViewById(id);
    }

    @Override
    public void finish() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
        current = null;
        callBack.onFinish();
    }
}
