/*
 * Opens the details screen behind the first row of each of the five typed tabs and checks the
 * fields each shows from the seeded data. It also checks that the phone and SMS buttons start dial
 * or message intents with the guest's number. The all tab is checked separately: a team row starts
 * the team screen with its id, while a guest who is neither member, whitelisted nor blacklisted
 * opens nothing.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.user.details.BlackUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.EnterPriseUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.TallestUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.VipUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.WhiteUserDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A customer's details from the tabs, and calling or texting them. */
public class UserDetailsTest extends UserTest {

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Waits until the tab's list holds the given number of rows, taps the ooo view of the row at
     * position, and returns the screen that tap starts after asserting its class.
     */
    private static <T extends Activity> T openRow(Activity users, int tab, int listId, int position, int rows, Class<T> screen) {
        scrolledRow(tab(users, tab, listId, rows), position).findViewById(R.id.ooo).performClick();
        return follow(users, screen);
    }

    @Test
    public void showsDetailsAndCallsOrTexts() {
        // Granted up front, since ACTION_CALL needs CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        UserManageActivity users = openUsers();

        VipUserDetailsActivity vip = openRow(users, 1, R.id.user_vip_recycleview, 0, 1, VipUserDetailsActivity.class);
        await(() -> text(vip, R.id.vipName).equals("李明"));
        // The level comes from member_role_id 2, the seeded 金卡会员.
        assertEquals("会员等级：金卡会员", text(vip, R.id.vipUserLevel));
        assertEquals("消费金额：￥1280", text(vip, R.id.vipUserPriceTv));
        // The number is masked to its first six and last four digits: 110101199003074514 becomes
        // 110101, then eight stars, then 4514.
        assertEquals("身份证：110101********4514", text(vip, R.id.vipUserCardTv));
        assertEquals("门店：西湖店", text(vip, R.id.vipUserStoreName));
        assertEquals("房源：湖景大床房", text(vip, R.id.vipUserHouseName));
        vip.findViewById(R.id.vipPhoneBtn).performClick();
        Intent call = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Calls use tel: with the guest's phone; the texts below use smsto:.
        assertEquals("tel:13912345678", call.getDataString());

        WhiteUserDetailsActivity white = openRow(users, 2, R.id.user_white_recycleview, 0, 1, WhiteUserDetailsActivity.class);
        await(() -> text(white, R.id.whiteSource).equals("携程"));
        white.findViewById(R.id.whiteSendSms).performClick();
        assertEquals("smsto:13800001111", shadowOf(white).getNextStartedActivity().getDataString());

        TallestUserDetailsActivity team = openRow(users, 3, R.id.user_team_recycleview, 0, 1, TallestUserDetailsActivity.class);
        await(() -> text(team, R.id.tallestUserNick).equals("团队名称：春游团"));
        assertEquals("团队人数：12", text(team, R.id.tallestUserSum));

        EnterPriseUserDetailsActivity firm = openRow(users, 4, R.id.user_qiye_recycleview, 0, 1, EnterPriseUserDetailsActivity.class);
        await(() -> text(firm, R.id.EnterPriseUserCardTv).equals("企业名称：西湖科技"));
        firm.findViewById(R.id.EnterPriseUserPhoneBtn).performClick();
        assertEquals("tel:13500004444", shadowOf(firm).getNextStartedActivity().getDataString());

        BlackUserDetailsActivity black = openRow(users, 5, R.id.user_balck_recycleview, 0, 1, BlackUserDetailsActivity.class);
        // The blacklist screen labels the seeded remark 损坏物品.
        await(() -> text(black, R.id.blackUserBeiZhu).equals("用户备注：损坏物品"));
        black.findViewById(R.id.blackSendSms).performClick();
        assertEquals("smsto:13700002222", shadowOf(black).getNextStartedActivity().getDataString());
    }

    @Test
    public void allTabOpensEachKindAndSkipsPlainGuests() {
        server.insert("customer", guest("u4", "钱七", "13100001111", 0, 0, 0));
        UserManageActivity users = openUsers();
        // With u4 added there are six rows; position 4 holds the team and position 3 the plain
        // guest u4.
        RecyclerView all = tab(users, 0, R.id.user_all_recycleview, 6);
        scrolledRow(all, 4).findViewById(R.id.count_item_re).performClick();
        Intent team = waitForStarted(users);
        assertEquals(TallestUserDetailsActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("t1", team.getStringExtra("tallest"));
        scrolledRow(all, 3).findViewById(R.id.count_item_re).performClick();
        assertNull(shadowOf(users).getNextStartedActivity());
    }
}
