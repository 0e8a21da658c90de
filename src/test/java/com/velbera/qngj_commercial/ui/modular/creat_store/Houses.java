/*
 * Seeds the server with a finished house and its Wi-Fi row, and provides the screen lookups and
 * looper idling the house tests reuse. Nothing is kept between calls, since callers pass in the
 * server, activity or view.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.MerchantServer;

/** Records and steps the house tests share. */
public final class Houses {
    private Houses() {
    }

    /** A finished house of operator op1 with one Wi-Fi, as the wizard leaves it. */
    public static Map<String, Object> add(MerchantServer server, String id) {
        // A LinkedHashMap keeps the columns in insertion order.
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("net_house_id", id);
        h.put("operator_id", "op1");
        h.put("net_house_name", "江景两居室");
        h.put("house_category", 2);
        h.put("house_type", "普通公寓");
        h.put("house_rentout_type", 1);
        h.put("bedchamber_number", 2);
        h.put("drawing_number", 1);
        h.put("toilet_number", 1);
        h.put("housing_landscape", 1);
        h.put("house_property_type", 2);
        h.put("house_property_name", "锦江民宿管理有限公司");
        h.put("net_house_province", "四川省");
        h.put("net_house_city", "成都市");
        h.put("net_house_district", "锦江区");
        h.put("net_house_addr", "红星路三段1号");
        h.put("house_introduced", "两室一厅，推窗见江。");
        h.put("living_home", "电视");
        h.put("bathroom", "毛巾");
        h.put("kitchenware", "冰箱");
        h.put("recreation", "麻将机");
        h.put("safety", "灭火器");
        h.put("architecture", "电梯");
        h.put("periphery", "超市");
        h.put("miscellaneous", "行李寄存");
        h.put("selling_price", "288");
        h.put("even_live_discount", "7天,9.0折;");
        h.put("house_deposit", "500");
        h.put("house_deposit_day", "3天");
        h.put("house_deposit_money", "30%");
        // These two bedroom names give the 2/9 count that the photo-step test starts from. That
        // test expects them back unchanged after a kitchen photo is added.
        h.put("bedchamber_imgs_name", "bedroom1.png;bedroom2.png;");
        h.put("stand_up_down", 1);
        h.put("is_lock", 0);
        server.insert("house", h);
        // The Wi-Fi row sits in its own house_wifi table and is linked to the house only by
        // net_house_id.
        Map<String, Object> wifi = new LinkedHashMap<>();
        wifi.put("net_house_id", id);
        wifi.put("wifi_name", "JiangJing-5G");
        wifi.put("wifi_password", "jj888888");
        server.insert("house_wifi", wifi);
        return h;
    }

    /** Opens the house details page of the house, as a house card does. */
    public static HouseResourceDetailsActivity details(String id) {
        // The id goes in the houseDetails extra, and setup takes the screen through create, start
        // and resume.
        return Robolectric.buildActivity(HouseResourceDetailsActivity.class,
                new Intent().putExtra("houseDetails", id)).setup().get();
    }

    /** The details page shows the house. */
    public static boolean shown(Activity details) {
        // A non-empty name field signals that the details have loaded, which makes this usable for
        // polling.
        return ((TextView) details.findViewById(R.id.hosueDetailsNameTv)).length() > 0;
    }

    /** Lets the main looper run its frames, so lists lay out their rows. */
    public static void settle() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due by then,
        // including posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The value shown on a settings row. */
    public static String right(View v, int id) {
        // On a settings row the value is in the bar's right view, not in the bar itself.
        return ((SettingBar) v.findViewById(id)).getRightView().getText().toString();
    }

    /**
     * Same read as the Activity overload, scoped to a view such as a list row or a wizard page.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
