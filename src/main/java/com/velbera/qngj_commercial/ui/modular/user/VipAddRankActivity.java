/*
 * Lets the user add new membership levels and edit or delete existing ones on one screen. initData
 * loads the current levels into levelListData, which backs editRankItemAdapter, and onRightClick
 * appends blank AddLevelInfoBean rows to addLevelInfoBeanList, which backs addRankItemAdapter.
 * Both adapters tie each row's three EditTexts to that row's bean through TextWatchers, so the
 * beans hold what was typed and no read-back from the views is needed. The submit button checks
 * each list and sends it as a JSON array to the add or edit endpoint. A loaded row's delete icon
 * asks for confirmation and then removes that level on the server at once.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddLevelInfoBean;
import com.velbera.qngj_commercial.bean.VipLevelBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.DeleteItemPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class VipAddRankActivity extends MyActivity implements View.OnClickListener {

    private RecyclerView addVipLevelRecyclerview;
    private RecyclerView editLevelRecyclerview;
    /**
     * Read from DBUtil in initData, sent as query parameters and stamped onto every new row before
     * the add request.
     */
    private String operator_id;
    private String store_id;
    /**
     * Raw levels from the last successful query; only used to build levelListData.
     */
    private List<VipLevelBean.DataBean> data;
    /**
     * Rows typed in but not yet saved. It starts empty, so onClick skips the add branch until
     * onRightClick has appended a row.
     */
    private List<AddLevelInfoBean> addLevelInfoBeanList = new ArrayList<>();
    private AddRankItemAdapter addRankItemAdapter;
    private EditRankItemAdapter editRankItemAdapter;
    /**
     * Editable copies of the loaded levels, and the same beans that the edit watchers write into
     * and the edit request serializes. Stays null until a query returns at least one level, which
     * is why onClick checks for null.
     */
    private List<AddLevelInfoBean> levelListData;
    /**
     * Result of the latest check of each list; it is reassigned in the loop before it is read, so
     * a value left from an earlier click is not used.
     */
    private boolean isAdd = false;
    private boolean isEdit = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_add_rank;
    }

    @Override
    protected void initView() {
        TextView sureAddUserBtn = findViewById(R.id.sureAddUserBtn);
        addVipLevelRecyclerview = findViewById(R.id.addVipLevelRecyclerview);
        addVipLevelRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        addRankItemAdapter = new AddRankItemAdapter(R.layout.add_vip_rank_layout);
        addVipLevelRecyclerview.setAdapter(addRankItemAdapter);

        editLevelRecyclerview = findViewById(R.id.editLevelRecyclerview);

        editLevelRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Both lists use the same row layout and differ only in what the delete icon does and
        // whether the request is add or edit.
        editRankItemAdapter = new EditRankItemAdapter(R.layout.add_vip_rank_layout);
        editLevelRecyclerview.setAdapter(editRankItemAdapter);
        sureAddUserBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
        Map<String, Object> map = new HashMap<>();
        map.put("operator_id", operator_id);
        map.put("store_id", store_id);
        // No dialog is shown here, but each outcome below calls hideDialog, which also dismisses
        // the dialog opened by the save callbacks that call initData.
        RetrofitClient.client().queryVipLevel(map).enqueue(
                new BaseJavaRetrofitCallback<VipLevelBean>() {
                    @Override
                    public void onSuccess(Call<VipLevelBean> call, VipLevelBean vipLevelBean) {
                        if (vipLevelBean.code == 0) {
                            data = vipLevelBean.data;
                            // An empty result leaves levelListData and the edit list as they were.
                            if (data.size() > 0) {
                                // A fresh list on every load, so unsaved edits to loaded rows are
                                // replaced by the server's values.
                                levelListData = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    AddLevelInfoBean infoBean = new AddLevelInfoBean();
                                    infoBean.setId(data.get(i).id);
                                    infoBean.setLevel(data.get(i).level);
                                    // The amounts are turned into text with String.valueOf so
                                    // loaded beans hold strings, the same as values typed into the
                                    // watchers.
                                    infoBean.setStart_cumulative_consumption(String.valueOf(data.get(i).startCumulativeConsumption));
                                    infoBean.setEnd_cumulative_consumption(String.valueOf(data.get(i).endCumulativeConsumption));
                                    levelListData.add(infoBean);
                                }
                                editRankItemAdapter.setNewData(levelListData);
                            }
                        } else {
                            toast("暂无会员等级");
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        toast("请求异常");
                        hideDialog();
                    }
                }
        );
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sureAddUserBtn) {
            // With no new rows the add branch is skipped entirely and gives no message.
            if (addLevelInfoBeanList.size() > 0) {
                // Stops at the first row with an empty level, start or end. Example with three
                // rows where the second has no level: row 0 passes and is stamped, isAdd becomes
                // true; row 1 sets isAdd to false and breaks; row 2 is never checked, and the
                // toast asks for the level data.
                for (int i = 0; i < addLevelInfoBeanList.size(); i++) {
                    AddLevelInfoBean infoBean = addLevelInfoBeanList.get(i);
                    if (TextUtils.isEmpty(infoBean.getEnd_cumulative_consumption())
                            || TextUtils.isEmpty(infoBean.getStart_cumulative_consumption())
                            || TextUtils.isEmpty(infoBean.getLevel())){
                        isAdd = false;
                        break;
                    }
                    // Rows are stamped with the store and operator as they pass; the request goes
                    // out only if every row passed.
                    infoBean.setStore_id(store_id);
                    infoBean.setOperator_id(operator_id);
                    isAdd = true;
                }
                if (isAdd) {
                    // The whole list goes as one JSON array, serialized from the beans that the
                    // add watchers have been filling.
                    RequestBody requestBody = RequestBody.create(MediaType.
                            parse("application/json; charset=utf-8"), GsonUtils.toJson(addLevelInfoBeanList));
                    showDialog();
                    RetrofitClient.client().addVipLevel(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("添加成功");
                                // On success the new rows are dropped and the screen closes;
                                // VipSettingListActivity reloads in onResume, so the added levels
                                // show there.
                                initData();
                                addLevelInfoBeanList.clear();
                                addRankItemAdapter.setNewData(addLevelInfoBeanList);
                                finish();
                            } else {
                                toast("添加失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            toast("系统异常");
                            hideDialog();
                        }
                    });
                }else {
                    toast("请填写会员等级信息");
                }
            }

            // Runs independently of the add branch, so one click can send both an add and an edit
            // request.
            if (levelListData!=null && levelListData.size() > 0){
                for (int i = 0; i < levelListData.size(); i++) {
                    AddLevelInfoBean infoBean = levelListData.get(i);
                    if (TextUtils.isEmpty(infoBean.getEnd_cumulative_consumption())
                            || TextUtils.isEmpty(infoBean.getStart_cumulative_consumption())
                            || TextUtils.isEmpty(infoBean.getLevel())){
                        isEdit = false;
                        break;
                    }
                    isEdit = true;
                }
                // Every loaded level is sent, whether or not it was changed.
                if (isEdit){
                    RequestBody requestBody = RequestBody.create(MediaType.
                            parse("application/json; charset=utf-8"), GsonUtils.toJson(levelListData));
                    showDialog();
                    RetrofitClient.client().editVipLevel(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("修改成功");
                                initData();
                            } else {
                                toast("修改失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            toast("系统异常");
                            hideDialog();
                        }
                    });
                }else {
                    toast("请完善等级信息");
                }
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // The new bean has empty fields, so submitting before typing into it fails the check and
        // shows the fill-in message.
        addLevelInfoBeanList.add(new AddLevelInfoBean());
        addRankItemAdapter.setNewData(addLevelInfoBeanList);
    }

    /**
     * Rows for levels not yet saved; deleting one only drops it from the local list and sends no
     * request.
     */
    private class AddRankItemAdapter extends BaseQuickAdapter<AddLevelInfoBean, BaseViewHolder> {

        public AddRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AddLevelInfoBean addLevelInfoBean) {
            final EditText levelEdit = helper.getView(R.id.add_level_edit);
            final EditText start_money_edit = helper.getView(R.id.add_level_start_money_edit);
            final EditText end_money_edit = helper.getView(R.id.add_level_end_money_edit);
            // The listener is set again on every bind so it captures this row's bean; a recycled
            // view then deletes the item it currently shows.
            helper.getView(R.id.deleteLevelImage).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // remove(Object) takes out the first element equal to this bean, then
                            // the list is bound again.
                            addLevelInfoBeanList.remove(addLevelInfoBean);
                            setNewData(addLevelInfoBeanList);
                        }
                    }
            );

            // The previous watchers must come off before setText below, or setText would fire them
            // and copy this row's text into the bean the view showed before.
            if (levelEdit.getTag() instanceof TextWatcher) {
                levelEdit.removeTextChangedListener((TextWatcher) levelEdit.getTag());
            }
            if (start_money_edit.getTag() instanceof TextWatcher) {
                start_money_edit.removeTextChangedListener((TextWatcher) start_money_edit.getTag());
            }
            if (end_money_edit.getTag() instanceof TextWatcher) {
                end_money_edit.removeTextChangedListener((TextWatcher) end_money_edit.getTag());
            }

            // A null or empty field is shown as an empty box.
            levelEdit.setText(!TextUtils.isEmpty(addLevelInfoBean.getLevel()) ? addLevelInfoBean.getLevel() : "");
            start_money_edit.setText(!TextUtils.isEmpty(addLevelInfoBean.getStart_cumulative_consumption())
                    ? addLevelInfoBean.getStart_cumulative_consumption() : "");
            end_money_edit.setText(!TextUtils.isEmpty(addLevelInfoBean.getEnd_cumulative_consumption())
                    ? addLevelInfoBean.getEnd_cumulative_consumption() : "");
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text is trimmed before storing, so a value of only spaces is stored as empty
                    // and fails the check in onClick.
                    addLevelInfoBean.setLevel(s.toString().trim());
                }
            };

            TextWatcher textWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLevelInfoBean.setStart_cumulative_consumption((s.toString().trim()));
                }
            };

            TextWatcher textWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLevelInfoBean.setEnd_cumulative_consumption((s.toString().trim()));
                }
            };

            levelEdit.addTextChangedListener(textWatcher);
            // The tag is how the next bind of this view finds and removes the watcher.
            levelEdit.setTag(textWatcher);

            start_money_edit.addTextChangedListener(textWatcher1);
            start_money_edit.setTag(textWatcher1);

            end_money_edit.addTextChangedListener(textWatcher2);
            end_money_edit.setTag(textWatcher2);

        }
    }

    /**
     * Rows for saved levels. Typed changes go into the beans in levelListData and are sent only by
     * the submit button, while delete reaches the server right away.
     */
    private class EditRankItemAdapter extends BaseQuickAdapter<AddLevelInfoBean, BaseViewHolder> {
        public EditRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddLevelInfoBean addLevelInfoBean) {
            final EditText levelEdit = helper.getView(R.id.add_level_edit);
            final EditText start_money_edit = helper.getView(R.id.add_level_start_money_edit);
            final EditText end_money_edit = helper.getView(R.id.add_level_end_money_edit);

            // Detach watchers left from a previous binding so they don't write into another item
            if (levelEdit.getTag() instanceof TextWatcher) {
                levelEdit.removeTextChangedListener((TextWatcher) levelEdit.getTag());
            }
            if (start_money_edit.getTag() instanceof TextWatcher) {
                start_money_edit.removeTextChangedListener((TextWatcher) start_money_edit.getTag());
            }
            if (end_money_edit.getTag() instanceof TextWatcher) {
                end_money_edit.removeTextChangedListener((TextWatcher) end_money_edit.getTag());
            }

            levelEdit.setText(addLevelInfoBean.getLevel());
            start_money_edit.setText("" + addLevelInfoBean.getStart_cumulative_consumption());
            end_money_edit.setText("" + addLevelInfoBean.getEnd_cumulative_consumption());

            helper.addOnClickListener(R.id.deleteLevelImage);
            helper.getView(R.id.deleteLevelImage).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete request is sent only when the popup calls dataContent.
                            DeleteItemPopu deleteItemPopu = new DeleteItemPopu(mContext, "是否删除该会员等级");
                            deleteItemPopu.setItemOnClickInterfacei(
                                    new DeleteItemPopu.ItemOnClickInterface() {
                                        @Override
                                        public void dataContent() {
                                            showDialog();
                                            Map<String, Object> map = new HashMap<>();
                                            // The server takes the level's id under the key "ids".
                                            map.put("ids", addLevelInfoBean.getId());
                                            RetrofitClient.client().deleteVipLevel(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                                                    if (successEntry.getCode()==0){
                                                        // The row is removed locally only after the server
                                                        // reports success, so a failed delete leaves it on
                                                        // screen.
                                                        levelListData.remove(addLevelInfoBean);
                                                        editRankItemAdapter.setNewData(levelListData);
                                                        toast("删除成功");
                                                    }else {
                                                        toast("删除失败");
                                                    }
                                                    hideDialog();
                                                }

                                                @Override
                                                public void onFail(int code, String errorMsg) {
                                                    hideDialog();
                                                    toast("系统异常");
                                                }
                                            });
                                        }
                                    }
                            );
                            // XPopup shows the custom confirmation popup built above.
                            new XPopup.Builder(mContext)
                                    .asCustom(deleteItemPopu)
                                    .show();
                        }
                    }
            );

            TextWatcher levelWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLevelInfoBean.setLevel(s.toString().trim());
                }
            };
            // Added after setText above, so filling the box during binding does not write back
            // into the bean.
            levelEdit.addTextChangedListener(levelWatcher);
            levelEdit.setTag(levelWatcher);

            TextWatcher startMoneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLevelInfoBean.setStart_cumulative_consumption(s.toString().trim());

                }
            };
            start_money_edit.addTextChangedListener(startMoneyWatcher);
            start_money_edit.setTag(startMoneyWatcher);

            TextWatcher endMoneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    addLevelInfoBean.setEnd_cumulative_consumption(s.toString().trim());
                }
            };
            end_money_edit.addTextChangedListener(endMoneyWatcher);
            end_money_edit.setTag(endMoneyWatcher);
        }
    }

}
