/*
 * Shows a centered popup where the user types a house type name, then hands that name back through
 * ItemOnClickInterface.dataContent. initPopupContent looks up the confirm button, the name field
 * and the close image, and routes their taps to onClick. The name field is kept in houseTypeName
 * so that onClick can read its text later.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

public class AddHouseTaperPop extends CenterPopupView implements View.OnClickListener {


    private Context context;


    private String title;
    /**
     * Assigned in initPopupContent and read in onClick, so it is only valid once the popup content
     * has been set up.
     */
    private EditText houseTypeName;
    private ItemOnClickInterface itemOnClickInterface;


    /**
     * 构造函数传值
     *
     * @param context
     */
    public AddHouseTaperPop(Context context, String content, ItemOnClickInterface itemOnClisk) {
        super(context);
        this.context = context;
        this.title = content;
        this.itemOnClickInterface = itemOnClisk;
    }


    public interface ItemOnClickInterface {
        //添加
        void dataContent(String str);
    }


    /**
     * Replaces the callback given to the constructor; onClick calls whichever one was set last.
     */
    public void setItemOnClickInterfacei(ItemOnClickInterface itemOnClisk) {
        this.itemOnClickInterface = itemOnClisk;
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The close image dismisses without calling dataContent; the confirm button passes the typed name.
        switch (v.getId()) {
            case R.id.sure:
                // The text is passed exactly as typed, with no trimming or empty check, so a blank
                // field delivers an empty string to dataContent. The callback must be non-null at
                // this point.
                itemOnClickInterface.dataContent(houseTypeName.getText().toString());
                dismiss();
                break;
            case R.id.dialog_close_img:
                dismiss();
                break;
        }
    }


    /**
     * 将弹出的布局加载进来
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();


        TextView sure = findViewById(R.id.sure);
        // Kept in a field, unlike the two buttons, because onClick needs its text after setup.
        houseTypeName = findViewById(R.id.houseTypeName);
        ImageView dialog_close_img = findViewById(R.id.dialog_close_img);


        sure.setOnClickListener(this);
        dialog_close_img.setOnClickListener(this);


    }

    /**
     * 弹窗的最大宽度
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * 弹窗的最大高度
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * 弹窗的动画
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.add_house_dialog;
    }
}
