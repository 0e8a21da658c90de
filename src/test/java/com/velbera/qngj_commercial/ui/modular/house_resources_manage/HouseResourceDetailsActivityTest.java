/*
 * Tests the house details page for two houses made by Houses.add. Category 4 shows as a hotel room
 * with breakfast, window and stay rules, and category 2 as a homestay with layout, rental type,
 * bed and a password entry. Extra fields are put on the map returned by Houses.add before the page
 * opens. The isFinis hint is expected to show when parts are unfilled and to be gone when all
 * listed fields are set.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The house details page. */
public class HouseResourceDetailsActivityTest extends AppTest {

    private HouseResourceDetailsActivity open(String netHouseId) {
        login("op1", "s1");
        return Robolectric.buildActivity(HouseResourceDetailsActivity.class,
                new Intent().putExtra("houseDetails", netHouseId)).setup().get();
    }

    private static String text(HouseResourceDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAHotelRoomAndWhatIsLeftToFillIn() {
        Map<String, Object> h = Houses.add(server, "h1", "湖景大床房", 4, 1);
        // These fields are set before open so the page reads them on its first load.
        h.put("serve_breakfast", "1,2");
        h.put("check_in_time", "14:00");
        h.put("check_out_time", "12:00");
        h.put("requirements_tenants", "请携带身份证");
        HouseResourceDetailsActivity details = open("h1");
        waitUntil(() -> "湖景大床房".equals(text(details, R.id.hosueDetailsNameTv)));
        // selling_price 288 from Houses.add shows as a price per day.
        assertEquals("￥288/天", text(details, R.id.money_day_tv));
        assertEquals("已上架", text(details, R.id.hosue_code_tv));
        // The address joins province, city, district and net_house_addr: 浙江省 + 杭州市 + 西湖区 + 18号,
        // without net_house_addr_name.
        assertEquals("浙江省杭州市西湖区18号", text(details, R.id.hosue_address_net_tv));
        assertEquals("西湖店", text(details, R.id.mendain_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.jdStateLiner).getVisibility());
        assertEquals("有早餐", text(details, R.id.zaoCanSumTv));
        assertEquals("有窗", text(details, R.id.isChuangHuTv));
        // Check-in and check-out times form one line, and the tenant requirements follow on a new
        // line.
        assertEquals("14:00前办理入住,12:00前办理退房\n请携带身份证", text(details, R.id.yaoqiu_tv));
        // The completeness hint is set asynchronously, so it is awaited.
        waitUntil(() -> details.findViewById(R.id.isFinis).getVisibility() == View.VISIBLE);

        // The edit menu marks the parts still missing: the basics and the rules are there.
        details.findViewById(R.id.houseNameEdit).performClick();
        // The edit menu is the dialog that the tap just opened.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, menu.findViewById(R.id.oneView).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.fiveView).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sixView).getVisibility());
    }

    @Test
    public void showsAHomestayAndNoHintWhenComplete() {
        Map<String, Object> h = Houses.add(server, "h2", "老街阁楼", 2, 0);
        for (String key : new String[]{"house_introduced", "living_home", "house_deposit", "check_in_time",
                "check_out_time", "house_property_name", "bedchamber_imgs_name"}) {
            // Each listed field gets a non-empty value, which is what makes the hint go away.
            h.put(key, "x;");
        }
        HouseResourceDetailsActivity details = open("h2");
        // bedchamber 2, drawing 1 and toilet 1 from Houses.add give 2室1厅1卫.
        waitUntil(() -> "2室1厅1卫".equals(text(details, R.id.huTypeTv)));
        assertEquals("已下架", text(details, R.id.hosue_code_tv));
        // house_rentout_type 1 shows as 整租.
        assertEquals("整租", text(details, R.id.chuzu_type_tv));
        // Only the first part of bed_type "大床;1.8米;1张" is shown.
        assertEquals("大床", text(details, R.id.chuang_type_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lookPassLiner).getVisibility());
        // Now that bedchamber_imgs_name is set, the empty-picture placeholder is expected hidden.
        assertEquals(View.GONE, details.findViewById(R.id.housePicNullRelative).getVisibility());
        waitUntil(() -> details.findViewById(R.id.isFinis).getVisibility() == View.GONE);
    }
}
