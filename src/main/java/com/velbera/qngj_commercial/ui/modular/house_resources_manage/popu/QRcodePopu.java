/*
 * Centered popup showing a QR image that arrives as a Base64 string. initPopupContent decodes it
 * with stringToBitmap, shows the result and wires the save and cancel views. Save passes the
 * decoded bitmap to UseUtil.saveImageToGallery; cancel dismisses. The optional account from the
 * three-argument constructor is written to the userName view.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.util.UseUtil;

public class QRcodePopu extends CenterPopupView implements View.OnClickListener {

    private Context context;
    private ItemOnClickInterface itemOnClickInterface;
    private String code;
    /**
     * Kept so save uses the same decoded instance that is displayed; stays null if decoding
     * failed.
     */
    private Bitmap bitmap;
    private String account;
    private String password;


    public QRcodePopu(Context context, String res) {
        super(context);
        this.context = context;
        this.code = res;
    }

    public QRcodePopu(Context context, String res, String account) {
        super(context);
        this.context = context;
        this.code = res;
        this.account = account;
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_qr:
                UseUtil.saveImageToGallery(context, bitmap);

                break;
            case R.id.cancel:
                dismiss();
                break;
        }

    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView qr_code_iv = findViewById(R.id.qrCode);
        TextView userNameTv = findViewById(R.id.userName);
        TextView cancel_tv = findViewById(R.id.cancel);
        TextView save_tv = findViewById(R.id.save_qr);
        bitmap = stringToBitmap(code);
        qr_code_iv.setImageBitmap(bitmap);
        save_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        // Written only when non-empty, so the two-argument constructor leaves userName as the
        // layout defines it.
        if (!TextUtils.isEmpty(account))
            userNameTv.setText(account + "");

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
     * Decodes with Base64.DEFAULT, then BitmapFactory. Malformed Base64 or a null string throws
     * inside the try, the exception is caught, and null comes back. Bytes that are not a supported
     * image make decodeByteArray return null. So the result can be null and must be handled.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qr_code_layout;
    }


    public interface ItemOnClickInterface {
        void addDataContent(String lishiPassWord, String chuangkouPassword);
    }

}
