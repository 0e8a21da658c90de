/*
 * Lists the operator's payment methods, fetched with payMentList, and lets each be enabled or
 * disabled with a switch, added, or deleted. The activity and its inner adapter share one list
 * object, the draft row payBean and operator_id, so changes made from either side are seen by
 * both. Edit mode, entered by the edit icon and left by the finish text, swaps every row's switch
 * for a delete button and shows the add footer. A new method starts as an empty draft row whose
 * text field, on the keyboard's done action, saves it to the server and reloads the list.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddSourceTouristsBean;
import com.velbera.qngj_commercial.bean.PayMentBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 收款设置
 */
public class CollectionSettingActivity extends MyActivity implements View.OnClickListener {
    private RecyclerView collection_recyclerview;
    private CollectionAdapter collectionAdapter;
    /**
     * Same list object the adapter holds as payList; set once the first list request succeeds and
     * null before that.
     */
    private List<PayMentBean.DataBean> dataBeanList;
    /**
     * The one unsaved row being added, or null. While it is set the footer refuses another add; it
     * is cleared when the draft is saved, deleted, or dropped on leaving edit mode.
     */
    private PayMentBean.DataBean payBean;
    /**
     * Read in initData and sent with every list, update, add and delete request in this file.
     */
    private String operator_id;
    private View foot;
    private ImageView collect_bianji_image;
    private TextView collect_finish_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_setting;
    }

    @Override
    protected void initView() {
        RelativeLayout pay = findViewById(R.id.pay);
        ImageView finish = findViewById(R.id.finish);
        collect_bianji_image = findViewById(R.id.collect_bianji_image);
        collect_finish_tv = findViewById(R.id.collect_finsish_tv);
        // Inflated with no parent. It is shown while the payment list is empty or in edit mode.
        foot = LayoutInflater.from(this).inflate(R.layout.keyuan_foot_layout, null);
        LinearLayout view_foot_add = foot.findViewById(R.id.view_foot_add);
        TextView gn = foot.findViewById(R.id.gn);
        gn.setText("添加支付方式");
        collection_recyclerview = findViewById(R.id.collection_recycleview);
        collection_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        pay.setOnClickListener(this);
        finish.setOnClickListener(this);
        view_foot_add.setOnClickListener(this);
        collect_bianji_image.setOnClickListener(this);
        collect_finish_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // The adapter exists only after this succeeds; the edit, finish and add clicks check for a
        // null adapter and do nothing before then, and on failure no adapter is ever set.
        RetrofitClient.client().payMentList(operator_id).enqueue(new BaseJavaRetrofitCallback<PayMentBean>() {
            @Override
            public void onSuccess(Call<PayMentBean> call, PayMentBean payMentBean) {
                dataBeanList = payMentBean.data;
                collectionAdapter = new CollectionAdapter(R.layout.collection_item_layout, dataBeanList);
                collection_recyclerview.setAdapter(collectionAdapter);
                // The footer is one of the adapter's rows, so it is shown and hidden by visibility
                // rather than added and removed.
                collectionAdapter.addFooterView(foot);
                // With items the add footer stays hidden until edit mode; with none it is shown at
                // once so a first method can be added.
                if (dataBeanList.size() > 0) {
                    foot.setVisibility(View.GONE);
                } else {
                    toast("暂无数据");
                    foot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast("请求失败");
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay:
                openActivity(CollectionTypeDetailsActivity.class);
                break;
            case R.id.finish:
                finish();
                break;
            // Leaving edit mode: a draft that never got a payment name is taken out of the shared
            // list and payBean cleared, so a later add is allowed again.
            case R.id.collect_finsish_tv:
                if (collectionAdapter == null) {
                    break;
                }
                if (payBean != null) {
                    if (TextUtils.isEmpty(payBean.payment)) {
                        dataBeanList.remove(payBean);
                        payBean = null;
                    }
                }
                // Rebinds every row with switches instead of delete buttons, which also drops the
                // removed draft from the screen.
                collectionAdapter.delete(false);
                if (dataBeanList.size() > 0) {
                    foot.setVisibility(View.GONE);
                } else {
                    foot.setVisibility(View.VISIBLE);
                }
                collect_bianji_image.setVisibility(View.VISIBLE);
                collect_finish_tv.setVisibility(View.GONE);
                break;
            case R.id.collect_bianji_image:
                if (collectionAdapter == null) {
                    break;
                }
                // Edit mode shows the footer even when the list has items, so once methods exist
                // adding is reachable only from here.
                collectionAdapter.delete(true);
                foot.setVisibility(View.VISIBLE);
                collect_bianji_image.setVisibility(View.GONE);
                collect_finish_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.view_foot_add:
                if (collectionAdapter == null) {
                    break;
                }
                // Only one draft at a time. The new empty DataBean has no payment, so convert
                // shows the text field for it, and no id, so its switch sends nothing and its
                // delete is local.
                if (payBean == null) {
                    payBean = new PayMentBean.DataBean();
                    dataBeanList.add(payBean);
                    collectionAdapter.notifyDataSetChanged();
                } else {
                    toast("请先添加当前内容");
                }
                break;

        }
    }

    /**
     * Binds each payment row; inFlag picks between delete mode and switch mode for all rows at
     * once.
     */
    public class CollectionAdapter extends BaseQuickAdapter<PayMentBean.DataBean, BaseViewHolder> {
        /**
         * Same object as the activity's dataBeanList, so removals by position here and by object
         * there act on one list.
         */
        private List<PayMentBean.DataBean> payList;

        public CollectionAdapter(int layoutResId, List<PayMentBean.DataBean> data) {
            super(layoutResId, data);
            payList = data;
        }

        private boolean inFlag = false;

        /**
         * true shows delete buttons and hides switches on every row, false the reverse;
         * notifyDataSetChanged makes the visible rows rebind in the new mode.
         */
        public void delete(boolean flag) {
            inFlag = flag;
            notifyDataSetChanged();
        }

        /**
         * Replaces the content in place rather than the reference, so dataBeanList, the same
         * object, sees the new items too.
         */
        public void notifyChageData(List<PayMentBean.DataBean> list) {
            payList.clear();
            payList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, PayMentBean.DataBean item) {
            RelativeLayout collection_delete_relative = helper.getView(R.id.collection_delete_relative);
            Switch collect_switch_btn = helper.getView(R.id.collect_switch_btn);
            EditText collect_edit = helper.getView(R.id.collect_ecit);
            // IME_ACTION_DONE gives the keyboard a done action, which reaches the editor action
            // listener set below.
            collect_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            TextView pay_name_tv = helper.getView(R.id.pay_name_tv);
            // This listener is attached before setChecked below, so a state change made while
            // binding also reaches it; it sends only a state the row does not already hold.
            collect_switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 未保存的新条目没有 id
                    if (item.id != null && item.id > 0 && item.is_enable != (isChecked ? 1 : 0)) {
                        // Kept on the row, so rebinding it does not switch it back.
                        item.is_enable = isChecked ? 1 : 0;
                        Map<String, Object> evAdd = new HashMap<>();
                        evAdd.put("operator_id", operator_id);
                        evAdd.put("id", item.id);
                        if (isChecked) {
                            evAdd.put("is_enable", 1);
                        } else {
                            evAdd.put("is_enable", 0);
                        }
                        RetrofitClient.client().updatePayment(evAdd).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                if (successEntry.getCode() == 0) {

                                } else {
                                    toast(getString(R.string.exit_error));
                                    // Rejected by the server: the row goes back to its old state
                                    // and is rebound. Example: switched on, is_enable became 1, a
                                    // non-zero code sets 0, rebinding calls setChecked(false), and
                                    // the listener then sees 0 equal to 0 and sends nothing.
                                    item.is_enable = isChecked ? 0 : 1;
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFail(int code, String msg) {
                                toast(getString(R.string.exit_error));
                            }
                        });
                    }


                }
            });
            // Only 1 and 0 set the switch; any other value leaves whatever checked state the
            // reused view last had.
            int is_enable = item.is_enable;
            switch (is_enable) {
                case 1:
                    collect_switch_btn.setChecked(true);
                    break;
                case 0:
                    collect_switch_btn.setChecked(false);
                    break;
            }
            // A row with no payment name, such as the draft, shows the text field to type one
            // instead of the name.
            if (TextUtils.isEmpty(item.payment)) {
                pay_name_tv.setVisibility(View.GONE);
                collect_edit.setVisibility(View.VISIBLE);
            } else {
                pay_name_tv.setText(item.payment);
                pay_name_tv.setVisibility(View.VISIBLE);
                collect_edit.setVisibility(View.GONE);
            }

            if (inFlag) {
                collection_delete_relative.setVisibility(View.VISIBLE);
                collect_switch_btn.setVisibility(View.GONE);
            } else {
                collection_delete_relative.setVisibility(View.GONE);
                collect_switch_btn.setVisibility(View.VISIBLE);
            }
            // Done on a non-empty name saves it with addPayMent, then fetches the whole list again
            // instead of updating the draft in place, so the rows hold what the server returned.
            // An empty name only shows a toast. Returning false leaves the default handling of the
            // action in place.
            collect_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String value = collect_edit.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        showDialog();
                        RetrofitClient.client().addPayMent(operator_id, value).enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                            @Override
                            public void onSuccess(Call<AddSourceTouristsBean> call, AddSourceTouristsBean data) {
                                hideDialog();
                                toast("添加成功");
                                RetrofitClient.client().payMentList(operator_id).enqueue(new BaseJavaRetrofitCallback<PayMentBean>() {
                                    @Override
                                    public void onSuccess(Call<PayMentBean> call, PayMentBean payMentBean) {
                                        // The draft is removed, then notifyChageData clears the
                                        // list and refills it with the fetched items; payBean is
                                        // cleared so another add is allowed.
                                        dataBeanList.remove(payBean);
                                        List<PayMentBean.DataBean> list = payMentBean.data;
                                        notifyChageData(list);
                                        payBean = null;
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        toast("请求失败");
                                        // If the reload fails the draft is still dropped, so the
                                        // saved method shows only after the list is fetched again.
                                        dataBeanList.remove(payBean);
                                        payBean = null;
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                toast("添加失败");
                                hideDialog();
                            }
                        });
                    } else {
                        toast("信息不能为空");
                    }
                    return false;
                }
            });
            collection_delete_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                    // Position is read at click time from the holder, not captured when the row
                    // was bound, so it follows rows that moved since.
                    int layoutPosition = helper.getLayoutPosition();
                    Integer id = payList.get(layoutPosition).id;
                    // A null id means the row was never saved, so it is removed locally with no
                    // request and payBean cleared.
                    if (id == null) {
                        hideDialog();
                        payList.remove(layoutPosition);
                        payBean = null;
                        notifyDataSetChanged();
                        return;
                    }
                    RetrofitClient.client().deletaPayMent(operator_id, id + "").enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                        @Override
                        public void onSuccess(Call<AddSourceTouristsBean> call, AddSourceTouristsBean data) {
                            toast("删除成功");
                            hideDialog();
                            // The row is removed locally only after the server confirms; on
                            // failure it stays.
                            payList.remove(layoutPosition);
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
