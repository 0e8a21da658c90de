/*
 * A centered popup for entering a new Wi-Fi name and password or editing an existing pair. The
 * three-argument constructor stores a name and password that initPopupContent uses to switch the
 * title to edit mode and pre-fill both fields. The confirm button validates the fields and passes
 * them to the listener stored by setItemOnClickInterface, so that listener must be set before
 * confirm is tapped. Confirm does not dismiss the popup; only the close icon and the dismiss
 * button do.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class WifiADDPopup extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private EditText add_wifi_account_edit, add_wifi_password_edit;
    // 声明一个接口。
    public interface ItemOnClickInterface {
        /**
         * Receives the account and password only after both are non-empty and the password has at
         * least 8 characters.
         */
        void addDataContent(String name, String password);
    }
    // 声明监听器
    private ItemOnClickInterface itemOnClickInterface;
    /**
     * Set only by the three-argument constructor and read only to pre-fill the fields.
     */
    private String name;
    private String password;

    public WifiADDPopup(Context context) {
        super(context);
        this.context = context;
    }
    public WifiADDPopup(Context context, String name, String password) {
        super(context);
        this.context = context;
        this.name = name;
        this.password = password;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.house_wifi_add_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView title_tv = findViewById(R.id.popu_title_tv);
        TextView sureBtn = findViewById(R.id.wifi_sure_tv);

        TextView dismissBtn = findViewById(R.id.wifi_dismiss_tv);
        add_wifi_account_edit = findViewById(R.id.add_wifi_account_edit);
        add_wifi_password_edit = findViewById(R.id.add_wifi_password_edit);
        // Edit mode needs both values; if only one is given, the popup stays in add mode with
        // empty fields.
        if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.password)) {
            title_tv.setText("编辑wifi");
            add_wifi_account_edit.setText(this.name);
            add_wifi_password_edit.setText(this.password);
        }
        ImageView close = findViewById(R.id.ooo);
        sureBtn.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ooo:
                dismiss();
                break;
            case R.id.wifi_dismiss_tv:
                dismiss();
                Log.i("xx", "xx");
                break;
            case R.id.wifi_sure_tv:
                // 添加逻辑
                String account = add_wifi_account_edit.getText().toString();
                String password = add_wifi_password_edit.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    // For example, a 7-character password shows the toast, skips the callback and
                    // leaves the popup open for correction.
                    if (password.length()<8){
                        ToastUtils.show("密码不能小于8位数");
                    }else {
                        // 利用接口回调添加数据
                        itemOnClickInterface.addDataContent(account, password);
                    }

                } else {
                    Toast.makeText(context, "请输入WIFI账号或者密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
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
}
