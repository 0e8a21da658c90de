/*
 * Collects house pictures for six rooms (bedroom, kitchen, toilet, balcony, outdoor scene, other),
 * each in its own three-column grid with an "n/9" counter, and uploads them as soon as they are
 * picked. Tapping a grid's add cell clears all room flags, sets that room's flag and opens the
 * gallery. onActivityResult reads the flag to choose the list, grid, counter and form field for
 * the picks, then sends one multipart insertPic request and either marks the room as uploaded or
 * takes the picks back out. A sticky HouseMessageNewEvent with code 5 switches to edit mode, loads
 * the house's stored pictures and changes which house id requests carry. The next button moves on
 * only after at least one room has had a successful upload.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.image.GlideEngine;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.adapter.GridImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The room flags, the six picture lists and the isSuccess flags are shared by the add-cell
 * listeners, onActivityResult and the upload callbacks. Because one set of flags serves every
 * room, the room a pick belongs to is fixed when its add cell is tapped and is read again when the
 * upload answers.
 */
public class HousePictureFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener {

    private static final String TAG = "HousePictureFragment";

    private RecyclerView wo_sci_recyclerview, kitchen_recyclerview, toilet_recyclerview,
            balcony_recyclerview, location_recyclerview, other_recyclerview;

    /**
     * These are one-shot markers of which room opened the picker. Each is set in its add-picture
     * listener, after clearRoomFlags, and cleared after a successful upload.
     */
    private boolean isBedRoomPic = false;
    private boolean isKitchened = false;
    private boolean isToiletBtn = false;
    private boolean isBalconyBtn = false;
    private boolean isLocationBtn = false;
    private boolean isOtherBtn = false;

    /**
     * Each flag is set to true by a successful upload for the room whose branch sets it in
     * onActivityResult (Ws bedroom, Cf kitchen, Wsj toilet, Yt balcony, Wj outdoor scene, Other),
     * and nothing in this class sets it back to false. onClick lets the user go on once any one of
     * them is true.
     */
    public boolean isSuccessCf;
    public boolean isSuccessWs;
    public boolean isSuccessWsj;
    public boolean isSuccessYt;
    public boolean isSuccessWj;
    public boolean isSuccessOther;

    /**
     * One list per room. The pick loop in onActivityResult stops adding at 9 entries, but names
     * loaded from the house details in onEvent are appended without that check. The same list
     * object is what the delete listeners index by grid position.
     */
    private List<LocalMedia> bedRoomPicList = new ArrayList<>();
    private List<LocalMedia> KitchenList = new ArrayList<>();
    private List<LocalMedia> ToiletList = new ArrayList<>();
    private List<LocalMedia> BalconyList = new ArrayList<>();
    private List<LocalMedia> LocationList = new ArrayList<>();
    private List<LocalMedia> OtherList = new ArrayList<>();

    /**
     * Each adapter is created in its room's setup method and is handed the room's list through
     * setList whenever pictures are added or loaded.
     */
    private GridImageAdapter gridImageAdapter;
    private GridImageAdapter chuFangGridAdapter;
    private GridImageAdapter toiletImageAdapter;
    private GridImageAdapter balconyImageAdapter;
    private GridImageAdapter locationImageAdapter;
    private GridImageAdapter otherImageAdapter;
    /**
     * Each counter shows "size/9" for its room and is rewritten after every add, failed upload,
     * delete and detail load for that room.
     */
    private TextView nextTv, pic_sum,cf_pic_sum,wsj_pic_sum,yt_pic_sum,wj_pic_sum,qt_pic_sum;

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * net_house_id is refreshed from the stored "uuid" on each create-mode upload. netHouseId is
     * the edit-mode id taken from the HouseMessageNewEvent. isEdit chooses between them in uploads
     * and deletes.
     */
    private String net_house_id, operator_id;
    private boolean isEdit;
    private String netHouseId;

    /**
     * Takes no arguments; edit mode and its house id arrive later through the sticky event handled
     * in onEvent.
     */
    public static HousePictureFragment newInstance() {
        HousePictureFragment fragment = new HousePictureFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_six;
    }

    @Override
    protected void initView() {
        // Read once here and sent with every upload and every server delete made by this fragment.
        operator_id = DBUtil.query("operator_id");
        nextTv = findViewById(R.id.fw_creat_next_tv);

        wo_sci_recyclerview = findViewById(R.id.wo_shi_recycleview);
        kitchen_recyclerview = findViewById(R.id.kitchen_recyclerview);
        toilet_recyclerview = findViewById(R.id.toilet_recyclerview);
        balcony_recyclerview = findViewById(R.id.balcony_recyclerview);
        location_recyclerview = findViewById(R.id.location_recyclerview);
        other_recyclerview = findViewById(R.id.other_recyclerview);
        pic_sum=findViewById(R.id.pic_sum);
        cf_pic_sum=findViewById(R.id.cf_pic_sum);
        wsj_pic_sum=findViewById(R.id.wsj_pic_sum);
        yt_pic_sum=findViewById(R.id.yt_pic_sum);
        wj_pic_sum=findViewById(R.id.wj_pic_sum);
        qt_pic_sum=findViewById(R.id.qt_pic_sum);

        // Only the next button gets this fragment as click listener; grid taps reach the fragment
        // through the adapter listeners set up in initData.
        nextTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The check stops a repeated initData from registering twice, which EventBus refuses with
        // an exception. Registering also delivers an already posted sticky HouseMessageNewEvent,
        // so edit mode can begin here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These six calls create the adapters and their listeners. onActivityResult,
        // removeFailedPics and the detail callback in onEvent all use those adapters.
        bedRoomPic();
        kitchenPic();
        toiletPic();
        balconyPic();
        locationPic();
        otherPic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fw_creat_next_tv:
                // Only upload success flags count. Pictures loaded in edit mode do not set them,
                // so a house opened for editing needs at least one new upload in this fragment
                // before the button does more than toast.
                if (isSuccessWs || isSuccessCf || isSuccessWsj || isSuccessYt || isSuccessWj || isSuccessOther) {
                    // The stored house_zp value is written before leaving, in both edit and create
                    // mode.
                    SPUtils.getInstance().put("house_zp", true);
                    // In edit mode the host screen is closed. In create mode MessageCreatEvent(6)
                    // is posted on the default EventBus instead.
                    if (isEdit) {
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageCreatEvent(6));
                    }
                } else {
                    toast("请添加房屋照片");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick arrives with another code and does nothing,
        // so its room flag stays set until the next clearRoomFlags.
        if (resultCode == -1) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code that every add-picture listener passes to forResult.
                case PictureConfig.CHOOSE_REQUEST:
                    // The dialog stays up until one of the upload callbacks below hides it.
                    showDialog();
                    final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // One form is built per pick: one file part for each accepted picture under
                    // the room's field name, then net_house_id and operator_id.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    RequestBody reQuestBody;
                    File file;
                    // Every branch follows the same pattern with its own list, field name, counter
                    // and adapter. Only the first set flag is used, and clearRoomFlags leaves at
                    // most one flag set when a picker opens.
                    if (isBedRoomPic) {
                        for (LocalMedia localMedia : selectList) {
                            // The bedroom picker was opened with maxSelectNum(9 - size), so this
                            // check is a second limit on the same count.
                            if (bedRoomPicList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                bedRoomPicList.add(localMedia);
                                // getFile may replace the path with a resolved one. The part is
                                // named after the resolved file, while the list keeps the
                                // LocalMedia with its original path.
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("bedchamber_imgs", file.getName(), reQuestBody);
                            }
                        }
                        pic_sum.setText(bedRoomPicList.size()+"/9");
                        gridImageAdapter.setList(bedRoomPicList);
                        gridImageAdapter.notifyDataSetChanged();
                    } else if (isKitchened) {
                        for (LocalMedia localMedia : selectList) {
                            // Worked example: KitchenList holds 7 and 4 pictures are picked. The
                            // first two are added (sizes 8, then 9). The third sees size 9, toasts
                            // and breaks. The counter then reads 9/9 and only 2 kitchen_imgs parts
                            // are sent.
                            if (KitchenList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                KitchenList.add(localMedia);
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("kitchen_imgs", file.getName(), reQuestBody);
                            }
                        }
                        cf_pic_sum.setText(KitchenList.size()+"/9");
                        chuFangGridAdapter.setList(KitchenList);
                        chuFangGridAdapter.notifyDataSetChanged();
                    } else if (isToiletBtn) {
                        for (LocalMedia localMedia : selectList) {
                            if (ToiletList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                ToiletList.add(localMedia);
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("toilet_imgs", file.getName(), reQuestBody);
                            }
                        }
                        wsj_pic_sum.setText(ToiletList.size()+"/9");
                        toiletImageAdapter.setList(ToiletList);
                        toiletImageAdapter.notifyDataSetChanged();
                    } else if (isBalconyBtn) {
                        for (LocalMedia localMedia : selectList) {
                            if (BalconyList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                BalconyList.add(localMedia);
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("balcony_imgs", file.getName(), reQuestBody);
                            }
                        }
                        yt_pic_sum.setText(BalconyList.size()+"/9");
                        balconyImageAdapter.setList(BalconyList);
                        balconyImageAdapter.notifyDataSetChanged();
                    } else if (isLocationBtn) {
                        for (LocalMedia localMedia : selectList) {
                            if (LocationList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                LocationList.add(localMedia);
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("outdoor_scene_imgs", file.getName(), reQuestBody);
                            }
                        }
                        wj_pic_sum.setText(LocationList.size()+"/9");
                        locationImageAdapter.setList(LocationList);
                        locationImageAdapter.notifyDataSetChanged();
                    } else if (isOtherBtn) {
                        for (LocalMedia localMedia : selectList) {
                            if (OtherList.size() >= 9) {
                                toast("图片最大选取9张");
                                break;
                            } else {
                                OtherList.add(localMedia);
                                file = getFile(localMedia.getPath());
                                reQuestBody = getReQuestBody(file);
                                builder.addFormDataPart("miscellaneous_imgs", file.getName(), reQuestBody);
                            }
                        }
                        qt_pic_sum.setText(OtherList.size()+"/9");
                        otherImageAdapter.setList(OtherList);
                        otherImageAdapter.notifyDataSetChanged();
                    }
                    // Both ids are appended after the file parts whichever room branch ran. In
                    // create mode the stored uuid is read again for every upload.
                    if (isEdit) {
                        builder.addFormDataPart("net_house_id", netHouseId);
                    } else {
                        net_house_id = DBUtil.query("uuid");
                        builder.addFormDataPart("net_house_id", net_house_id);
                    }
                    builder.addFormDataPart("operator_id", operator_id);
                    // The built body is used only to take its parts, which insertPic receives as a
                    // list.
                    List<MultipartBody.Part> parts = builder.build().parts();
                    // The list, grid and counter were already updated above before this request
                    // returns. A failed upload removes the added pictures again, and the room
                    // flag stays set.
                    RetrofitClient.client().insertPic(parts).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            hideDialog();
                            // A code of 0 counts as success. The branch chosen is the room whose
                            // flag was set when its picker opened, as long as no other add cell
                            // was tapped while the request was in flight.
                            if (successEntry.getCode() == 0) {
                                if (isBedRoomPic) {
                                    isSuccessWs = true;
                                    isBedRoomPic = false;
                                    toast("卧室照片添加成功");
                                } else if (isKitchened) {
                                    isSuccessCf = true;
                                    isKitchened = false;
                                    toast("厨房照片添加成功");
                                } else if (isToiletBtn) {
                                    isSuccessWsj = true;
                                    isToiletBtn = false;
                                    toast("卫生间照片添加成功");
                                } else if (isBalconyBtn) {
                                    isSuccessYt = true;
                                    isBalconyBtn = false;
                                    toast("阳台照片添加成功");
                                } else if (isLocationBtn) {
                                    isSuccessWj = true;
                                    isLocationBtn = false;
                                    toast("外景照片添加成功");
                                } else if (isOtherBtn) {
                                    isSuccessOther = true;
                                    isOtherBtn = false;
                                    toast("其他照片添加成功");
                                }
                            } else {
                                // A non-zero code is handled like a network failure: the picks are
                                // removed from the room and only the message differs.
                                removeFailedPics(selectList);
                                toast(getString(R.string.fail));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                            removeFailedPics(selectList);
                            toast(getString(R.string.exit_error));
                        }
                    });
                    // Logs how many pictures were picked, which can be more than the number
                    // accepted under the 9 limit.
                    Log.i(TAG, "" + selectList.size());
                    break;
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyFragment's default setting.
        return !super.isStatusBarEnabled();
    }




    /**
     * Being sticky, an event posted before this fragment registered is still delivered when it
     * registers. Main thread mode lets the handler change nextTv directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HouseMessageNewEvent event) {
        // Code 5 is the only case handled. Any other code just has the sticky event removed below.
        if (event.getCode() == 5) {
            isEdit = true;
            nextTv.setText("保存");
            netHouseId = event.getNetHouseId();
            // Edit mode, its label and the id are set before the details request, so uploads and
            // deletes made while it is pending already use netHouseId.
            RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                @Override
                public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean netHouseDetailsBean) {
                    // Each ImgsName field is a ";"-separated list of stored names. Each entry
                    // becomes a LocalMedia whose path is that name, appended after anything
                    // already in the room's list and not limited to 9. Example: "a.jpg;b.jpg" on
                    // an empty bedroom list gives two entries and the counter 2/9. An empty or
                    // null field leaves that room untouched.
                    NetHouseDetailsBean.DataBean data = netHouseDetailsBean.data;
                    if (!TextUtils.isEmpty(data.bedchamberImgsName)) {
                        String[] split1 = data.bedchamberImgsName.split(";");
                        LocalMedia localMedia1;
                        for (int i = 0; i < split1.length; i++) {
                            localMedia1 = new LocalMedia();
                            localMedia1.setPath(split1[i]);
                            bedRoomPicList.add(localMedia1);
                        }
                        gridImageAdapter.setList(bedRoomPicList);
                        gridImageAdapter.notifyDataSetChanged();
                        pic_sum.setText(bedRoomPicList.size()+"/9");
                    }
                    if (!TextUtils.isEmpty(data.kitchenImgsName)) {
                        String[] split2 = data.kitchenImgsName.split(";");
                        LocalMedia localMedia2;
                        for (int i = 0; i < split2.length; i++) {
                            localMedia2 = new LocalMedia();
                            localMedia2.setPath(split2[i]);
                            KitchenList.add(localMedia2);
                        }
                        chuFangGridAdapter.setList(KitchenList);
                        chuFangGridAdapter.notifyDataSetChanged();
                        cf_pic_sum.setText(KitchenList.size()+"/9");
                    }
                    if (!TextUtils.isEmpty(data.toiletImgsName)) {
                        String[] split2 = data.toiletImgsName.split(";");
                        LocalMedia localMedia2;
                        for (int i = 0; i < split2.length; i++) {
                            localMedia2 = new LocalMedia();
                            localMedia2.setPath(split2[i]);
                            ToiletList.add(localMedia2);
                        }
                        toiletImageAdapter.setList(ToiletList);
                        toiletImageAdapter.notifyDataSetChanged();
                        wsj_pic_sum.setText(ToiletList.size()+"/9");
                    }
                    if (!TextUtils.isEmpty(data.balconyImgsName)) {
                        String[] split2 = data.balconyImgsName.split(";");
                        LocalMedia localMedia2;
                        for (int i = 0; i < split2.length; i++) {
                            localMedia2 = new LocalMedia();
                            localMedia2.setPath(split2[i]);
                            BalconyList.add(localMedia2);
                        }
                        balconyImageAdapter.setList(BalconyList);
                        balconyImageAdapter.notifyDataSetChanged();
                        yt_pic_sum.setText(BalconyList.size()+"/9");
                    }
                    if (!TextUtils.isEmpty(data.outdoorSceneImgsName)) {
                        String[] split2 = data.outdoorSceneImgsName.split(";");
                        LocalMedia localMedia2;
                        for (int i = 0; i < split2.length; i++) {
                            localMedia2 = new LocalMedia();
                            localMedia2.setPath(split2[i]);
                            LocationList.add(localMedia2);
                        }
                        locationImageAdapter.setList(LocationList);
                        locationImageAdapter.notifyDataSetChanged();
                        wj_pic_sum.setText(LocationList.size()+"/9");
                    }
                    if (!TextUtils.isEmpty(data.miscellaneousImgsName)) {
                        String[] split2 = data.miscellaneousImgsName.split(";");
                        LocalMedia localMedia2;
                        for (int i = 0; i < split2.length; i++) {
                            localMedia2 = new LocalMedia();
                            localMedia2.setPath(split2[i]);
                            OtherList.add(localMedia2);
                        }
                        otherImageAdapter.setList(OtherList);
                        otherImageAdapter.notifyDataSetChanged();
                        qt_pic_sum.setText(OtherList.size()+"/9");
                    }
                }

                // A failed detail request shows an error; lists and counters stay as they were.
                @Override
                public void onFail(int code, String msg) {
                    toast(getString(R.string.exit_error));
                }
            });
        }
        // Removed whatever its code, so a later registration does not receive the same event
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment gets no further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * A cancelled or failed pick leaves its room's flag set; clearing them all before the next pick
     * files that pick under its own room.
     */
    private void clearRoomFlags() {
        // One chained assignment sets all six room flags to false.
        isBedRoomPic = isKitchened = isToiletBtn = isBalconyBtn = isLocationBtn = isOtherBtn = false;
    }

    /**
     * Takes the pictures of a failed upload back out of the room that was picked for.
     */
    private void removeFailedPics(List<LocalMedia> picked) {
        // The flags are tested in the same order as in onActivityResult, so the room chosen
        // matches the one that received the picks. Picks skipped because the room was full are not
        // in the list, and removeAll leaves the list unchanged for them. The adapter is only
        // notified, not given the list again.
        if (isBedRoomPic) {
            bedRoomPicList.removeAll(picked);
            pic_sum.setText(bedRoomPicList.size()+"/9");
            gridImageAdapter.notifyDataSetChanged();
        } else if (isKitchened) {
            KitchenList.removeAll(picked);
            cf_pic_sum.setText(KitchenList.size()+"/9");
            chuFangGridAdapter.notifyDataSetChanged();
        } else if (isToiletBtn) {
            ToiletList.removeAll(picked);
            wsj_pic_sum.setText(ToiletList.size()+"/9");
            toiletImageAdapter.notifyDataSetChanged();
        } else if (isBalconyBtn) {
            BalconyList.removeAll(picked);
            yt_pic_sum.setText(BalconyList.size()+"/9");
            balconyImageAdapter.notifyDataSetChanged();
        } else if (isLocationBtn) {
            LocationList.removeAll(picked);
            wj_pic_sum.setText(LocationList.size()+"/9");
            locationImageAdapter.notifyDataSetChanged();
        } else if (isOtherBtn) {
            OtherList.removeAll(picked);
            qt_pic_sum.setText(OtherList.size()+"/9");
            otherImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 卧室
     */
    public void bedRoomPic() {
        // Each room grid has three columns; every room setup method below follows this same
        // pattern.
        wo_sci_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        gridImageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Clearing first and then setting one flag leaves exactly this room marked when
                // the picker's result comes back.
                clearRoomFlags();
                isBedRoomPic = true;
                // Limits the gallery to the free slots. Example: with 6 bedroom pictures stored,
                // at most 3 can be chosen.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9 - bedRoomPicList.size())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        wo_sci_recyclerview.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position captured at tap time is used again when the delete request answers.
                String imgUrl = bedRoomPicList.get(position).getPath();
                // A substring test on the path decides whether delHouseImg is called. Names loaded
                // from the details take this branch. A picked gallery path that contains one of
                // these extensions takes it as well. Any other path is only dropped locally.
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    // The stored path is sent back unchanged as the name to delete. The id sent is
                    // netHouseId in edit mode and the stored "uuid" in create mode.
                    map.put("bedchamber_imgs_name", imgUrl);
                    // The dialog is hidden in both callbacks. onFail leaves the picture in place
                    // and shows no message.
                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // The item is removed and notifyItemRemoved is called for it.
                                // notifyItemRangeChanged then rebinds the items after it so their
                                // positions match the shortened list.
                                bedRoomPicList.remove(position);
                                gridImageAdapter.notifyItemRemoved(position);
                                gridImageAdapter.notifyItemRangeChanged(position, bedRoomPicList.size());
                                pic_sum.setText(bedRoomPicList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    // A path without those extensions is removed locally with no request.
                    bedRoomPicList.remove(position);
                    gridImageAdapter.notifyItemRemoved(position);
                    gridImageAdapter.notifyItemRangeChanged(position, bedRoomPicList.size());
                    pic_sum.setText(bedRoomPicList.size()+"/9");
                }
            }
        });
    }

    /**
     * 厨房
     */
    public void kitchenPic() {
        // Sets up the kitchen grid; its field names are kitchen_imgs for uploads and
        // kitchen_imgs_name for deletes.
        kitchen_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        chuFangGridAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                clearRoomFlags();
                isKitchened = true;
                // No maxSelectNum is set here, so only the 9-picture check in onActivityResult
                // limits the kitchen. Extra picks are dropped with a toast.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        kitchen_recyclerview.setAdapter(chuFangGridAdapter);
        chuFangGridAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same delete rules as the bedroom grid, applied to KitchenList and its counter.
                String imgUrl = KitchenList.get(position).getPath();
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    map.put("kitchen_imgs_name", imgUrl);
                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // Removal happens only after the server reports code 0, at the
                                // position tapped.
                                KitchenList.remove(position);
                                chuFangGridAdapter.notifyItemRemoved(position);
                                chuFangGridAdapter.notifyItemRangeChanged(position, KitchenList.size());
                                cf_pic_sum.setText(KitchenList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    // A path without an image extension is removed locally with no request.
                    KitchenList.remove(position);
                    chuFangGridAdapter.notifyItemRemoved(position);
                    chuFangGridAdapter.notifyItemRangeChanged(position, KitchenList.size());
                    cf_pic_sum.setText(KitchenList.size()+"/9");
                }
            }
        });
    }

    /**
     * 卫生间
     */
    public void toiletPic() {
        // Sets up the toilet grid; its field names are toilet_imgs for uploads and
        // toilet_imgs_name for deletes.
        toilet_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        toiletImageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                clearRoomFlags();
                isToiletBtn = true;
                // No maxSelectNum is set, so the count is limited only in onActivityResult.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        toilet_recyclerview.setAdapter(toiletImageAdapter);
        toiletImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same delete rules as the other grids, applied to ToiletList.
                String imgUrl = ToiletList.get(position).getPath();
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    map.put("toilet_imgs_name", imgUrl);
                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // The list shrinks only after the server reports code 0.
                                ToiletList.remove(position);
                                toiletImageAdapter.notifyItemRemoved(position);
                                toiletImageAdapter.notifyItemRangeChanged(position, ToiletList.size());
                                wsj_pic_sum.setText(ToiletList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    ToiletList.remove(position);
                    toiletImageAdapter.notifyItemRemoved(position);
                    toiletImageAdapter.notifyItemRangeChanged(position, ToiletList.size());
                    wsj_pic_sum.setText(ToiletList.size()+"/9");
                }
            }
        });
    }

    /**
     * 阳台
     */
    public void balconyPic() {
        // Sets up the balcony grid; its field names are balcony_imgs for uploads and
        // balcony_imgs_name for deletes.
        balcony_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        balconyImageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                clearRoomFlags();
                isBalconyBtn = true;
                // No maxSelectNum is set, so extra picks are dropped in onActivityResult once
                // BalconyList holds 9.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        balcony_recyclerview.setAdapter(balconyImageAdapter);
        balconyImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same delete rules as the other grids, applied to BalconyList.
                String imgUrl = BalconyList.get(position).getPath();
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    map.put("balcony_imgs_name", imgUrl);

                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // The list shrinks only after the server reports code 0.
                                BalconyList.remove(position);
                                balconyImageAdapter.notifyItemRemoved(position);
                                balconyImageAdapter.notifyItemRangeChanged(position, BalconyList.size());
                                yt_pic_sum.setText(BalconyList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    BalconyList.remove(position);
                    balconyImageAdapter.notifyItemRemoved(position);
                    balconyImageAdapter.notifyItemRangeChanged(position, BalconyList.size());
                    yt_pic_sum.setText(BalconyList.size()+"/9");
                }
            }
        });
    }

    /**
     * 外景
     */
    public void locationPic() {
        // Sets up the outdoor scene grid; its field names are outdoor_scene_imgs for uploads and
        // outdoor_scene_imgs_name for deletes.
        location_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        locationImageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                clearRoomFlags();
                isLocationBtn = true;
                // No maxSelectNum is set, so the count is limited only in onActivityResult.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        location_recyclerview.setAdapter(locationImageAdapter);
        locationImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same delete rules as the other grids, applied to LocationList.
                String imgUrl = LocationList.get(position).getPath();
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    map.put("outdoor_scene_imgs_name", imgUrl);
                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // The list shrinks only after the server reports code 0.
                                LocationList.remove(position);
                                locationImageAdapter.notifyItemRemoved(position);
                                locationImageAdapter.notifyItemRangeChanged(position, LocationList.size());
                                wj_pic_sum.setText(LocationList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    LocationList.remove(position);
                    locationImageAdapter.notifyItemRemoved(position);
                    locationImageAdapter.notifyItemRangeChanged(position, LocationList.size());
                    wj_pic_sum.setText(LocationList.size()+"/9");
                }
            }
        });
    }

    /**
     * 其他照片
     */
    public void otherPic() {
        // Sets up the grid for other pictures; its field names are miscellaneous_imgs for uploads
        // and miscellaneous_imgs_name for deletes.
        other_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        otherImageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                clearRoomFlags();
                isOtherBtn = true;
                // No maxSelectNum is set, so the count is limited only in onActivityResult.
                PictureSelector.create(HousePictureFragment.this).openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        other_recyclerview.setAdapter(otherImageAdapter);
        otherImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same delete rules as the other grids, applied to OtherList.
                String imgUrl = OtherList.get(position).getPath();
                if (imgUrl.contains(".jpg") || imgUrl.contains(".jpeg") || imgUrl.contains(".png")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("net_house_id", isEdit ? netHouseId : DBUtil.query("uuid"));
                    map.put("miscellaneous_imgs_name", imgUrl);
                    showDialog();
                    RetrofitClient.client().delHouseImg(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                            if (successEntry.getCode() == 0) {
                                toast("删除成功");
                                // The list shrinks only after the server reports code 0.
                                OtherList.remove(position);
                                otherImageAdapter.notifyItemRemoved(position);
                                otherImageAdapter.notifyItemRangeChanged(position, OtherList.size());
                                qt_pic_sum.setText(OtherList.size()+"/9");
                            } else {
                                toast("删除失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            hideDialog();
                        }
                    });

                } else {
                    OtherList.remove(position);
                    otherImageAdapter.notifyItemRemoved(position);
                    otherImageAdapter.notifyItemRangeChanged(position, OtherList.size());
                    qt_pic_sum.setText(OtherList.size()+"/9");
                }
            }
        });
    }

    /**
     * 包装请求体
     *
     * @param file 文件
     */
    public RequestBody getReQuestBody(File file) {
        // Every file is labelled image/png whatever its actual format. OkHttp reads the file's
        // bytes when the request body is written, not here.
        return RequestBody.create(MediaType.parse("image/png"), file);
    }

    /**
     * 获取文件的绝对路径
     */
    public File getFile(String filePath) {
        // The Uri is parsed up front but used only when the path must be resolved.
        Uri uri = Uri.parse(filePath);
        // When ReaderUtils.isFilePathWithExtension returns true, the path is used as given.
        // Otherwise it is replaced by what ReaderUtils.getRealPathFromUri returns for the parsed
        // Uri. Both branches log the same boolean.
        boolean filePathWithExtension = ReaderUtils.isFilePathWithExtension(filePath);
        if (filePathWithExtension) {
            Log.i("oppo", "" + filePathWithExtension);
        } else {
            Log.i("oppo", "" + filePathWithExtension);
            filePath = ReaderUtils.getRealPathFromUri(getContext(), uri);
        }
        // The File is built from the final path with no existence check here.
        File file = new File(filePath);
        Log.i(TAG, "  realPathFromUri :   " + filePath+"     file  :"+file);
        return file;
    }

}
