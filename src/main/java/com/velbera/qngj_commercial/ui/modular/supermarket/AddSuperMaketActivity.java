/*
 * A form screen that either creates a product or edits an existing one, depending on whether the
 * launching intent carries extras. In edit mode, initData loads the product by its "id" extra and
 * prefills the fields, storeId and the picture. In both modes it loads the operator's stores into
 * the store picker. The picker, the image chooser and onActivityResult update the shared fields
 * storeId and compressPath, which the finish button packs into a multipart form for editGood or
 * addGood. The two submit branches send the same form, except that edit also sends the product id.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DetailsGoodEntry;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.image.GlideEngine;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.UseUtil;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 *    组建　: 添加商品界面
 */
public class AddSuperMaketActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TitleBar title_bar;
    private TextView add_good_store;
    private TextView add_good_finish_btn;
    private ImageView add_good_image;
    private EditText add_good_name_edit;
    private EditText add_good_price_edit;
    private EditText add_good_type_edit;
    private EditText add_good_xl_edit;
    private EditText add_good_kc_edit;
    private EditText add_good_time_edit;
    private EditText add_good_ms_edit;
    private EditText add_good_code_edit;
    /**
     * Filled from the store-list response in the same order as storeString, so a wheel index picks
     * the matching storeId.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    private String store_name;
    /**
     * Read from DBUtil in initData; used for the store-list request and sent as the operator_id
     * form part.
     */
    private String operator_id;
    /**
     * Decoded path of the picked image, set only in onActivityResult; while it is empty no
     * goodPics part is sent, so an edit without a new picture posts only text fields.
     */
    private String compressPath;
    /**
     * Starts empty so the picker can open before the store list arrives; names are appended in
     * response order.
     */
    private List<String> storeString = new ArrayList<>();
    /**
     * Starts as the saved store_id, is replaced by the product's store in edit mode and by any
     * wheel choice; the latest value is what gets submitted.
     */
    private String storeId;
    private boolean isBoolean;//判断是编辑还是添加数据
    /**
     * Product id from the "id" extra, used to load the details and sent as the id part when
     * editing.
     */
    private int sign;
    /**
     * File name of the existing picture, shown by appending it to fileUrl() plus "pics/"; it is
     * not sent on submit.
     */
    private String picApp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_super_maket;
    }

    @Override
    protected void initView() {

        title_bar =  findViewById(R.id.title_bar);
        add_good_store =  findViewById(R.id.add_good_store);
        add_good_finish_btn =  findViewById(R.id.add_good_finish_btn);
        add_good_image =  findViewById(R.id.add_good_image);
        add_good_name_edit =  findViewById(R.id.add_good_name_edit);
        add_good_price_edit =  findViewById(R.id.add_good_price_edit);
        add_good_type_edit =  findViewById(R.id.add_good_type_edit);
        add_good_xl_edit =  findViewById(R.id.add_good_xl_edit);
        add_good_kc_edit =  findViewById(R.id.add_good_kc_edit);
        add_good_time_edit =  findViewById(R.id.add_good_time_edit);
        add_good_ms_edit =  findViewById(R.id.add_good_ms_edit);
        add_good_code_edit =  findViewById(R.id.add_good_code_edit);

        //设置点击事件
        add_good_store.setOnClickListener(this);
        add_good_image.setOnClickListener(this);
        add_good_finish_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These keys are read from local storage on each initData call.
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
        store_name = DBUtil.query("store_name");
        Bundle extras = getIntent().getExtras();

        //判断值是否为空，确定是编辑还是添加
         if (extras!=null){
            isBoolean = true;
             title_bar.setTitle("商品编辑");
            sign = extras.getInt("id");
            // Both the detail request and the store-list request call hideDialog, so the dialog
            // can close as soon as either one returns.
            showDialog();
         RetrofitClient.client().detailsGood(sign).enqueue(new BaseJavaRetrofitCallback<DetailsGoodEntry>() {
            @Override
            public void onSuccess(Call<DetailsGoodEntry> call, DetailsGoodEntry entry) {
                // Fields are prefilled only for code 0; on any other code the form stays blank,
                // but the dialog is still hidden.
                if (entry.code==0){

                    DetailsGoodEntry.DataBean data=entry.data;
                    storeId=data.storeId;
                    // Appending "" turns numbers into text; a null value would be shown as the
                    // text null.
                    add_good_store.setText(data.storeName+"");
                    add_good_name_edit.setText(data.goodName);
                    add_good_type_edit.setText(data.type);
                    add_good_xl_edit.setText(data.salesCount+"");
                    add_good_price_edit.setText(data.price+"");
                    add_good_ms_edit.setText(data.description);
                    add_good_kc_edit.setText(data.stockCount+"");
                    add_good_code_edit.setText(data.skuNum);
                    //得到图片
                    picApp=data.picApp;
                    Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/"+picApp).into(add_good_image);

                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
            }
        });



        }else{
             isBoolean=false;
             title_bar.setTitle("商品添加");
        }
        //获取店铺列表
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean entry) {
                hideDialog();
                storeList = entry.data.list;
                //得到集合数组
                for (StoreListBean.DataBean.ListBean listBean:storeList){
                    storeString.add(listBean.storeName);
                }
            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
                toast(getResources().getString(R.string.exit_error));
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        // Finishes the activity first, then lets the base class handle the click.
        finish();
        super.onLeftClick(v);
    }
    @Override
    public void onRightClick(View v) { }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_good_store://选择店铺
                // The chosen index reads the label from storeString and the id from storeList,
                // which relies on the two lists being aligned.
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                       add_good_store.setText(storeString.get(postion));
                       storeId=storeList.get(postion).storeId;
                    }
                });
                break;
            case R.id.add_good_image://选择相册或者相机
                HouseManageDialog dialog = new HouseManageDialog(mContext);
                dialog.builder();
                dialog.setTitle("请选择操作");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The camera option turns on compression; the gallery option below does not.
                dialog.addSheetItem(1,"相机", HouseManageDialog.SheetItemColor.Blue,            new HouseManageDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Camera and gallery share request code CHOOSE_REQUEST, so onActivityResult
                                // handles both in one branch.
                                PictureSelector.create(AddSuperMaketActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .isCompress(true)// 是否压缩
                                        .synOrAsy(true)  //同步或异步压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);

                            }
                        });
                dialog.addSheetItem(1,"相册", HouseManageDialog.SheetItemColor.Blue,
                                new HouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Max and min selection of 1 means the result list holds a
                                        // single picture.
                                        PictureSelector.create(AddSuperMaketActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .minSelectNum(1)
                                                .loadImageEngine(GlideEngine.createGlideEngine())
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                    }
                                });
                dialog.show();
                break;
            case R.id.add_good_finish_btn://提交商品信息
                // Variable names do not match the fields: mRemark holds the xl edit and is sent as
                // sales_count, mShop holds the kc edit and is sent as stock_count, and mTime holds
                // the ms edit and is sent as description.
                String mAcountName = EditTextUtils.getEditAcount(add_good_name_edit);
                String mPrice = EditTextUtils.getEditAcount(add_good_price_edit);
                String mType = EditTextUtils.getEditAcount(add_good_type_edit);
                String mRemark = EditTextUtils.getEditAcount(add_good_xl_edit);
                String mShop = EditTextUtils.getEditAcount(add_good_kc_edit);
                String mTime = EditTextUtils.getEditAcount(add_good_ms_edit);
                String mCode = EditTextUtils.getEditAcount(add_good_code_edit);

                // Every listed text field and the store label must be non-empty; the picture is
                // optional in both modes.
                if (TextUtils.isEmpty(mAcountName)||TextUtils.isEmpty(add_good_store.getText().toString())||
                        TextUtils.isEmpty(mPrice)||TextUtils.isEmpty(mType)||
                        TextUtils.isEmpty(mRemark)||TextUtils.isEmpty(mShop)||
                        TextUtils.isEmpty(mTime)||TextUtils.isEmpty(mCode)){
                    toast("请填写商品相关信息");
                    return;
                }
                //传值编辑
                if (isBoolean){
                    showDialog();
                    //将数据打包
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // A goodPics part is added only when a new picture was picked during this
                    // session.
                    if (!TextUtils.isEmpty(compressPath)) {
                        File file = UseUtil.getFile(this, compressPath);
                        //根据路径获取文件
                        //创建requestbody，以-二进制流- 的格式上传数据
                        RequestBody requestBody = UseUtil.getReQuestBody(file);
                        //拼接成构造体
                        builder.addFormDataPart("goodPics", file.getName(), requestBody);
                        Log.i("file", file.length() + "   :   ");
                    }
                    builder.addFormDataPart("sku_num", mCode);
                    builder.addFormDataPart("operator_id", operator_id);
                    // The id part is what identifies the product being edited; the other parts are
                    // the same as in the add branch.
                    builder.addFormDataPart("id", String.valueOf(sign));
                    builder.addFormDataPart("good_name", mAcountName);
                    builder.addFormDataPart("store_id", storeId);
                    builder.addFormDataPart("price", mPrice);
                    builder.addFormDataPart("type", mType);
                    builder.addFormDataPart("description", mTime);
                    builder.addFormDataPart("stock_count", mShop);
                    builder.addFormDataPart("sales_count", mRemark);
                    //获取表单集合
                    List<MultipartBody.Part> parts = builder.build().parts();
                    //存值，上传到商品到后台
                    RetrofitClient.client().editGood(parts).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            // Code 0 closes the screen; any other code keeps the form open so the
                            // user can resubmit.
                            if (entry.getCode()==0){
                                toast("编辑成功");
                                finish();
                            }else {
                                toast("编辑失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            toast("编辑失败");
                            hideDialog();
                        }
                    });
                }else {
                    //添加
                    showDialog();
                    //将数据打包
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Same picture handling as the edit branch.
                    if (!TextUtils.isEmpty(compressPath)) {
                        File file = UseUtil.getFile(this, compressPath);
                        //根据路径获取文件
                        //创建requestbody，以-二进制流- 的格式上传数据
                        RequestBody requestBody = UseUtil.getReQuestBody(file);
                        //拼接成构造体
                        builder.addFormDataPart("goodPics", file.getName(), requestBody);
                        Log.i("file", file.length() + "   :   ");
                    }
                    builder.addFormDataPart("sku_num", mCode);
                    builder.addFormDataPart("operator_id", operator_id);
                    builder.addFormDataPart("store_id", storeId);
                    builder.addFormDataPart("good_name", mAcountName);
                    builder.addFormDataPart("price", mPrice);
                    builder.addFormDataPart("type", mType);
                    builder.addFormDataPart("description", mTime);
                    builder.addFormDataPart("stock_count", mShop);
                    builder.addFormDataPart("sales_count", mRemark);
                    //获取表单集合
                    List<MultipartBody.Part> parts = builder.build().parts();
                    //存值，上传到商品到后台
                    RetrofitClient.client().addGood(parts).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            if (entry.getCode()==0){
                                toast("添加成功");
                                finish();
                            }else {
                                toast("添加失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            toast("添加失败");
                            hideDialog();
                        }
                    });

                }

                break;
        }
    }

    //得到地址图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick skips this block, so compressPath keeps any earlier picture.
        if (resultCode == RESULT_OK)
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used.
                    String path = selectList.get(0).getPath();
                    try {
                        //解析得到图片的真实地址
                        compressPath = URLDecoder.decode(path, "UTF-8");
                        Glide.with(mContext).load(compressPath).into(add_good_image);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;

            }
    }


}
