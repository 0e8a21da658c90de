/*
 * Seeds three houses, opens the 房源 tab of the main screen and checks its lists, row sheet, QR
 * dialogs and create button against the fake server. The helpers poll a RecyclerView by id until
 * both its adapter count and its laid-out child count match, then read a row's house name. openTab
 * replaces main, and every list helper reads from it, so each test must call openTab first. The
 * sheet tests check the server's stand_up_down and is_delete fields after each confirmed action.
 */
package com.velbera.qngj_commercial.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The 房源 tab's lists, the card's sheet and the store's QR code. */
public class HouseSourceJavaFragmentTest extends AppTest {

    /**
     * Set only by openTab; list, waitForRows and name throw a NullPointerException if they run
     * before it.
     */
    private MainActivity main;

    @Before
    public void houses() {
        Houses.add(server, "h1", "湖景大床房", 2, 1);
        Houses.add(server, "h2", "山景双床房", 2, 1);
        Houses.add(server, "h3", "老街阁楼", 2, 0);
        login("op1", "s1");
        DBUtil.update("is_house_guide", "1");
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<android.widget.RadioGroup>findViewById(R.id.main_tabs).check(R.id.house_tab);
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private void waitForRows(int id, int rows) {
        // The child count is checked as well, so the rows that are read are laid out and not only
        // counted by the adapter.
        waitUntil(() -> list(id) != null && list(id).getAdapter() != null && list(id).getAdapter().getItemCount() == rows
                && list(id).getChildCount() == rows);
    }

    private String name(int id, int row) {
        return ((TextView) list(id).getChildAt(row).findViewById(R.id.house_name_tv)).getText().toString();
    }

    @Test
    public void listsOnAndOffShelfAndSearches() {
        openTab();
        waitForRows(R.id.ground_hosue_recycle, 2);
        assertEquals("湖景大床房", name(R.id.ground_hosue_recycle, 0));

        EditText search = main.findViewById(R.id.order_manage_edtextt);
        search.requestFocus();
        // The field is focused both on the view and in the activity shadow before the search
        // action is sent.
        shadowOf(main).setCurrentFocus(search);
        search.setText("山景");
        // Searching "山景" leaves one on-shelf row, h2.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(R.id.ground_hosue_recycle, 1);
        assertEquals("山景双床房", name(R.id.ground_hosue_recycle, 0));

        // Page 1 of the pager holds the off-shelf list.
        main.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        waitForRows(R.id.none_ground_hosue_recycle, 1);
        assertEquals("老街阁楼", name(R.id.none_ground_hosue_recycle, 0));

        list(R.id.none_ground_hosue_recycle).getChildAt(0).performClick();
        // Tapping the off-shelf row starts the details screen with the house id under
        // "houseDetails".
        Intent details = waitForStarted(main);
        assertEquals(HouseResourceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("h3", details.getExtras().getString("houseDetails"));
    }

    @Test
    public void unshelvesAndDeletesFromTheSheet() {
        openTab();
        waitForRows(R.id.ground_hosue_recycle, 2);
        list(R.id.ground_hosue_recycle).getChildAt(0).findViewById(R.id.more_btn).performClick();
        // Unshelve and confirm: h1's server row gets stand_up_down 0 and the on-shelf list drops
        // to one row.
        tapInDialog("房源下架");
        tapInDialog("确定");
        waitForToast("下架成功");
        assertEquals(0, server.find("house", "net_house_id", "h1").get("stand_up_down"));
        waitForRows(R.id.ground_hosue_recycle, 1);

        // With h1 gone, row 0 is h2, so deleting it sets h2's is_delete to 1 and empties the list.
        list(R.id.ground_hosue_recycle).getChildAt(0).findViewById(R.id.more_btn).performClick();
        tapInDialog("删除房源");
        tapInDialog("确定");
        waitForToast("删除成功");
        assertEquals(1, server.find("house", "net_house_id", "h2").get("is_delete"));
        waitForRows(R.id.ground_hosue_recycle, 0);
    }

    @Test
    public void showsTheStoreAndHouseQrCodes() {
        Map<String, Object> store = new HashMap<>();
        store.put("store_id", "s1");
        store.put("store_name", "西湖店");
        // The locally stored id is the id the server generated for the inserted store row, read
        // from the map that insert returns.
        DBUtil.update("id", String.valueOf(server.insert("store", store).get("id")));
        DBUtil.update("house_category", "1");
        DBUtil.update("store_name", "西湖店");
        openTab();
        TextView storeQr = main.findViewById(R.id.codeCNM);
        assertEquals(android.view.View.VISIBLE, storeQr.getVisibility());
        storeQr.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.qrCode) != null);
        assertEquals("西湖店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.userName)).getText().toString());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qrCode)).getDrawable());
        // The store dialog is dismissed so that the next latest dialog is the house one.
        ShadowDialog.getLatestDialog().dismiss();

        waitForRows(R.id.ground_hosue_recycle, 2);
        // Row 1 is h2, so the house QR dialog must show its name.
        list(R.id.ground_hosue_recycle).getChildAt(1).findViewById(R.id.more_btn).performClick();
        tapInDialog("生成房屋二维码");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.userName) != null
                && "山景双床房".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.userName)).getText()));
    }

    @Test
    public void createButtonNeedsAStoreAndPassesItsCategory() {
        login("op1", "");
        openTab();
        main.findViewById(R.id.createHouseBtn).performClick();
        // The toast is read right after the tap, since this login leaves the account without a
        // store.
        assertEquals("当前账户暂无门店，请先选择或者添加门店", lastToast());

        // The first main screen is finished before logging in again with store s1.
        main.finish();
        login("op1", "s1");
        DBUtil.update("house_category", "4");
        // is_house_guide is reset here and asserted as "1" at the end, so the guide has to run and
        // be passed for the test to succeed.
        DBUtil.update("is_house_guide", "");
        DBUtil.update("is_zt_guide", "1");
        openTab();
        // The first-run guide goes on as the button does: an inn store may only create inn rooms.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.nextGuide) != null) {
                d.findViewById(R.id.nextGuide).performClick();
            }
        }
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseHouseTypeActivity.class.getName(), choose.getComponent().getClassName());
        // The stored house_category "4" arrives as the int extra "category"; the default of -1
        // would show a missing extra.
        assertEquals(4, choose.getIntExtra("category", -1));
        assertEquals("1", DBUtil.query("is_house_guide"));
    }
}
