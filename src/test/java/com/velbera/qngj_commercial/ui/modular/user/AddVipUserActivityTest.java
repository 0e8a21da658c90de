/*
 * Adds a member from the 会员 tab and edits one from its details page, checking the customer records
 * on the test server. A second test walks the form's refusals in order: missing fields, then a bad
 * phone, then a bad ID card. Nothing may be saved on any of these refusals.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.add.AddVipUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.VipUserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Add a member from the 会员 tab, and edit one from its details. */
public class AddVipUserActivityTest extends UserTest {

    /**
     * Opens the user screen, moves to the 会员 tab and taps its add button. It returns the
     * AddVipUserActivity that the tap started.
     */
    private AddVipUserActivity openAdd() {
        UserManageActivity users = openUsers();
        tab(users, 1, R.id.user_vip_recycleview, 1);
        users.findViewById(R.id.vipUserAddBtn).performClick();
        return follow(users, AddVipUserActivity.class);
    }

    /**
     * Types only the name, phone and ID card; every wheel choice is left as it was.
     */
    private static void fill(AddVipUserActivity add, String name, String phone, String card) {
        type(add, R.id.vipUserName, name);
        type(add, R.id.vipUserPhone, phone);
        type(add, R.id.vipUserCard, card);
    }

    @Test
    public void addsAndEditsMember() {
        AddVipUserActivity add = openAdd();
        fill(add, "周杰", "13655556666", ID_CARD);
        pickOnWheel(add.findViewById(R.id.addVipStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addVipHouseNameTv), 0);
        // Grade position 1 is saved as member_role_id 2.
        pickOnWheel(add.findViewById(R.id.addVipGradeTv), 1);
        add.findViewById(R.id.addVipDateTimeTv).performClick();
        ViewGroup picker = add.findViewById(R.id.fa);
        // Taps 确定 in the last child of the fa picker. The date text then shown is kept, and
        // create_time must equal it.
        tap(picker.getChildAt(picker.getChildCount() - 1), "确定");
        String joined = add.<TextView>findViewById(R.id.addVipDateTimeTv).getText().toString();
        add.findViewById(R.id.sureAddUserBtn).performClick();
        awaitToast("添加成功");
        assertTrue(add.isFinishing());
        Map<String, Object> member = server.find("customer", "user_name", "周杰");
        assertEquals(1, member.get("is_member"));
        assertEquals(2, member.get("member_role_id"));
        assertEquals("h1", member.get("net_house_id"));
        assertEquals(joined, member.get("create_time"));

        VipUserDetailsActivity details = Robolectric.buildActivity(VipUserDetailsActivity.class,
                new Intent().putExtra("VIP", "u1")).setup().get();
        await(() -> "李明".contentEquals(details.<TextView>findViewById(R.id.vipName).getText()));
        details.getTitleBar().getRightView().performClick();
        AddVipUserActivity edit = follow(details, AddVipUserActivity.class);
        assertEquals("编辑会员", edit.getTitleBar().getTitle().toString());
        type(edit, R.id.vipUserPhone, "13912340000");
        edit.findViewById(R.id.sureAddUserBtn).performClick();
        // The member edit reports 修改成功, not 编辑成功, and the grade stays at member_role_id 2.
        awaitToast("修改成功");
        Map<String, Object> u1 = server.find("customer", "user_id", "u1");
        assertEquals("13912340000", u1.get("phone"));
        assertEquals(2, u1.get("member_role_id"));
    }

    @Test
    public void checksTheForm() {
        AddVipUserActivity add = openAdd();
        // Tapping the house row before a store is picked reports 该门店暂无房源.
        add.findViewById(R.id.addVipHouseNameTv).performClick();
        assertEquals("该门店暂无房源", lastToast());
        add.findViewById(R.id.sureAddUserBtn).performClick();
        assertEquals("请填写会员信息", lastToast());
        // A ten-digit phone is refused as a wrong number even with a store, house and grade
        // picked.
        fill(add, "周杰", "1365555666", ID_CARD);
        pickOnWheel(add.findViewById(R.id.addVipStoreNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addVipHouseNameTv), 0);
        pickOnWheel(add.findViewById(R.id.addVipGradeTv), 0);
        add.findViewById(R.id.sureAddUserBtn).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        // With an eleven-digit phone the refusal moves on to the ID card. The phone is therefore
        // checked before the card, and nothing is saved.
        fill(add, "周杰", "13655556666", "110101199003074515");
        add.findViewById(R.id.sureAddUserBtn).performClick();
        assertEquals("请输入正确的身份证号码", lastToast());
        assertEquals(null, server.find("customer", "user_name", "周杰"));
    }
}
