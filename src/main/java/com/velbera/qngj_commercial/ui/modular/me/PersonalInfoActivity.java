/*
 * Shows the logged-in operator's profile and lets them change their display name and avatar.
 * initData reads operator_id from DBUtil, fetches the user info, fills the name and phone labels,
 * writes the name and head image back through DBUtil, and loads the avatar with Glide. Tapping the
 * name row opens EditUserNamePopu, and its text is sent with editUserInfo. Tapping the avatar row
 * offers camera or gallery, and onActivityResult base64-encodes the picked image and sends it
 * through the same editUserInfo call. A successful edit of either kind posts a MessageSotreEvent
 * with code 303 on the default EventBus.
 */
package com.velbera.qngj_commercial.ui.modular.me;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.UserInfoBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.image.GlideEngine;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.Base64Utils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.EditUserNamePopu;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class PersonalInfoActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TextView user_phone_tv, user_name_tv;

    /**
     * Set only from the userInfo response and passed as the starting text of EditUserNamePopu, so
     * it stays null until that fetch succeeds.
     */
    private String userName;

    /**
     * Read from DBUtil in initData and sent as the key of every request on this screen.
     */
    private String operator_id;

    /**
     * Avatar view, filled from the server URL in initData and from the local file path after a
     * successful upload.
     */
    private CircleImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        RelativeLayout userNameLayout = findViewById(R.id.userNameRelative);
        RelativeLayout userImageLayout = findViewById(R.id.userImageRelative);
        user_phone_tv = findViewById(R.id.user_phone_tv);
        user_name_tv = findViewById(R.id.user_name_tv);
        imageView = findViewById(R.id.user_touxiang_iamg);
        userImageLayout.setOnClickListener(this);
        user_name_tv.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Read synchronously before the request, so the field is already set when any click
        // handler later builds its map.
        operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().userInfo(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(Call<UserInfoBean> call, UserInfoBean response) {
                        UserInfoBean.DataBean dataBean = response.data;
                        userName = dataBean.name;
                        user_name_tv.setText(dataBean.name);
                        user_phone_tv.setText(dataBean.username);
                        // The name is always cached, but head_image is written only when headImg
                        // is non-empty, so an empty value from the server never overwrites a
                        // stored image name.
                        DBUtil.update("name", dataBean.name);
                        if (!TextUtils.isEmpty(dataBean.headImg)) {
                            DBUtil.update("head_image", dataBean.headImg);
                            // The URL is the file server base plus "account/" plus the returned
                            // name, e.g. headImg "a.jpg" loads fileUrl() + "account/a.jpg".
                            Glide.with(mContext)
                                    .load(RetrofitClient.fileUrl() + "account/" + dataBean.headImg)
                                    .into(imageView);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Any failure shows one generic toast, and the labels keep whatever text
                        // the layout gave them.
                        toast("系统错误");
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        // Closes the screen before handing the click to the base class.
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userImageRelative:
                // Camera and gallery both return under request code CHOOSE_REQUEST, so onActivityResult
                // handles them in one branch.
                HouseManageDialog dialog = new HouseManageDialog(mContext);
                dialog.builder();
                dialog.setTitle("请选择操作");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem(1, "相机", HouseManageDialog.SheetItemColor.Blue,
                        new HouseManageDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PictureSelector.create(PersonalInfoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        });
                dialog.addSheetItem(1, "相册", HouseManageDialog.SheetItemColor.Blue,
                        new HouseManageDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Max and min are both 1, so despite MULTIPLE mode the gallery
                                // returns exactly one image, which onActivityResult reads at index
                                // 0.
                                PictureSelector.create(PersonalInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        });
                dialog.show();
                break;
            case R.id.userNameRelative:
                // The popup hands back the edited text through dataContent, and that text becomes
                // the "name" field of the request.
                new XPopup.Builder(mContext).asCustom(new EditUserNamePopu(mContext, userName, new EditUserNamePopu.ItemOnClickInterface() {
                    @Override
                    public void dataContent(String content) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("name", content);
                        // The loading dialog opened here is closed in both callbacks, so it goes
                        // away on success, refusal and network failure alike.
                        showDialog();
                        RetrofitClient.client().editUserInfo(map)
                                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        // Only code 0 counts as success, and only then is the
                                        // label changed, to the submitted text rather than to a
                                        // value read back from the server.
                                        if (response.getCode() == 0) {
                                            toast("编辑成功");
                                            user_name_tv.setText(content);
                                            EventBus.getDefault().post(new MessageSotreEvent("", 303, ""));
                                        } else {
                                            toast("编辑失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        hideDialog();
                                        // Transport failures show the exit_error string resource,
                                        // and the label is left unchanged.
                                        toast(getString(R.string.exit_error));
                                    }
                                });
                    }
                })).show();
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery screen returns another result code and is ignored, so
        // nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> obtainMultipleResult = PictureSelector
                            .obtainMultipleResult(data);
                    // Takes the path of the first item, which is the only one because the gallery
                    // is capped at one pick.
                    String compressPath = obtainMultipleResult.get(0).getPath();
                    Log.i("q2eqw", obtainMultipleResult.size() + "  ");
                    try {
                        // The path is resolved to a file and encoded. An exception here or while
                        // building the request lands in the catch below, so nothing is sent and a
                        // failure toast is shown.
                        String encodeBase64File = Base64Utils
                                .encodeBase64File(Base64Utils.getFile(this, compressPath));
                        Map<String, Object> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("head_img", encodeBase64File);
                        Log.i("filePath", encodeBase64File + "   : base64 ");
                        showDialog();
                        RetrofitClient.client().editUserInfo(map)
                                .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                        if (response.getCode() == 0) {
                                            toast("头像修改成功");
                                            // On success the local file is shown directly instead
                                            // of fetching the image again. The event is then
                                            // posted and the screen is closed, unlike a rename,
                                            // which leaves the screen open.
                                            Glide.with(mContext)
                                                    .load(compressPath)
                                                    .into(imageView);
                                            EventBus.getDefault().post(new MessageSotreEvent("", 303, ""));
                                            finish();
                                        } else {
                                            toast("修改头像失败");
                                        }
                                        // Runs after finish() on success as well, so the loading
                                        // dialog is dismissed on every server reply.
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        hideDialog();
                                        toast(getString(R.string.exit_error));
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("修改头像失败");
                    }

                    break;
            }
        }
    }
}
