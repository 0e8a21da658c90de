/*
 * Lets the user choose one of four house types: hotel, homestay, apartment or inn. The "category"
 * extra decides which types can be clicked. Without it, all four buttons work. With 1 to 4, only
 * the matching button works, overlays cover the other three and a notice explains the limit.
 * Clicking a type either returns the type name to the caller or opens a creation screen, depending
 * on the "G" extra. A one-time guide points at the homestay button until its finish is recorded in
 * DBUtil.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.guide.CurtainFlowUtils;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateApartmentHouseActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateHotelTypeActivity;

public class ChooseHouseTypeActivity extends MyActivity implements View.OnClickListener{
    /**
     * Extra key under which the chosen type name is returned to the calling screen.
     */
    public final String HOUSE_TYPE = "house_type";
    private TextView             createStoreBtn, storeMiShuTv;
    private RelativeLayout       msBtn, gyBtn, kzBtn, jdBtn;
    private RelativeLayout       invisibleMsRelative, invisibleGyRelative, invisibleKzRelative, invisibleJdRelative;
    private LinearLayout newStoreHint;
    /**
     * Read from the "G" extra in initData. When true, a click returns a result instead of opening
     * a creation screen.
     */
    private boolean isTag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloose_house_type;
    }

    @Override
    protected void initView() {
        createStoreBtn         = findViewById(R.id.createStoreBtn);
        msBtn                  = findViewById(R.id.MsBtn);
        gyBtn                  = findViewById(R.id.GyBtn);
        kzBtn                  = findViewById(R.id.KzBtn);
        jdBtn                  = findViewById(R.id.JdBtn);
        newStoreHint           = findViewById(R.id.isis);
        storeMiShuTv           = findViewById(R.id.storeMiShuTv);
        invisibleMsRelative    = findViewById(R.id.invisibleMsRelative);
        invisibleGyRelative    = findViewById(R.id.invisibleGyRelative);
        invisibleKzRelative    = findViewById(R.id.invisibleKzRelative);
        invisibleJdRelative    = findViewById(R.id.invisibleJdRelative);
        // The create-store button works in every mode. The four type buttons get their listeners
        // in initData, depending on category.
        createStoreBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs after initView, because the guide is anchored on msBtn, which is found there.
        showInitGuide();


        // 标志位
        isTag = getIntent().getBooleanExtra("G", false);
        // 类型
        int intExtra = getIntent().getIntExtra("category", -1);
        // No category means all four types are open, so every button gets this listener and newStoreHint
        // is hidden.
        if (intExtra==-1){
            newStoreHint.setVisibility(View.GONE);
            msBtn.setOnClickListener(this);
            gyBtn.setOnClickListener(this);
            kzBtn.setOnClickListener(this);
            jdBtn.setOnClickListener(this);
        }


        // These categories use the same numbering that finishHouseType derives from its name list:
        // 1 hotel (jdBtn), 2 homestay (msBtn), 3 apartment (gyBtn), 4 inn (kzBtn). Each case
        // clears the other three listeners and shows their overlays.
        switch (intExtra) {
            case 1:
                invisibleMsRelative.setVisibility(View.VISIBLE);
                invisibleGyRelative.setVisibility(View.VISIBLE);
                invisibleKzRelative.setVisibility(View.VISIBLE);
                msBtn.setOnClickListener(null);
                gyBtn.setOnClickListener(null);
                kzBtn.setOnClickListener(null);
                jdBtn.setOnClickListener(this);
                // The notice text names the one allowed type and tells the user to create a new
                // store for the others.
                storeMiShuTv.setText("该门店下只能创建城市酒店类型房源，如需创建客栈/民宿（网约房）/公寓类型房源，请创建新的门店");
                break;
            case 2:
                invisibleKzRelative.setVisibility(View.VISIBLE);
                invisibleJdRelative.setVisibility(View.VISIBLE);
                invisibleGyRelative.setVisibility(View.VISIBLE);
                msBtn.setOnClickListener(this);
                gyBtn.setOnClickListener(null);
                kzBtn.setOnClickListener(null);
                jdBtn.setOnClickListener(null);
                storeMiShuTv.setText("该门店下只能创建城市民宿（网约房）类型房源，如需创建客栈/酒店/公寓类型房源，请创建新的门店");
                break;
            case 3:
                invisibleKzRelative.setVisibility(View.VISIBLE);
                invisibleJdRelative.setVisibility(View.VISIBLE);
                invisibleMsRelative.setVisibility(View.VISIBLE);
                msBtn.setOnClickListener(null);
                gyBtn.setOnClickListener(this);
                kzBtn.setOnClickListener(null);
                jdBtn.setOnClickListener(null);
                storeMiShuTv.setText("该门店下只能创建城市公寓类型房源，如需创建客栈/酒店/民宿（网约房）类型房源，请创建新的门店");
                break;
            case 4:
                invisibleMsRelative.setVisibility(View.VISIBLE);
                invisibleJdRelative.setVisibility(View.VISIBLE);
                invisibleGyRelative.setVisibility(View.VISIBLE);
                msBtn.setOnClickListener(null);
                gyBtn.setOnClickListener(null);
                kzBtn.setOnClickListener(this);
                jdBtn.setOnClickListener(null);
                storeMiShuTv.setText("该门店下只能创建城市客栈类型房源，如需创建民宿（网约房）/酒店/公寓类型房源，请创建新的门店");
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // Reuses the incoming intent as the result, so any extras the caller sent come back along
        // with the chosen type.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.MsBtn:
                // Homestay and apartment pass storeType 2, which opens
                // CreateApartmentHouseActivity. Inn and hotel pass 1, which opens
                // CreateHotelTypeActivity.
                finishHouseType(intent, "民宿", 2);
                break;
            case R.id.GyBtn:
                finishHouseType(intent, "公寓", 2);
                break;
            case R.id.KzBtn:
                finishHouseType(intent, "客栈", 1);
                break;
            case R.id.JdBtn:
                finishHouseType(intent, "酒店", 1);
                break;
            case R.id.createStoreBtn:

                openActivity(CreateShopJavaActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * With isTag set, it returns the type name to the caller and closes. Otherwise it opens a
     * creation screen with an empty STORE_ID and the type's category, and this page stays open. A storeType other than 1 or
     * 2 does nothing.
     */
    public void finishHouseType(Intent intent, String type, int storeType) {
        // Position in the list plus one, e.g. "公寓" is at index 2, giving category 3. A name not in
        // the list gives 0.
        int category = java.util.Arrays.asList("酒店", "民宿", "公寓", "客栈").indexOf(type) + 1;
        if (isTag) {
            intent.putExtra(HOUSE_TYPE, type);
            setResult(Activity.RESULT_OK, intent);
            // Closes only in result mode. In the other mode this screen stays on the back stack
            // under the creation screen.
            finish();
        } else {
            if (storeType == 2) {
                startActivity(new Intent(this, CreateApartmentHouseActivity.class).putExtra("STORE_ID", "").putExtra("category", category));
            } else if (storeType == 1) {
                startActivity(new Intent(this, CreateHotelTypeActivity.class).putExtra("STORE_ID", "").putExtra("category", category));
            }
        }
    }

    private void showInitGuide() {
        // Any non-empty stored flag skips the guide. onFinish writes "1", so the guide keeps
        // showing on each visit until the flow has been finished once.
        if (!TextUtils.isEmpty(DBUtil.query("is_add_house_guide")))
            return;
        new CurtainFlow.Builder().with(CurtainFlowUtils.ID_STEP_1, CurtainFlowUtils.getStepOneGuideAddHouse(getActivity(), msBtn))
                .create()
                .start(new CurtainFlow.CallBack() {
                    @Override
                    public void onProcess(int step, CurtainFlowInterface curtainFlow) {
                        if (step == CurtainFlowUtils.ID_STEP_1) {
                            // "next" and "skip" both finish the flow, so the guide ends the same
                            // way and records the same flag whichever one is tapped.
                            curtainFlow.findViewInCurrentCurtain(R.id.nextGuide)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            curtainFlow.finish();
                                        }
                                    });
                            curtainFlow.findViewInCurrentCurtain(R.id.jumpGuide)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            curtainFlow.finish();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        DBUtil.update("is_add_house_guide", "1");
                    }
                });
    }
}
