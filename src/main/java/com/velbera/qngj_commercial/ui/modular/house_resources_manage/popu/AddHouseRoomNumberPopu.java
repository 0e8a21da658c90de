/*
 * Centered popup with one text field for a room number. Confirm passes the text to a callback and
 * closes the popup, while the close icon only dismisses. The callback comes from the constructor
 * and can be replaced later with setItemOnClickInterface.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class AddHouseRoomNumberPopu extends CenterPopupView implements View.OnClickListener {

    private EditText addHouseTypeEdit;
    /**
     * Called on confirm without a null check, so the constructor or the setter must provide it
     * before the user confirms.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    private Context context;
    private int type;
    private EditText number_password_edited;
    private EditText new_password_edited;
    private EditText lishe_password_manage_edit;
    private EditText number_manage_password_edited;
    private String linShiPassWord;
    private TextView choose_start_time_tv;
    private TextView choose_end_time_tv;
    private TextView linShi_password_edit;
    private EditText open_number_edit;
    private TimePickerView mStartDatePickerView;

    public AddHouseRoomNumberPopu(@NonNull Context context, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.type = type;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public void setTemporaryPassWord(String linShiPassWord) {
        this.linShiPassWord = linShiPassWord;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_house_room_number_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Looked up once here and read again in onClick, which relies on the popup content having
        // been initialised.
        addHouseTypeEdit = findViewById(R.id.addHouseTypeEdit);
        ImageView addClose = findViewById(R.id.addClose);
        TextView add_sure_tv = findViewById(R.id.add_sure_tv);
        addClose.setOnClickListener(this);
        add_sure_tv.setOnClickListener(this);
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
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.addClose) {
            dismiss();
        } else if (i == R.id.add_sure_tv) {
            // The text is passed on as typed, without trimming, so a value made only of spaces is
            // not empty and reaches the callback.
            String trim = addHouseTypeEdit.getText().toString();
            if (!TextUtils.isEmpty(trim)) {
                // The popup closes only after the callback returns, so the caller receives the
                // room number while the popup is still showing.
                itemOnClickInterface.addDataContent(trim);
                dismiss();
            } else {
                // Empty input keeps the popup open with a prompt, so the user can fill in the
                // field and confirm again.
                ToastUtils.show("请填写房号");
            }

        }
    }

    public interface ItemOnClickInterface {
        void addDataContent(String text);
    }
}
