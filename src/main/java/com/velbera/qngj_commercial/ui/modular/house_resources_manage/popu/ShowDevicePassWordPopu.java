/*
 * Centered popup that displays one password string in showPassWordTv. The confirm, dismiss and
 * close views all just dismiss it.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class ShowDevicePassWordPopu extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private ItemOnClickInterface itemOnClickInterface;
    private TextView showPassWordTv;
    private String password;
    /**
     * Leaves password null; setText(null) on a TextView then shows empty text.
     */
    public ShowDevicePassWordPopu(Context context) {
        super(context);
        this.context = context;

    }
    public ShowDevicePassWordPopu(Context context,String password) {
        super(context);
        this.context = context;
        this.password=password;

    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_dismiss_tv:
            case R.id.iv_close:
            // Confirm behaves like the other two views, and nothing is reported to
            // ItemOnClickInterface.
            case R.id.wifi_sure_tv://确定
                dismiss();
                break;
        }

    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView sure_tv = findViewById(R.id.wifi_sure_tv);
        TextView dismissTv = findViewById(R.id.wifi_dismiss_tv);
        showPassWordTv=findViewById(R.id.showPassWordTv);
        ImageView mCloseIv = findViewById(R.id.iv_close);
        // The password is copied into the view once, when content is initialized, so it has to
        // come through the constructor.
        showPassWordTv.setText(password);
        sure_tv.setOnClickListener(this);
        dismissTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);


    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {

        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.show_device_password_layout;
    }

    public interface ItemOnClickInterface {
        void addDataContent(String userNmae, String phone);
    }

}
