/*
 * Drives the house-creation wizard, a view pager whose page index is the step. The full run goes
 * through every step, and further tests cover step checks, the back-key confirmation, a photo
 * added to an existing house and a photo deleted from a draft. The helpers act on the fragment
 * view of the current page, so each tap and type reaches whichever step is showing, and next polls
 * until the pager reaches the expected page. open logs in as op1 at store s1 before building the
 * activity, and close destroys it and clears the amap.places property.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.settle;
import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.mode.common.BaseFragmentAdapter;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** The seven-step wizard that creates a house, and the checks of its steps. */
public class BuildHouseReasureActivityTest extends AppTest {

    /**
     * Set by open and destroyed in close. The null check covers a test that fails before open
     * runs.
     */
    private ActivityController<BuildHouseReasureActivity> controller;
    private BuildHouseReasureActivity wizard;

    private void open(Intent intent) {
        login("op1", "s1");
        controller = Robolectric.buildActivity(BuildHouseReasureActivity.class, intent).setup();
        wizard = controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        // Only the full run sets this property, and clearing it keeps it from carrying into the
        // next test.
        System.clearProperty("amap.places");
    }

    private int at() {
        return wizard.build_add_type_viewpager.getCurrentItem();
    }

    /**
     * Resolves the fragment view the adapter holds at the current step. The helpers look ids up in
     * it, so they reach only the fields of the step now showing.
     */
    private View page() {
        return ((BaseFragmentAdapter<?>) wizard.build_add_type_viewpager.getAdapter()).getItem(at()).getView();
    }

    private void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        page().findViewById(id).performClick();
    }

    private void next(int id, int page) {
        tap(id);
        // Polling lets the work started by the click finish before the next step's view is read.
        waitUntil(() -> at() == page);
    }

    /** Picks a line on the bottom wheel and confirms. */
    private static void wheel(int index) {
        // Takes the most recent dialog, so this must follow the tap that opened the wheel sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.np_wheel_option)).setValue(index);
        sheet.findViewById(R.id.tv_wheel_confirm).performClick();
    }

    /** Confirms the date or options picker shown over the screen, as it stands. */
    private void confirmPicker() {
        // The picker is searched for by its confirm label in the activity's own window, not as a
        // dialog.
        TextView submit = findLast(wizard.getWindow().getDecorView(), "确定");
        submit.performClick();
    }

    /**
     * Depth-first search that checks a view before its children, and the children from last to
     * first. Later children draw on top, so this returns the latest-added shown view whose text
     * equals the label, or null if none does.
     */
    private static TextView findLast(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findLast(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fills step 0: a region chosen with pickRegion, which the field shows joined with slashes,
     * then the community and street address, then a move to step 1. Both the full run and the
     * validation test use it.
     */
    private void location() {
        tap(R.id.provinceCityEt);
        pickRegion("四川省", "成都市", "锦江区");
        assertEquals("四川省/成都市/锦江区", text(page(), R.id.provinceCityEt));
        type(R.id.address_tc, "江景小区");
        type(R.id.addressInfoEt, "红星路三段1号");
        next(R.id.nextTv, 1);
    }

    /** Picks a photo for the room grid, as the gallery hands it back. */
    private void pickPhoto(int grid, String name) throws IOException {
        // settle lays out the grid so its last child exists for the tap that opens the gallery.
        settle();
        RecyclerView photos = page().findViewById(grid);
        // The gallery request intent is kept so the picked file can be returned against it.
        Intent gallery = tapUntilStarted(wizard, () -> photos.getChildAt(photos.getChildCount() - 1).performClick());
        File file = new File(wizard.getCacheDir(), name);
        // The file holds only the four-byte PNG signature. Its name is what the server records, as
        // the imgs_name assertions show.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        returnPicked(wizard, gallery, file);
    }

    @Test
    public void createsAHouseInSevenSteps() throws IOException {
        // One map place is registered so that the location step moves the map camera there. The
        // latitude is checked after location().
        System.setProperty("amap.places", "红星路=30.6532,104.0889");
        open(new Intent());
        assertEquals("添加房源", wizard.getTitleBar().getTitle().toString());
        // The wizard writes a uuid into DBUtil after it opens. The test polls for it and keeps it,
        // because the house and its draft are later looked up by it as net_house_id.
        waitUntil(() -> !TextUtils.isEmpty(DBUtil.query("uuid")));
        String id = DBUtil.query("uuid");

        // The map is taken before location() moves on, since page() afterwards resolves to step 1.
        AMap map = ((MapView) page().findViewById(R.id.map)).getMap();
        location();
        assertEquals(30.6532, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("房屋位置添加成功", lastToast());

        // Step 1: house and rent-out types come from the wheel, then the unit name, start and end
        // dates confirmed as preset, size, count, six room counts and one bed type. bed_type is
        // later stored as a joined string.
        tap(R.id.houseTypeTv);
        wheel(1);
        tap(R.id.rentOutTypeTv);
        wheel(0);
        type(R.id.unitNameTv, "锦江民宿管理有限公司");
        tap(R.id.startDateTv);
        confirmPicker();
        tap(R.id.endDateTv);
        confirmPicker();
        type(R.id.unitSizeEt, "86");
        type(R.id.houseCountEt, "1");
        int[] rooms = {R.id.houseTypeEt1, R.id.houseTypeEt2, R.id.houseTypeEt3, R.id.houseTypeEt4,
                R.id.houseTypeEt5, R.id.houseTypeEt6};
        for (int room : rooms) {
            type(room, "1");
        }
        // settle lays out the bed-type list so its first child exists.
        settle();
        ((RecyclerView) page().findViewById(R.id.bedTypeTvRecyclerView)).getChildAt(0)
                .findViewById(R.id.bedTypeTvVV).performClick();
        confirmPicker();
        next(R.id.nextTv, 2);

        type(R.id.houseNameEt, "江景两居室");
        type(R.id.houseInfoEt, "两室一厅，推窗见江。");
        type(R.id.houseLocationEt, "地铁3号线春熙路站步行5分钟。");
        type(R.id.aroundInfoEt, "周边商场、餐馆齐全。");
        next(R.id.nextTv, 3);

        // Step 3: each of the eight service rows opens a tag sheet, where the first tag is chosen
        // and confirmed. The first row then shows its tag in brackets, and the tag is stored as
        // living_home without them.
        int[] services = {R.id.four_item_1, R.id.four_item_2, R.id.four_item_3, R.id.four_item_4,
                R.id.four_item_5, R.id.four_item_6, R.id.four_item_7, R.id.four_item_8};
        for (int service : services) {
            tap(service);
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TagFlowLayout) sheet.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
            sheet.findViewById(R.id.okTv).performClick();
        }
        assertEquals("(无线网络)", Houses.right(page(), R.id.four_item_1));
        next(R.id.nextTv, 4);

        // Step 4: four time pickers are confirmed as preset, then two check boxes, two wheels and
        // the third requirement row, which is stored as requirements_tenants.
        for (int time : new int[]{R.id.checkin_date_tv, R.id.checkout_date_tv, R.id.start_time_tv, R.id.end_time_tv}) {
            tap(time);
            confirmPicker();
        }
        ((CheckBox) page().findViewById(R.id.sex_no_check)).performClick();
        ((CheckBox) page().findViewById(R.id.age_small)).performClick();
        tap(R.id.how_much_ws_tv);
        wheel(0);
        tap(R.id.gegnhuan_tv);
        wheel(1);
        settle();
        ((RecyclerView) page().findViewById(R.id.yaoqiu_recycle)).getChildAt(2).performClick();
        // This step's next button uses a different id, next_tv.
        next(R.id.next_tv, 5);

        // Step 5: one bedroom photo makes the count 1 of 9, and its file name is stored as
        // bedchamber_imgs_name.
        pickPhoto(R.id.wo_shi_recycleview, "bedroom.png");
        waitForToast("卧室照片添加成功");
        assertEquals("1/9", text(page(), R.id.pic_sum));
        next(R.id.fw_creat_next_tv, 6);

        type(R.id.basics_price_edit, "288");
        type(R.id.week_price_edit, "328");
        type(R.id.yajin, "500");
        tap(R.id.refund_day_sum_relative);
        wheel(2);
        tap(R.id.room_rate_tv);
        wheel(3);
        settle();
        View discount = ((RecyclerView) page().findViewById(R.id.discount_recyclerview)).getChildAt(0);
        // Deleting the only discount row is refused with a toast, so the row stays. The day and
        // rate picks at indexes 5 and 0 are then stored in even_live_discount.
        discount.findViewById(R.id.delete_discount_image).performClick();
        assertEquals("至少保留一项折扣设置", lastToast());
        discount.findViewById(R.id.lianzhu_day_tv).performClick();
        wheel(5);
        discount.findViewById(R.id.lianzhu_youhui_tv).performClick();
        wheel(0);
        // On the last step nextTv submits instead of moving on, and success closes the wizard.
        tap(R.id.nextTv);
        waitForToast("房源创建成功");
        assertTrue(wizard.isFinishing());

        // The house is found by the uuid read at the start. The draft kept under that same id must
        // be gone once the house exists.
        Map<String, Object> house = server.find("house", "net_house_id", id);
        assertEquals("四川省", house.get("net_house_province"));
        assertEquals("普通公寓", house.get("house_type"));
        assertEquals("大床;1.5米;1张", house.get("bed_type"));
        assertEquals("江景两居室", house.get("net_house_name"));
        assertEquals("无线网络", house.get("living_home"));
        assertEquals("允许做饭", house.get("requirements_tenants"));
        assertEquals("bedroom.png;", house.get("bedchamber_imgs_name"));
        assertEquals("7天,9.0折;", house.get("even_live_discount"));
        assertEquals("op1", house.get("operator_id"));
        assertNull(server.find("house_draft", "net_house_id", id));
    }

    @Test
    public void eachStepChecksItsFields() {
        open(new Intent());
        waitUntil(() -> !TextUtils.isEmpty(DBUtil.query("uuid")));
        // On step 0 with nothing filled in, next is refused with a toast.
        tap(R.id.nextTv);
        assertEquals("请填写相关内容信息", lastToast());
        location();
        // On step 1 the end date will not open before a start date is set, and next is refused
        // while the pager stays on page 1.
        tap(R.id.endDateTv);
        assertEquals("请选择开始时间", lastToast());
        tap(R.id.nextTv);
        assertEquals("请填写房屋详情相关信息", lastToast());
        assertEquals(1, at());
    }

    @Test
    public void backAsksBeforeClosing() {
        open(new Intent());
        // The back key goes straight to onKeyDown. The wizard shows a confirmation and stays open
        // until its confirm button is pressed.
        wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("返回将会清空所有填写内容", ((TextView) confirm.findViewById(R.id.tv_confirm_title)).getText());
        assertTrue(!wizard.isFinishing());
        confirm.findViewById(R.id.tv_confirm_sure).performClick();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aPhotoGoesToTheRoomItWasPickedFor() throws Exception {
        // Seeds house h1 with two bedroom photos. Opening with TAG 5 and that id lands on the
        // photo step with the house loaded, which shows as 2 of 9.
        Houses.add(server, "h1");
        open(new Intent().putExtra("TAG", 5).putExtra("net_house_id", "h1"));
        waitUntil(() -> text(page(), R.id.pic_sum).equals("2/9"));
        settle();
        RecyclerView bedroom = page().findViewById(R.id.wo_shi_recycleview);
        // The bedroom grid's gallery request is cancelled first, then a kitchen photo is picked.
        // The kitchen photo must land only in kitchen_imgs_name, leaving the two bedroom names and
        // the 2/9 count as they were.
        Intent cancelled = tapUntilStarted(wizard, () -> bedroom.getChildAt(bedroom.getChildCount() - 1).performClick());
        shadowOf(wizard).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        pickPhoto(R.id.kitchen_recyclerview, "kitchen.png");
        waitForToast("厨房照片添加成功");
        Map<String, Object> house = server.find("house", "net_house_id", "h1");
        assertEquals("kitchen.png;", house.get("kitchen_imgs_name"));
        assertEquals("bedroom1.png;bedroom2.png;", house.get("bedchamber_imgs_name"));
        assertEquals("2/9", text(page(), R.id.pic_sum));
        assertEquals("1/9", text(page(), R.id.cf_pic_sum));
        // For an existing house, this next button closes the wizard directly.
        page().findViewById(R.id.fw_creat_next_tv).performClick();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aPhotoDeletedWhileCreatingLeavesTheDraft() throws IOException {
        open(new Intent());
        waitUntil(() -> !TextUtils.isEmpty(DBUtil.query("uuid")));
        // Posting MessageCreatEvent(5) moves a fresh wizard to the photo step without filling in
        // the earlier steps.
        EventBus.getDefault().post(new MessageCreatEvent(5));
        pickPhoto(R.id.wo_shi_recycleview, "bedroom.png");
        waitForToast("卧室照片添加成功");
        ((RecyclerView) page().findViewById(R.id.wo_shi_recycleview)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Removing the only bedroom photo brings the count back to 0 of 9 and leaves an empty name
        // string in the draft stored under the uuid.
        waitForToast("删除成功");
        assertEquals("0/9", text(page(), R.id.pic_sum));
        assertEquals("", server.find("house_draft", "net_house_id", DBUtil.query("uuid")).get("bedchamber_imgs_name"));
    }
}
