/*
 * Exercises the account-authority screens against the test server's tables. Every test starts from
 * owner(), which logs in op1 and seeds the owner's operator row, two stores and three menus.
 * subAccount adds operator rows created by op1. next() follows the intent each screen actually
 * started, so navigation is checked along with content. Assertions read both views and server
 * records; changedGrantsKeepTheOnesNotTouched reads its own seeded map after saving, relying on
 * the server updating that same map.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.login.LoginAccountActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owner's account and sub-account counts, the list of one kind, adding (the new account logs in and lists
 * just its granted stores), changing grants and deleting.
 */
public class AuthorityTest extends AppTest {

    /**
     * Builds a row from alternating name/value arguments, so pairs must have even length with a
     * String at each even index. An odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated name keeps its last value. For example, ("name", "房态", "sort_no", 3) gives
     * {name=房态, sort_no=3}. Returns what server.insert returns for the row.
     */
    private Map<String, Object> record(String kind, Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return server.insert(kind, m);
    }

    private Map<String, Object> subAccount(String id, String name, int type, List<String> mids, List<String> stores) {
        return record("operator", "operator_id", id, "create_by", "op1", "name", name, "username", id + "@shop",
                "user_type", type, "create_time", "2026-01-01 08:00:00", "head_img", "sub.png",
                "mids", mids, "storeIds", stores);
    }

    /**
     * Runs before each test: the session is op1/s1, and the matching user_type 1 row is the name
     * account_username_tv shows. The three menus and two stores are the rows the grant lists
     * offer.
     */
    @Before
    public void owner() {
        login("op1", "s1");
        record("operator", "operator_id", "op1", "name", "王经理", "username", "13800138000", "user_type", 1,
                "create_time", "2026-01-01 08:00:00");
        record("store", "store_id", "s1", "store_name", "湖畔店", "operator_id", "op1");
        record("store", "store_id", "s2", "store_name", "山景店", "operator_id", "op1");
        record("menu", "name", "门店管理", "sort_no", 1);
        record("menu", "name", "订单管理", "sort_no", 2);
        record("menu", "name", "房态", "sort_no", 3);
    }

    /**
     * getNextStartedActivity hands over and removes the last launch from `from`, so each call sees
     * a new one. When nothing was started it is null and getComponent throws. The target is built
     * with that same intent so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The wait lets the home screen finish loading its counts before manage_acount_btn is tapped.
     */
    private ManageAccountActivity openAdmins() {
        AuthorityMangeActivity home = Robolectric.buildActivity(AuthorityMangeActivity.class).setup().get();
        TextView admins = home.findViewById(R.id.superUserAccount);
        waitUntil(() -> admins.getText().length() > 0);
        home.findViewById(R.id.manage_acount_btn).performClick();
        return next(home, ManageAccountActivity.class);
    }

    @Test
    public void showsOwnAccountAndCountsOfEachKind() {
        subAccount("a1", "前台小李", 3, null, null);
        subAccount("a2", "店长老张", 3, null, null);
        subAccount("a3", "保洁阿姨", 4, null, null);
        AuthorityMangeActivity home = Robolectric.buildActivity(AuthorityMangeActivity.class).setup().get();
        TextView admins = home.findViewById(R.id.superUserAccount);
        // a1 and a2, both type 3, give (2) here; a3, type 4, gives (1) in otherAccount.
        waitUntil(() -> "(2)".equals(admins.getText().toString()));
        assertEquals("(1)", ((TextView) home.findViewById(R.id.otherAccount)).getText().toString());
        assertEquals("用户：王经理", ((TextView) home.findViewById(R.id.account_username_tv)).getText().toString());
    }

    @Test
    public void listsTheAccountsOfOneKind() {
        subAccount("a1", "前台小李", 3, null, null);
        subAccount("a3", "保洁阿姨", 4, null, null);
        ManageAccountActivity list = openAdmins();
        RecyclerView recycler = list.findViewById(R.id.account_recycleview);
        waitUntil(() -> recycler.getAdapter() != null);
        // Only a1 is listed: the list opened from manage_acount_btn holds the type-3 accounts, so
        // a3 (type 4) is left out.
        assertEquals(1, recycler.getAdapter().getItemCount());
        TextView name = row(recycler, 0).findViewById(R.id.account_username_tv_item);
        assertEquals("用户名：前台小李", name.getText().toString());
    }

    @Test
    public void addsAnAccountWithItsGrants() {
        ManageAccountActivity list = openAdmins();
        list.findViewById(R.id.add_account_tv).performClick();
        AddManageActivity add = next(list, AddManageActivity.class);
        RecyclerView stores = add.findViewById(R.id.shouquan_mendian_recycle);
        RecyclerView menus = add.findViewById(R.id.quanxian_modle_recycle);
        waitUntil(() -> stores.getAdapter() != null && menus.getAdapter() != null);

        ((EditText) add.findViewById(R.id.manage_name_tv)).setText("前台小李");
        ((EditText) add.findViewById(R.id.manage_phone_edit)).setText("13900139000");
        // With the password still empty, the submit must be refused with the incomplete-info
        // toast.
        add.findViewById(R.id.manage_sure_btn).performClick();
        assertEquals("请完善添加的账号信息", lastToast());

        ((EditText) add.findViewById(R.id.manage_phone_password_edit)).setText("abc123");
        // dataTime opens a picker inside the fa container; tapping 确定 accepts its current value.
        add.findViewById(R.id.dataTime).performClick();
        tap(add.findViewById(R.id.fa), "确定");
        // Row 1 in each list is the second store (s2) and the second menu, which is why storeIds
        // is ["s2"] and mids is ["2"] below.
        row(stores, 1).performClick();
        row(menus, 1).performClick();
        add.findViewById(R.id.manage_sure_btn).performClick();
        waitForToast("添加成功");

        Map<String, Object> created = server.find("operator", "username", "13900139000");
        assertEquals("op1", created.get("create_by"));
        assertEquals(3, created.get("user_type"));
        assertEquals(Arrays.asList("s2"), created.get("storeIds"));
        assertEquals(Arrays.asList("2"), created.get("mids"));

        // Submitting the same phone number again must be rejected, so usernames are checked for
        // duplicates.
        add.findViewById(R.id.manage_sure_btn).performClick();
        waitForToast("该账号已存在");

        // Remembering the latest dialog lets the wait below tell a dialog opened by login apart
        // from one left over from earlier screens.
        Dialog before = ShadowDialog.getLatestDialog();
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13900139000");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        login.findViewById(R.id.account_login_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper by two seconds of fake time, so work delayed after login runs
        // before the stored operator_id is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(created.get("operator_id"), DBUtil.query("operator_id"));
        // Marking the store guide finished keeps its dialog from opening over the store list.
        DBUtil.update("is_store_guide", "1");
        SwitchStoreActivity switcher = Robolectric.buildActivity(SwitchStoreActivity.class).setup().get();
        RecyclerView granted = switcher.findViewById(R.id.store_recycle);
        waitUntil(() -> granted.getAdapter() != null && granted.getAdapter().getItemCount() > 0);
        // Only s2 was granted, so the new account sees one store, 山景店, although the owner has two.
        assertEquals(1, granted.getAdapter().getItemCount());
        assertEquals("山景店", ((TextView) row(granted, 0).findViewById(R.id.store_name_tv)).getText().toString());
    }

    @Test
    public void changedGrantsKeepTheOnesNotTouched() {
        // head_image is set first so the last assertion shows that saving a sub-account's grants
        // leaves the logged-in owner's stored image unchanged.
        DBUtil.update("head_image", "owner.png");
        Map<String, Object> sub = subAccount("a1", "前台小李", 3, new ArrayList<>(Arrays.asList("1")),
                new ArrayList<>(Arrays.asList("s1")));
        ManageAccountActivity list = openAdmins();
        RecyclerView recycler = list.findViewById(R.id.account_recycleview);
        waitUntil(() -> recycler.getAdapter() != null);
        row(recycler, 0).findViewById(R.id.manageInfo).performClick();
        AuthorityUserDetailsActivity details = next(list, AuthorityUserDetailsActivity.class);
        RecyclerView menus = details.findViewById(R.id.manage_account_recycle);
        RecyclerView stores = details.findViewById(R.id.other_account_recycle);
        waitUntil(() -> menus.getAdapter() != null && stores.getAdapter() != null);

        // Menu row 2 is added to the seeded grant "1". Store row 0 (s1) is toggled off and row 1
        // (s2) on, which gives mids [1, 3] and storeIds [s2].
        row(menus, 2).performClick();
        row(stores, 0).performClick();
        row(stores, 1).performClick();
        details.findViewById(R.id.save_state_btn).performClick();
        waitForToast("修改成功");
        assertEquals(Arrays.asList("1", "3"), sub.get("mids"));
        assertEquals(Arrays.asList("s2"), sub.get("storeIds"));
        // The owner's own operator row must not receive storeIds; only the sub-account's record
        // changes.
        assertNull(server.find("operator", "operator_id", "op1").get("storeIds"));
        assertEquals("owner.png", DBUtil.query("head_image"));
    }

    @Test
    public void saveIsRefusedWhileTheStoresCouldNotBeLoaded() {
        Map<String, Object> sub = subAccount("a1", "前台小李", 3, new ArrayList<>(Arrays.asList("1")),
                new ArrayList<>(Arrays.asList("s1")));
        ManageAccountActivity list = openAdmins();
        RecyclerView recycler = list.findViewById(R.id.account_recycleview);
        waitUntil(() -> recycler.getAdapter() != null);
        // The store-list route is made to fail after the account list has loaded and before the
        // details screen opens, so only the details screen's store request fails.
        server.route("GET", "/newAccount/storeApi/queryStoreList", r -> {
            throw new IllegalStateException("store list down");
        });
        row(recycler, 0).findViewById(R.id.manageInfo).performClick();
        AuthorityUserDetailsActivity details = next(list, AuthorityUserDetailsActivity.class);
        RecyclerView menus = details.findViewById(R.id.manage_account_recycle);
        waitUntil(() -> menus.getAdapter() != null);
        // Save is pressed while the store list never arrived. It must show the not-loaded toast
        // and leave both grants as seeded.
        details.findViewById(R.id.save_state_btn).performClick();
        assertTrue(ShadowToast.showedToast("数据未加载完成，无法保存"));
        assertEquals(Arrays.asList("s1"), sub.get("storeIds"));
        assertEquals(Arrays.asList("1"), sub.get("mids"));
    }

    @Test
    public void deletesAnAccount() {
        subAccount("a1", "前台小李", 3, null, null);
        ManageAccountActivity list = openAdmins();
        RecyclerView recycler = list.findViewById(R.id.account_recycleview);
        waitUntil(() -> recycler.getAdapter() != null);
        row(recycler, 0).findViewById(R.id.delete).performClick();
        // Delete goes through a confirmation dialog; the latest dialog is the one the delete
        // button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        waitForToast("删除成功");
        assertNull(server.find("operator", "operator_id", "a1"));
        // The row leaves the same adapter, so the list updates without the screen being reopened.
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void loadingDialogClosesWhenTheServerCantBeReached() {
        // With the server stopped, the first request cannot complete; the test checks only that
        // the loading dialog it opened is dismissed.
        server.stop();
        Robolectric.buildActivity(AuthorityMangeActivity.class).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
