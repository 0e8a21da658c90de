/*
 * Shows the operator's customer-source entries from the server in a list and lets the user add and
 * delete them. The list comes from sourceStringList once in initData. The same list object is kept
 * as data in the activity and as list in the adapter, so changes made in either place show after a
 * notify. The title buttons switch edit mode: the adapter then shows a delete button on each row,
 * and a footer row lets the user append one blank placeholder entry. Pressing Done in that entry's
 * edit field posts it with addSourceAccount and then reloads the whole list. The operator_id read
 * in initData is sent with every request.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddSourceTouristsBean;
import com.velbera.qngj_commercial.bean.SourceTouristsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.List;

import retrofit2.Call;

public class SourceTouristsSettingActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView finish_tv;
    private ImageView bianji_tv;
    private RecyclerView ke_yuan_recyclerview;
    /**
     * Footer row with the add button. It is attached after the adapter exists, and its visibility
     * is the only thing changed on it later.
     */
    private View foot;
    private SourseTouristsAdapter sourseTouristsAdapter;
    /**
     * Server list, shared by reference with the adapter. It stays null until the first list
     * response arrives.
     */
    private List<SourceTouristsBean.DataBean> data;
    private String operator_id;
    /**
     * The one unsaved placeholder appended from the footer, or null if there is none. It is
     * cleared after a successful save reload, or when edit mode ends while the entry is still
     * blank.
     */
    private SourceTouristsBean.DataBean sourceTouristsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_source_tourists_setting;
    }

    @Override
    protected void initView() {
        ImageView finish = findViewById(R.id.finish);
        finish_tv = findViewById(R.id.finish_tv);
        bianji_tv = findViewById(R.id.bianji_tv);
        ke_yuan_recyclerview = findViewById(R.id.ke_yuan_recycleview);
        // Inflated without a parent. It is shown while the list is empty or in edit mode.
        foot = LayoutInflater.from(this).inflate(R.layout.keyuan_foot_layout,null);
        LinearLayout view_foot_add = foot.findViewById(R.id.view_foot_add);
        bianji_tv.setOnClickListener(this);
        finish_tv.setOnClickListener(this);
        finish.setOnClickListener(this);
        view_foot_add.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    protected void initData() {
        ke_yuan_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Read once here and kept in a field, because the add and delete callbacks in the adapter
        // reuse it.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().sourceStringList(operator_id).enqueue(new BaseJavaRetrofitCallback<SourceTouristsBean>() {
            @Override
            public void onSuccess(Call<SourceTouristsBean> call, SourceTouristsBean response) {
                data = response.data;
                // The adapter is created only in this callback, so the guard in onClick holds back
                // every button except back until the list has loaded.
                sourseTouristsAdapter = new SourseTouristsAdapter(R.layout.keyuan_item_layout, data);
                ke_yuan_recyclerview.setAdapter(sourseTouristsAdapter);
                // The footer stays visible only when the list is empty, so the first entry can be
                // added without entering edit mode.
                sourseTouristsAdapter.addFooterView(foot);
                if (data.size() > 0){
                    foot.setVisibility(View.GONE);
                }else {
                    toast("暂无数据");
                    foot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow always works. Every other button needs the adapter and the data list,
        // which exist only after the first list response.
        if (v.getId() != R.id.finish && sourseTouristsAdapter == null){
            return;
        }
        switch (v.getId()){
            case R.id.finish:
                finish();
                break;
            case R.id.finish_tv:
                // When edit mode ends, a placeholder that never got text is dropped from the
                // shared list and the field is reset, so the footer can add a new one later. A
                // placeholder that was saved has already been replaced by the reload.
                if ((sourceTouristsBean != null) && TextUtils.isEmpty(sourceTouristsBean.source)){
                    data.remove(sourceTouristsBean);
                    sourceTouristsBean = null;
                }
                sourseTouristsAdapter.delete(false);
                // After edit mode ends, the footer stays visible only when no entries remain.
                if (data.size() > 0){
                    foot.setVisibility(View.GONE);
                }else {
                    foot.setVisibility(View.VISIBLE);
                }
                finish_tv.setVisibility(View.GONE);
                bianji_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.bianji_tv:
                // In edit mode the footer is shown even when entries exist, so entries can be
                // added.
                sourseTouristsAdapter.delete(true);
                foot.setVisibility(View.VISIBLE);
                bianji_tv.setVisibility(View.GONE);
                finish_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.view_foot_add:
                // Only one unsaved placeholder may exist at a time. convert renders an entry whose
                // source is empty as an edit field, so the appended entry appears as an input row.
                if (sourceTouristsBean == null){
                    sourceTouristsBean = new SourceTouristsBean.DataBean();
                    data.add(sourceTouristsBean);
                    sourseTouristsAdapter.notifyDataSetChanged();
                }else {
                    toast("请先添加当前内容");
                }
                break;
        }
    }

    /**
     * Renders each entry either as fixed text or as an input field. inFlag controls whether each
     * row's delete button is shown.
     */
    public class SourseTouristsAdapter extends BaseQuickAdapter<SourceTouristsBean.DataBean, BaseViewHolder> {

        /**
         * Same object as the activity's data, since the constructor receives that list.
         */
        private List<SourceTouristsBean.DataBean> list;
        private boolean inFlag = false;

        public SourseTouristsAdapter(int layoutResId, List<SourceTouristsBean.DataBean> data) {
            super(layoutResId, data);
            list = data;
        }

        /**
         * Sets edit mode on or off and rebinds every row, so each delete button's visibility
         * follows inFlag.
         */
        public void delete(boolean falg){
            inFlag = falg;
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents in place, so the reference shared with the activity stays valid.
         */
        public void notifyNew(List<SourceTouristsBean.DataBean> newList){
            list.clear();
            list.addAll(newList);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SourceTouristsBean.DataBean item) {
            RelativeLayout shanchu_keyuan_iamge = helper.getView(R.id.shanchu_keyuan_iamge);
            TextView keyuan_tv = helper.getView(R.id.keyuan_tv);
            EditText keyuan_edit = helper.getView(R.id.keyuan_edit);
            // Sets the keyboard action to Done, which the editor listener below checks for.
            keyuan_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // TextUtils.isEmpty treats null as empty, so an entry with no source text is shown as
            // the input field.
            if (TextUtils.isEmpty(item.source)){
                keyuan_tv.setVisibility(View.GONE);
                keyuan_edit.setVisibility(View.VISIBLE);
            }else {
                keyuan_tv.setText(item.source);
                keyuan_tv.setVisibility(View.VISIBLE);
                keyuan_edit.setVisibility(View.GONE);
            }
            if (inFlag){
                shanchu_keyuan_iamge.setVisibility(View.VISIBLE);
            }else {
                shanchu_keyuan_iamge.setVisibility(View.GONE);
            }
            // Rebound on every bind, so the listener always reads the EditText of the row now held
            // by this holder.
            keyuan_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE){
                        String content = keyuan_edit.getText().toString();
                        // Blank input gives a toast and sends no request.
                        if (TextUtils.isEmpty(content)){
                            toast("请填写客源内容");
                        }else {
                            showDialog();
                            // After a save succeeds, the list is fetched again instead of setting
                            // the text locally. The reload replaces the placeholder and gives
                            // every entry the id that the delete request needs.
                            RetrofitClient.client().addSourceAccount(operator_id,content).enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                                @Override
                                public void onSuccess(Call<AddSourceTouristsBean> call, AddSourceTouristsBean response) {
                                    hideDialog();
                                    toast("添加成功");
                                    RetrofitClient.client().sourceStringList(operator_id).enqueue(new BaseJavaRetrofitCallback<SourceTouristsBean>() {
                                        @Override
                                        public void onSuccess(Call<SourceTouristsBean> call, SourceTouristsBean response) {
                                            List<SourceTouristsBean.DataBean> data = response.data;
                                            // Clears and refills the activity's list in place,
                                            // which keeps the adapter's reference to it valid.
                                            SourceTouristsSettingActivity.this.data.clear();
                                            SourceTouristsSettingActivity.this.data.addAll(data);
                                            // Called on the enclosing adapter. Clearing the
                                            // placeholder field afterward lets the footer add
                                            // another entry.
                                            notifyDataSetChanged();
                                            sourceTouristsBean = null;
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            hideDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    toast("添加失败");
                                    hideDialog();
                                }
                            });
                        }
                    }
                    // Returns false, so the action is not reported as handled and the framework's
                    // default Done handling still runs.
                    return false;
                }
            });
            shanchu_keyuan_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    // The position is read at click time with getLayoutPosition, not at bind time.
                    // The entry object is captured before the request so that this exact entry is
                    // removed afterward.
                    SourceTouristsBean.DataBean sourceBean = list.get(helper.getLayoutPosition());
                    // The id is turned into a string by concatenation, because the delete call
                    // takes a string.
                    RetrofitClient.client().deleteSourceAccount(operator_id,sourceBean.id + "").enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                        @Override
                        public void onSuccess(Call<AddSourceTouristsBean> call, AddSourceTouristsBean response) {
                            hideDialog();
                            toast("删除成功");
                            // Removes by object, not by index, so rows that moved while the
                            // request ran do not change which entry is removed.
                            list.remove(sourceBean);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast("删除失败");
                            hideDialog();
                        }
                    });
                }
            });
        }
    }
}
