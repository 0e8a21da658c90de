/*
 * Adds an enterprise client from the 企业 tab and edits an existing one from its details page,
 * checking the enterprise records on the test server. The add form is first submitted without a
 * store or house to show it is refused.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.add.AddEnterPriseUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.EnterPriseUserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Add an enterprise client from the 企业 tab, and edit one from its details. */
public class AddEnterPriseUserActivityTest extends UserTest {

    @Test
    public void addsAndEditsEnterprise() {
        UserManageActivity users = openUsers();
        tab(users, 4, R.id.user_qiye_recycleview, 1);
        users.findViewById(R.id.enterPriseAddUser).performClick();
        AddEnterPriseUserActivity add = follow(users, AddEnterPriseUserActivity.class);
        type(add, R.id.enterPriceUserName, "湖滨贸易");
        type(add, R.id.enterPriceUserCode, "QY-2");
        type(add, R.id.enterPriceUser, "孔亮");
        type(add, R.id.enterPriceUserType, "协议客户");
        type(add, R.id.enterPriceUserSource, "展会");
        type(add, R.id.enterPricePhone, "13622223333");
        type(add, R.id.enterPriceMoney, "3000");
        type(add, R.id.enterCardEdit, "91330100MA27ABC34D");
        // All eight text fields are filled, but without a store and house the form is refused.
        add.findViewById(R.id.sureAddUserBtn).performClick();
        assertEquals("请填写企业用户信息", lastToast());
        pickOnWheel(add.findViewById(R.id.addEnterUserStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addEnterUserHouseNameTv), 0);
        add.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("添加成功");
        Map<String, Object> firm = server.find("enterprise", "enterprise_name", "湖滨贸易");
        assertEquals("孔亮", firm.get("name"));
        // consumption_amount comes back as the integer 3000, from the typed text.
        assertEquals(3000, firm.get("consumption_amount"));
        await(() -> rows(users.<RecyclerView>findViewById(R.id.user_qiye_recycleview)) == 2);

        // e1 is opened through the enterPrise extra, and its name must load before the editor is
        // opened.
        EnterPriseUserDetailsActivity details = Robolectric.buildActivity(EnterPriseUserDetailsActivity.class,
                new Intent().putExtra("enterPrise", "e1")).setup().get();
        await(() -> "刘洋".contentEquals(details.<TextView>findViewById(R.id.EnterPriseUserName).getText()));
        details.getTitleBar().getRightView().performClick();
        AddEnterPriseUserActivity edit = follow(details, AddEnterPriseUserActivity.class);
        assertEquals("编辑企业", edit.getTitleBar().getTitle().toString());
        type(edit, R.id.enterPriceUserType, "长期客户");
        edit.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("编辑成功");
        // Only the type field is changed, and the saved e1 record must hold the new value.
        assertEquals("长期客户", server.find("enterprise", "enterprise_id", "e1").get("type"));
    }
}
