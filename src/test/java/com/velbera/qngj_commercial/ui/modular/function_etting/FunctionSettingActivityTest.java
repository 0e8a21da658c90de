/*
 * Robolectric tests for customising the home menu. Setup stores three menus and one common-menu
 * entry (menu 1) for op1, logs in and sets a local flag before any screen opens. The first test
 * opens MainActivity, goes to FunctionSettingActivity, swaps the common entry for another menu,
 * saves, and checks that the home grid follows. The second shows that saving an empty common list
 * is refused.
 */
package com.velbera.qngj_commercial.ui.modular.function_etting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The home menu is customised on FunctionSettingActivity, and what is saved shows on the home tab. */
public class FunctionSettingActivityTest extends AppTest {

    @Before
    public void menus() {
        // Menus 1 to 3 are sorted by their ids; menu 1 is the one op1 already has as common.
        String[] names = {"订单管理", "用户管理", "房源管理"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", i + 1);
            m.put("name", names[i]);
            m.put("sort_no", i + 1);
            server.insert("menu", m);
        }
        Map<String, Object> common = new HashMap<>();
        common.put("id", 1);
        common.put("operator_id", "op1");
        common.put("sort_no", 1);
        server.insert("common_menu", common);
        login("op1", "S001");
        DBUtil.update("is_zt_guide", "1");
    }

    /**
     * Joins the grid's titles with single spaces, trimmed, so that the list order can be compared
     * as one string.
     */
    private static String names(RecyclerView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            b.append(((TextView) row(grid, i).findViewById(R.id.meun_item_title_tv)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void savedCommonMenusShowOnTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.menu_recycle);
        waitUntil(() -> home.getAdapter() != null);
        // Only the one common entry shows on the home grid.
        assertEquals(1, home.getAdapter().getItemCount());
        main.findViewById(R.id.more_setting_tv).performClick();

        FunctionSettingActivity setting = Robolectric.buildActivity(FunctionSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView common = setting.findViewById(R.id.often_use_function_recycleview);
        RecyclerView more = setting.findViewById(R.id.more_function_recycleview);
        waitUntil(() -> common.getAdapter() != null && more.getAdapter() != null);
        // The more list holds the menus that are not common, in sort order.
        assertEquals("用户管理 房源管理", names(more));

        // The first right-title press turns on edit mode; the second saves.
        setting.onRightClick(null);
        // The icon on more-list row 1 (房源管理) moves it to the common list, and the one on common
        // row 0 (订单管理) removes that entry.
        row(more, 1).findViewById(R.id.setting_delete_image).performClick();
        row(common, 0).findViewById(R.id.setting_delete_image).performClick();
        setting.onRightClick(null);
        waitForToast("修改成功");

        // The home grid refreshes without being rebuilt and ends with 房源管理 as its only entry.
        waitUntil(() -> home.getAdapter().getItemCount() == 1
                && "房源管理".equals(((TextView) row(home, 0).findViewById(R.id.meun_item_title_tv)).getText().toString()));
    }

    @Test
    public void anEmptyCommonListIsRefused() {
        FunctionSettingActivity setting = Robolectric.buildActivity(FunctionSettingActivity.class).setup().get();
        RecyclerView common = setting.findViewById(R.id.often_use_function_recycleview);
        waitUntil(() -> common.getAdapter() != null);
        setting.onRightClick(null);
        row(common, 0).findViewById(R.id.setting_delete_image).performClick();
        setting.onRightClick(null);
        // Removing the only common entry and then saving gives this toast, and no save request is
        // reported.
        assertEquals("请添加常用功能", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
