/*
 * Shows one order message fetched by the "ID" string extra: the id is sent in a map, and a reply
 * with code 0 fills the store, house and tip lines, adding the amount only for types 0 and 1.
 */
package com.velbera.qngj_commercial.ui.modular.message;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewOrderMessageBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NewOrderMessageActivity extends MyActivity {
    private TextView title, type, text, price;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_message;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        text = findViewById(R.id.text);
        price = findViewById(R.id.price);
    }

    @Override
    protected void initData() {
        // The order list sends this as the row id turned into a string; it is passed unchanged as
        // the "id" parameter.
        id = getIntent().getStringExtra("ID");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id",id);
        showDialog();
        RetrofitClient.client().selectRememberAById(map).enqueue(new BaseJavaRetrofitCallback<NewOrderMessageBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Call<NewOrderMessageBean> call, NewOrderMessageBean newOrderMessageBean) {
                // A non-zero code leaves the layout text in place; the dialog closes either way.
                if(newOrderMessageBean.code == 0){
                    NewOrderMessageBean.DataBean data = newOrderMessageBean.data;
                    title.setText("所属门店：" + data.storeName );
                    type.setText("所属房源：" + data.netHouseName );
                    text.setText("温馨提示：" + data.project );
                    Integer typeInt = data.type;
                    /*"type" 0:实际消费，1.取消消费 2.友情提示*/
                    if(typeInt == 0 || typeInt ==1){
                        // Other types leave the price view as laid out; a money of 30 shows the
                        // amount label followed by ￥30.
                        price.setText("消费金额：￥" + data.money );
                    }
                }
                hideDialog();
            }

            @Override
            public void onFail(int errno, String message) {
                // A failed request only closes the dialog, leaving every text view as laid out.
                hideDialog();
            }
        });
    }
}
