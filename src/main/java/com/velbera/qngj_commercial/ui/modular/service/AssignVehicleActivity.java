/*
 * Collects a car's owner name, model, plate number and price and hands them back to the calling
 * screen as an AddCarInfoBean with RESULT_OK. Tapping the image opens a sheet offering the camera
 * or the gallery, and the photo that comes back is only shown in carImage. The bean has no field
 * for the photo, so the caller receives only the four text values.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddCarInfoBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.image.GlideEngine;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;

import java.util.List;

public class AssignVehicleActivity extends MyActivity implements View.OnClickListener {
    private ImageView carImage;
    private EditText czName, carType, carCodeEdit, carPriceEdit;

    @Override
    protected void initView() {
        czName = findViewById(R.id.czName);
        carType = findViewById(R.id.carType);
        carCodeEdit = findViewById(R.id.carCodeEdit);
        carPriceEdit = findViewById(R.id.carPriceEdit);
        carImage = findViewById(R.id.carImage);
        TextView add_car_success_btn = findViewById(R.id.add_car_success_btn);

        add_car_success_btn.setOnClickListener(this);
        carImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_vehicle;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.add_car_success_btn:
                // All four text fields must be non-empty; if any is empty the screen stays open
                // and the prompt below is shown.
                if (!TextUtils.isEmpty(EditTextUtils.getEditAcount(czName)) && !TextUtils.isEmpty(EditTextUtils.getEditAcount(carType))
                        && !TextUtils.isEmpty(EditTextUtils.getEditAcount(carCodeEdit)) && !TextUtils.isEmpty(EditTextUtils.getEditAcount(carPriceEdit))) {
                    AddCarInfoBean infoBean = new AddCarInfoBean();
                    infoBean.setOwner_name(EditTextUtils.getEditAcount(czName));
                    infoBean.setLicense_plate(EditTextUtils.getEditAcount(carCodeEdit));
                    infoBean.setModel(EditTextUtils.getEditAcount(carType));
                    // The price is passed on as the text that was typed, not as a number.
                    infoBean.setPrice(EditTextUtils.getEditAcount(carPriceEdit));

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller has to read the result under the "AddCarInfoBean" key.
                    bundle.putSerializable("AddCarInfoBean", infoBean);
                    intent.putExtras(bundle);
                    // The result is set before finish so that the calling screen receives it in
                    // its onActivityResult.
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                } else {
                    toast("请填写车辆信息");
                }
                break;
            case R.id.carImage:
                // The sheet can be dismissed by tapping outside it, in which case no picker is
                // opened.
                HouseManageDialog manageDialog = new HouseManageDialog(mContext);
                manageDialog.builder();
                manageDialog.setTitle("请选择操作");
                manageDialog.setCancelable(true);
                manageDialog.setCanceledOnTouchOutside(true);
                // Camera and gallery both use request code CHOOSE_REQUEST, so onActivityResult handles them
                // the same way.
                manageDialog.addSheetItem(1, "相机", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The camera photo is compressed before it comes back.
                        PictureSelector.create(AssignVehicleActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .isCompress(true)
                                .synOrAsy(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
                manageDialog.addSheetItem(1, "相册", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery requires exactly one image, so the result list holds a
                        // single item.
                        PictureSelector.create(AssignVehicleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
                manageDialog.show();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for code CHOOSE_REQUEST is handled. A cancelled pick keeps the current
        // image.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used; both pickers return one image here.
            String path = localMedia.get(0).getPath();
            // Glide loads the file at that path and shows it in carImage, replacing any earlier
            // photo.
            Glide.with(mContext).load(path).into(carImage);
        }
    }
}
