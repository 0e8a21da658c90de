package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the user tests: their guests (operator op1, store s1) and the taps on forms, wheels and popups. */
abstract class UserTest extends AppTest {

    static final String ID_CARD = "110101199003074514";

    /**
     * Operator op1 in store s1, with house h1, levels 1 银卡 and 2 金卡, a member (u1), a whitelisted (u2) and a
     * blacklisted guest (u3), a team (t1) and an enterprise (e1).
     */
    @Before
    public void seed() {
        login("op1", "s1");
        DBUtil.update("store_name", "西湖店");
        server.insert("store", record("store_id", "s1", "store_name", "西湖店", "operator_id", "op1"));
        server.insert("house", record("net_house_id", "h1", "net_house_name", "湖景大床房", "store_id", "s1", "operator_id", "op1"));
        server.insert("member_role", record("id", 1, "operator_id", "op1", "store_id", "s1", "level", "银卡会员",
                "start_cumulative_consumption", 0, "end_cumulative_consumption", 999));
        server.insert("member_role", record("id", 2, "operator_id", "op1", "store_id", "s1", "level", "金卡会员",
                "start_cumulative_consumption", 1000, "end_cumulative_consumption", 4999));
        server.insert("customer", guest("u1", "李明", "13912345678", 1, 0, 0, "member_role_id", 2, "consumption_amount", 1280));
        server.insert("customer", guest("u2", "王芳", "13800001111", 0, 1, 0, "source", "携程", "consumption_amount", 560));
        server.insert("customer", guest("u3", "赵强", "13700002222", 0, 0, 1, "remark", "损坏物品", "consumption_amount", 0));
        server.insert("team", record("team_id", "t1", "operator_id", "op1", "store_id", "s1", "net_house_id", "h1",
                "leader_name", "陈刚", "phone", "13600003333", "id_card", ID_CARD, "team_name", "春游团",
                "team_members", 12, "source", "美团"));
        server.insert("enterprise", record("enterprise_id", "e1", "operator_id", "op1", "store_id", "s1", "net_house_id", "h1",
                "name", "刘洋", "phone", "13500004444", "enterprise_number", "QY-1", "enterprise_name", "西湖科技",
                "type", "协议客户", "source", "拜访", "consumption_amount", 8800, "card_number", "91330100MA27XYZ12K"));
    }

    static Map<String, Object> guest(String id, String name, String phone, int member, int white, int black, Object... more) {
        Map<String, Object> g = record("user_id", id, "operator_id", "op1", "store_id", "s1", "net_house_id", "h1",
                "user_name", name, "phone", phone, "identification_number", ID_CARD, "is_member", member,
                "is_whitelist", white, "is_blacklist", black, "create_time", "2024-04-01 10:00:00");
        g.putAll(record(more));
        return g;
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put((String) pairs[i], pairs[i + 1]);
        }
        return r;
    }

    /** The user screen as the home tile opens it. */
    static UserManageActivity openUsers() {
        return Robolectric.buildActivity(UserManageActivity.class).setup().get();
    }

    /**
     * Waits as waitUntil does, but lets the clock run on between looks, so that frames happen (lists lay out their
     * rows, a shown dialog draws) as they would between a reply and the next.
     */
    static void await(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static void awaitToast(String text) {
        await(() -> text.equals(lastToast()));
    }

    /** Waits for the screen that this one starts, checks which it is and opens it with the extras given. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Shows the tab and returns its list once it holds this many rows. */
    static RecyclerView tab(Activity activity, int index, int listId, int rows) {
        activity.<ViewPager>findViewById(R.id.user_viewpager).setCurrentItem(index);
        RecyclerView list = activity.findViewById(listId);
        await(() -> rows(list) == rows);
        return list;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, scrolled into sight and bound as it is now. */
    static View scrolledRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && !list.isComputingLayout() && !list.hasPendingAdapterUpdates();
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    /** Confirms the popup in front. */
    static void confirm(int sureId) {
        ShadowDialog.getLatestDialog().findViewById(sureId).performClick();
    }
}
