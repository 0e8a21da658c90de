/*
 * Centered popup with one text field and two buttons. The close icon dismisses it, and the confirm
 * button hands the typed text to an ItemOnClickInterface callback before dismissing. Views are
 * looked up and click listeners attached in initPopupContent, which must run before onClick can
 * read the text field. The size and animation overrides return the parent class's values
 * unchanged.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class AddHouseLookPassWordPopu extends CenterPopupView implements View.OnClickListener {
    private EditText addHouseTypeEdit;
    private TextView choose_start_time_tv;
    private TextView choose_end_time_tv;
    private TextView linShi_password_edit;
    private String linShiPassWord;
    private EditText open_number_edit;
    private EditText number_password_edited;
    private EditText number_manage_password_edited;
    private EditText new_password_edited;
    private EditText lishe_password_manage_edit;
    private TimePickerView mStartDatePickerView;
    private Context context;
    private int type;
    /**
     * Receives the confirmed text. It is set in the constructor and can be replaced through the
     * setter, and it must be non-null by the time confirm is tapped, since onClick calls it
     * directly.
     */
    private ItemOnClickInterface itemOnClickInterface;
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public AddHouseLookPassWordPopu(Context context,ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.type = type;
        this.itemOnClickInterface = itemOnClickInterface;
    }
    public void setTemporaryPassWord(String temporaryPassWord){
        this.linShiPassWord = temporaryPassWord;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.add_house_room_look_password_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addClose:
                dismiss();
                break;
            case R.id.add_sure_tv:
                String content = addHouseTypeEdit.getText().toString();
                // TextUtils.isEmpty rejects only null and zero-length text, so a value made only
                // of spaces is accepted and passed on as is.
                if (!TextUtils.isEmpty(content)) {
                    itemOnClickInterface.addDataContent(content);
                    dismiss();
                } else {
                    // On empty input the popup stays open after the prompt, so the user can type
                    // and confirm again.
                    ToastUtils.show("请填写床型");
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addHouseTypeEdit = findViewById(R.id.addHouseTypeEdit);
        ImageView add_close = findViewById(R.id.addClose);
        TextView add_sure = findViewById(R.id.add_sure_tv);
        add_close.setOnClickListener(this);
        add_sure.setOnClickListener(this);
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

    /**
     * Implemented by the caller to receive the non-empty text entered when confirm is tapped.
     */
    public interface ItemOnClickInterface {
        void addDataContent(String content);
    }
}
