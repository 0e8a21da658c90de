/*
 * Shows the details of one good, identified by the "id" extra in the starting intent. onResume
 * calls initData every time, so the good is fetched again whenever the screen returns, including
 * after the editor opened from the right title button. initData shows a loading dialog and asks
 * RetrofitClient for detailsGood(id). A response with code 0 fills the labelled text views and
 * loads the picture with Glide. Any other code or a failed request only shows a toast, and every
 * path hides the dialog. onRightClick opens AddSuperMaketActivity with the same id.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DetailsGoodEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import retrofit2.Call;

public class SuperMaketDetailsActivity extends MyActivity implements OnTitleBarListener , View.OnClickListener {
    private TextView details_good_tv;
    private TextView details_staore_name;
    private TextView details_house_name;
    private TextView details_type_name;
    private TextView details_xiaoliang_name;
    private TextView details_price_name;
    private TextView details_miaoshu_name;
    private TextView details_kucun_name;
    private TextView details_creattime_name;
    private ImageView details_image_name;
    /**
     * Set in initData from the intent and reused by onRightClick, so both the fetch and the editor
     * use the same good.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_maket_details;
    }

    @Override
    protected void initView() {
        details_good_tv = findViewById(R.id.details_good_tv);
        details_staore_name = findViewById(R.id.details_staore_name);
        details_house_name = findViewById(R.id.details_house_name);
        details_type_name = findViewById(R.id.details_type_name);
        details_xiaoliang_name = findViewById(R.id.details_xiaoliang_name);
        details_price_name = findViewById(R.id.details_price_name);
        details_miaoshu_name = findViewById(R.id.details_miaoshu_name);
        details_kucun_name = findViewById(R.id.details_kucun_name);
        details_creattime_name = findViewById(R.id.details_creattime_name);
        details_image_name = findViewById(R.id.details_image_name);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs here, changes saved in AddSuperMaketActivity show up when the
        // user comes back.
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1, and that value is still sent to the server.
        id = intent.getIntExtra("id", -1);
        // The loading dialog opened here is closed in both onSuccess and onFail.
        showDialog();
        RetrofitClient.client()
                .detailsGood(id)
                .enqueue(new BaseJavaRetrofitCallback<DetailsGoodEntry>() {
                    @Override
                    public void onSuccess(Call<DetailsGoodEntry> call, DetailsGoodEntry baseEntry) {
                        // Only code 0 is treated as success; any other code keeps the old text and
                        // shows the fail string.
                        if(baseEntry.code == 0) {
                            final DetailsGoodEntry.DataBean dataBean = baseEntry.data;
                            details_house_name.setText("房源：");
                            details_staore_name.setText("门店：" + dataBean.storeName);
                            details_good_tv.setText("物品：" + dataBean.goodName);
                            details_type_name.setText("种类：" + dataBean.type);
                            details_xiaoliang_name.setText("销量：" + dataBean.salesCount);
                            details_price_name.setText("单价：￥" + dataBean.price);
                            details_miaoshu_name.setText("商品描述：" + dataBean.description);
                            details_kucun_name.setText("库存：" + dataBean.stockCount);
                            details_creattime_name.setText("上架时间：" + dataBean.updateTime);
                            // The image path from the response is appended to the file_url base
                            // address.
                            Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/" + dataBean.picApp).into(details_image_name);
                        }else {
                            toast(getString(R.string.fail));
                        }
                        // Runs after both branches, so the dialog closes whether or not the code
                        // was 0.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // A network or transport failure uses the exit_error message rather than
                        // the fail string used for a non-zero code.
                        toast(getString(R.string.exit_error));
                        hideDialog();
                    }
                });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // The id handed over is the one read from this screen's own intent, so the editor opens on
        // the same good.
        Intent intent = new Intent(SuperMaketDetailsActivity.this.mContext, AddSuperMaketActivity.class);
        intent.putExtra("id",id);
        SuperMaketDetailsActivity.this.mContext.startActivity(intent);
    }
}
