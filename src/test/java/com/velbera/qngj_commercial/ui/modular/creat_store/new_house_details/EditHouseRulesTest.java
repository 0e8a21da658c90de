/*
 * Robolectric tests for three edit screens of one stored house: the other-info form, the deposit
 * and discount screens, and the picture page of the build wizard. Before each test the operator
 * logs in and house h1 is added to the test server. Each test waits for the screen to show the
 * loaded values before it types or clicks. It then checks the toast and reads the saved fields
 * back from the map the server returned when the house was added.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.settle;
import static com.velbera.qngj_commercial.ui.modular.creat_store.Houses.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseFragmentAdapter;
import com.velbera.qngj_commercial.ui.modular.creat_store.BuildHouseReasureActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The edit screens' own rules: what they keep, what they refuse, what they send. */
public class EditHouseRulesTest extends AppTest {

    /**
     * Record returned by Houses.add; the assertions read saved fields from this map, so they rely
     * on server writes landing in the same map.
     */
    private Map<String, Object> house;

    /**
     * Runs before every test, so each screen finds h1 already stored for operator op1.
     */
    @Before
    public void addHouse() {
        login("op1", "s1");
        house = Houses.add(server, "h1");
    }

    /**
     * The edit screens here take the house id under "netHouseId", while the picture wizard below
     * takes it under "net_house_id".
     */
    private static Intent forHouse() {
        return new Intent().putExtra("netHouseId", "h1");
    }

    @Test
    public void otherInfoKeepsTheStoredOwnerType() {
        // setup() carries the activity through create, start and resume, so its load request is
        // already made when the polling starts.
        OtherEditInfoActivity other = Robolectric.buildActivity(OtherEditInfoActivity.class, forHouse()).setup().get();
        // The owner-type label fills only once the stored house has arrived; submitting earlier
        // would send a form without the loaded values.
        waitUntil(() -> text(other, R.id.housePossessorTypeTv).equals("企业"));
        ((EditText) other.findViewById(R.id.psbNameEt)).setText("锦江分局");
        other.findViewById(R.id.submit_tv).performClick();
        waitForToast("编辑成功");
        // Only the police-station name was typed, yet the property type is still 2, so the screen
        // sends back the loaded owner type unchanged.
        assertEquals(2, house.get("house_property_type"));
        assertEquals("锦江分局", house.get("net_house_data_psb_name"));
    }

    @Test
    public void depositAndDiscountsAreSaved() {
        NewDepositSettingActivity deposit =
                Robolectric.buildActivity(NewDepositSettingActivity.class, forHouse()).setup().get();
        // 500 is the stored deposit; waiting on it makes sure the typed 800 replaces loaded data
        // and is not overwritten by a late reply.
        waitUntil(() -> text(deposit, R.id.hotel_address_tc).equals("500"));
        // The discount block stays hidden until the discount box is checked, which the assertion
        // after the check confirms.
        assertEquals(View.GONE, deposit.findViewById(R.id.discountLiner).getVisibility());
        ((EditText) deposit.findViewById(R.id.hotel_address_tc)).setText("800");
        ((CheckBox) deposit.findViewById(R.id.Yh)).setChecked(true);
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.discountLiner).getVisibility());
        deposit.findViewById(R.id.saveTv).performClick();
        waitForToast("编辑成功");
        // The deposit comes back as the string "800", while the discount flag is stored as the
        // integer 1.
        assertEquals("800", house.get("house_deposit"));
        assertEquals(1, house.get("is_discount"));

        NewSettingDiscountActivity discounts =
                Robolectric.buildActivity(NewSettingDiscountActivity.class, forHouse()).setup().get();
        RecyclerView rows = discounts.findViewById(R.id.discount_recyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Lets layout run, so that the bound row exists for getChildAt(0).
        settle();
        assertEquals("9.0折", text(rows.getChildAt(0), R.id.lianzhu_youhui_tv));
        rows.getChildAt(0).findViewById(R.id.delete_discount_image).performClick();
        // Deleting the only discount row is refused with this toast, and the row stays; adding one
        // then gives two rows.
        assertEquals("至少保留一项折扣设置", lastToast());
        rows.getChildAt(0).findViewById(R.id.add_discount_image).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        discounts.findViewById(R.id.submit_tv).performClick();
        waitUntil(discounts::isFinishing);
        // Each row is saved as "days,discount;": the stored row gives "7天,9.0折;" and the new empty
        // row adds ",;".
        assertEquals("7天,9.0折;,;", house.get("even_live_discount"));
    }

    @Test
    public void picturesEditDeletesAStoredPhotoAndWantsANewOne() {
        // TAG 5 opens the wizard on its picture page for the stored house.
        ActivityController<BuildHouseReasureActivity> controller = Robolectric.buildActivity(
                BuildHouseReasureActivity.class, new Intent().putExtra("TAG", 5).putExtra("net_house_id", "h1")).setup();
        BuildHouseReasureActivity wizard = controller.get();
        // Takes the view of the page-5 fragment straight from the pager's adapter instead of
        // searching the activity's view tree.
        View page = ((BaseFragmentAdapter<?>) wizard.build_add_type_viewpager.getAdapter()).getItem(5).getView();
        // "2/9" counts the two stored photos against a limit of nine.
        waitUntil(() -> text(page, R.id.pic_sum).equals("2/9"));
        settle();
        RecyclerView bedroom = page.findViewById(R.id.wo_shi_recycleview);
        // Removing the first bedroom photo leaves only bedroom2.png in the stored list, which
        // keeps its trailing semicolon.
        bedroom.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitForToast("删除成功");
        assertEquals("1/9", text(page, R.id.pic_sum));
        assertEquals("bedroom2.png;", house.get("bedchamber_imgs_name"));
        page.findViewById(R.id.fw_creat_next_tv).performClick();
        // After the deletion the next button is refused with a toast asking for a house photo.
        assertEquals("请添加房屋照片", lastToast());
        // Destroying the controller ends the wizard so that it does not outlive the test.
        controller.destroy();
    }
}
