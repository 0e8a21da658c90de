/*
 * Shows one customer-service message with its attached images. initView takes the message id from
 * the intent extras set by PlatformMsgJavaFragment, and initData then fetches that message by id
 * with selectMessageById. A code of 0 fills the house, type, description, state and time fields. A
 * non-empty messageImgs is split into imageList and shown in a three-column grid, each image
 * loaded by Glide from the file base URL under "message_imgs/". The progress dialog is shown
 * before the request and hidden on success and on failure.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.KeFuBean;
import com.velbera.qngj_commercial.bean.QnMessageBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;

public class QnMessageDetailsActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {

    private TextView qn_details_house_tv;
    private TextView qn_details_state_tv;
    private RecyclerView qn_details_recycle;
    private TextView qn_details_type_tv;
    private TextView qn_details_dic_tv;
    private TextView qn_details_time_tv;
    private KeFuBean.DataBean qnDetailsBean;
    /**
     * Filled from messageImgs on a successful fetch; the grid adapter is given this same list
     * object.
     */
    private List<String> imageList = new ArrayList<>();
    private int id;
    private int isRead = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qn_message_details;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // initData relies on this value, so initView must run before it.
        id = extras.getInt("id");
        qnDetailsBean = (KeFuBean.DataBean) extras.getSerializable("QnDetails");
        qn_details_house_tv = findViewById(R.id.qn_details_house_tv);
        qn_details_state_tv = findViewById(R.id.qn_details_state_tv);
        qn_details_recycle = findViewById(R.id.qn_details_recycle);
        qn_details_type_tv = findViewById(R.id.qn_details_type_tv);
        qn_details_time_tv = findViewById(R.id.qn_details_tiem_tv);
        qn_details_dic_tv = findViewById(R.id.qn_details_dic_tv);
    }

    @Override
    protected void initData() {
        showDialog();
        RetrofitClient.client().selectMessageById(id).enqueue(new BaseJavaRetrofitCallback<QnMessageBean>() {
            @Override
            public void onSuccess(Call<QnMessageBean> call, QnMessageBean qnMessageBean) {
                // Only code 0 fills the screen; any other code shows a toast and leaves the fields
                // as the layout defines them.
                if (qnMessageBean.code == 0) {
                    QnMessageBean.DataBean data = qnMessageBean.data;
                    // With no image names, the grid is given no adapter and stays empty.
                    // StringTokenizer drops empty tokens, so "a.jpg;;b.jpg" yields two names, not
                    // three.
                    if (!TextUtils.isEmpty(data.messageImgs)) {
                        // Image file names are separated by ';'
                        StringTokenizer stringTokenizer = new StringTokenizer(data.messageImgs, ";");
                        while (stringTokenizer.hasMoreTokens()) {
                            String nextToken = stringTokenizer.nextToken();
                            imageList.add(nextToken);
                        }
                        for (String s : imageList) {
                            System.out.println(s);
                        }
                        // Three columns: four images fill one row of three and a second row of
                        // one.
                        qn_details_recycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        ImageAdapter imageAdapter = new ImageAdapter(R.layout.image_item_layout, imageList);
                        qn_details_recycle.setAdapter(imageAdapter);
                    }
                    qn_details_house_tv.setText("所属房源：" + data.netHouseName);

                    qn_details_type_tv.setText("问题类型：" + data.messageType);

                    qn_details_dic_tv.setText("问题描述：" + data.messageText);

                    // isDispose 1 reads as in progress and 0 as not yet handled; any other value
                    // leaves the state text unchanged.
                    if (data.isDispose == 1) {
                        qn_details_state_tv.setText("处理状态：处理中");
                    } else if (data.isDispose == 0) {
                        qn_details_state_tv.setText("处理状态：未处理");
                    }

                    qn_details_time_tv.setText("上传时间：" + data.createTime);
                } else {
                    toast("请求异常");
                }
                // The dialog is hidden after either branch, so a non-zero code does not leave it
                // showing.
                hideDialog();
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                hideDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds one image cell per file name in imageList.
     */
    static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView image = helper.getView(R.id.image);
            // Each stored name is a bare file name appended to the file_url base and folder.
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "message_imgs/" + item).into(image);
        }


        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button closes the screen, then passes the click to the parent
        // handler.
        finish();
        super.onLeftClick(v);
    }
}
