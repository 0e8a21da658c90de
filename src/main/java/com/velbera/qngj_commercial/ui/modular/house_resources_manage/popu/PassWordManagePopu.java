/*
 * Centered popup whose int type selects the layout, the title and what confirm does.
 * getImplLayoutId picks the layout. initPopupContent looks up the views, sends the confirm,
 * dismiss and close views to onClick, and sets the title. onClick closes the popup for dismiss and
 * close. For confirm, it checks type-specific input and hands the text to
 * ItemOnClickInterface.addDataContent. setTemporaryPassWord must run before content is
 * initialized, since that is when its value is read.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class PassWordManagePopu extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private EditText new_password_edited;
    private EditText open_number_edit;
    private EditText number_manage_password_edited;
    private EditText lishe_password_manage_edit;
    private EditText number_password_edited;
    private ItemOnClickInterface itemOnClickInterface;
    private TextView choose_end_time_tv;
    private TextView choose_start_time_tv;
    private TextView linShi_password_edit;
    /**
     * 1 edits a new password and 4 sets a count. For 2 and 3, confirm only dismisses. Any other
     * value gets layout id 0.
     */
    private int type;
    private String linShiPassWord;
    private TimePickerView mStartDatePickerView;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public PassWordManagePopu(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }


    /**
     * Written into linShi_password_edit only during initPopupContent and only when non-empty.
     */
    public void setTemporaryPassWord(String linShiPassWord) {
        this.linShiPassWord = linShiPassWord;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_dismiss_tv:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.wifi_sure_tv://确定
                  switch (type) {
                            case 1:
                                // new_password_edited is looked up in initPopupContent only for
                                // type 1, matching the only branch that reads it.
                                String newPassWord = new_password_edited.getText().toString();
                                // Empty input shows a toast and leaves the popup open; otherwise
                                // the text goes to the listener, if one is set, and the popup
                                // closes.
                                if (TextUtils.isEmpty(newPassWord)) {
                                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (itemOnClickInterface != null) {
                                        itemOnClickInterface.addDataContent(newPassWord);
                                    }
                                    dismiss();
                                }

                                break;
                            case 2:
                            case 3://临时密码
                                dismiss();
                                break;
                            case 4://次数密码
                               // The count text is passed as typed, with no numeric check; this
                               // branch calls the listener without a null check, so one must be
                               // set before confirm is tapped.
                               String openNumberString= open_number_edit.getText().toString();
                               if (!TextUtils.isEmpty(openNumberString)){

                                   itemOnClickInterface.addDataContent(openNumberString);
                                   dismiss();
                               }else {
                                   ToastUtils.show("请设置密码次数");
                               }

                                break;
                            default:
                                break;

                  }

                break;
        }
    }


    @Override
    protected int getImplLayoutId() {
        if (type == 1) {
            return R.layout.password_update_layout;
        } else if (type == 2) {
            return R.layout.password_shixiao_layout;
        } else if (type == 3) {
            return R.layout.password_linshi_layout;
        } else if(type==4){
            return R.layout.password_number_layout;
        }
        return 0;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView sure_tv = findViewById(R.id.wifi_sure_tv);
        TextView dismissTv = findViewById(R.id.wifi_dismiss_tv);
        linShi_password_edit = findViewById(R.id.linShi_password_edit);
        ImageView mCloseIv = findViewById(R.id.iv_close);
        TextView popu_title_tv = findViewById(R.id.popu_title_tv);
         open_number_edit = findViewById(R.id.open_number_edit);


        // This braceless if governs only the setText below it; the listener wiring after it always
        // runs.
        if (!TextUtils.isEmpty(linShiPassWord))

            linShi_password_edit.setText(linShiPassWord);
        sure_tv.setOnClickListener(this);
        dismissTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        // Type 2 has no case here, so its title stays as its layout defines it.
        switch (type) {
            case 1:
                popu_title_tv.setText("修改密码");
                new_password_edited = findViewById(R.id.new_password_edittext);

                break;
            case 3:
                popu_title_tv.setText("临时密码");
                break;
            case 4:
                popu_title_tv.setText("次数密码");
                break;
        }

    }

    /**
     * These sizing and animation overrides return CenterPopupView's defaults unchanged.
     */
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

    public interface ItemOnClickInterface {
        void addDataContent(String data);
    }
}
