/*
 * Checks what each of the six tabs lists for op1 in store s1, and that a search by name narrows
 * the all tab. It also checks that the title's right side shows the stored store name and opens
 * the store switch. u9 belongs to store s2 and must stay out of every count.
 */
package com.velbera.qngj_commercial.ui.modular.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import org.junit.Test;

/** The customers in the six tabs, the search, and the store switch from the title. */
public class UserManageActivityTest extends UserTest {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) scrolledRow(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void findsCustomersByTabAndSearch() {
        server.insert("customer", guest("u9", "孙丽", "13311112222", 1, 0, 0, "store_id", "s2"));
        UserManageActivity activity = openUsers();
        assertEquals("西湖店", activity.getTitleBar().getRightTitle().toString());
        RecyclerView all = tab(activity, 0, R.id.user_all_recycleview, 5);
        assertEquals("李明", text(all, 0, R.id.user_name_tv));
        assertEquals("110101********4514", text(all, 0, R.id.user_card_tv));
        // Row 2 is the blacklisted u3, whose row shows the black marker.
        assertEquals(View.VISIBLE, scrolledRow(all, 2).findViewById(R.id.black).getVisibility());
        // The all tab shows an enterprise by its enterprise name, while its own tab at index 4
        // shows the contact name 刘洋.
        assertEquals("西湖科技", text(all, 4, R.id.user_name_tv));

        assertEquals("李明", text(tab(activity, 1, R.id.user_vip_recycleview, 1), 0, R.id.user_name_tv));
        assertEquals("王芳", text(tab(activity, 2, R.id.user_white_recycleview, 1), 0, R.id.user_name_tv));
        RecyclerView team = tab(activity, 3, R.id.user_team_recycleview, 1);
        assertEquals("陈刚", text(team, 0, R.id.user_name_tv));
        // The empty view sits beside the list, two parents up, and is hidden while the list has
        // rows.
        assertEquals(View.GONE, ((View) team.getParent().getParent()).findViewById(R.id.empty_ll).getVisibility());
        assertEquals("刘洋", text(tab(activity, 4, R.id.user_qiye_recycleview, 1), 0, R.id.user_name_tv));
        RecyclerView black = tab(activity, 5, R.id.user_balck_recycleview, 1);
        assertEquals("13700002222", text(black, 0, R.id.user_phone_tv));

        RecyclerView again = tab(activity, 0, R.id.user_all_recycleview, 5);
        EditText search = activity.findViewById(R.id.userSearchEdit);
        // Focus is put on the field, as a user typing would have it, before the search action is
        // fired.
        shadowOf(activity).setCurrentFocus(search);
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 王芳 contains 王, so the five rows drop to one.
        await(() -> rows(again) == 1);
        assertEquals("王芳", text(again, 0, R.id.user_name_tv));

        activity.getTitleBar().getRightView().performClick();
        assertEquals(SwitchStoreActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
    }
}
