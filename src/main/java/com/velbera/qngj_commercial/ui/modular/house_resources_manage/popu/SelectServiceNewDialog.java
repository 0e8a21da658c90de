/*
 * Bottom popup that inflates select_service_dialog. It keeps a list of strings and an OkCallback
 * set through setOkListener. FlowAdapter is a TagAdapter over such strings that inflates one
 * select_service_item view per tag, using the dialog's context.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.qngj_commercial.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SelectServiceNewDialog extends BottomPopupView {

    private List<String> data;
    private Context mContext;
    OkCallback callback = null;


    public SelectServiceNewDialog(Context context, List<String> data) {
        super(context);
        this.mContext = context;
        this.data = data;
    }

    public void setOkListener(OkCallback okListener) {
        this.callback = okListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_service_dialog;
    }

    interface OkCallback {
        void result(String result);
    }

    class FlowAdapter extends TagAdapter<String> {

        public FlowAdapter(List<String> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated with a null parent, so each position gets a new, unattached view.
            View mTagView = LayoutInflater.from(mContext).inflate(R.layout.select_service_item, null);

            setSelectedList();

            return mTagView;
        }
    }
}
