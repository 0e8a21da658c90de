/*
 * Drives the income and expense note screen against the test server and checks the records it
 * saves. The setup seeds three projects, two payment methods and store s1, then logs op1 in; each
 * test builds the page with open() first. The helpers fill the page as a user would: type text,
 * turn a wheel, accept a date or pick a payment row. Each test then reads the saved row from the
 * rememberA table.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** An income note recorded for a house of the current store; expenses and the form's checks. */
public class MakeNoteActivityTest extends StoreTest {

    /**
     * Set only by open(), so a test must call open() before any helper that reads the page.
     */
    private MakeNoteActivity page;

    /**
     * Seeds the projects in the order 房费, 押金, 维修 and the payments in the order 现金, 微信. Wheel
     * position 0 is therefore 房费 and 2 is 维修, and payType position 0 is 现金 and 1 is 微信. Store s1
     * is then created and op1 logged into it.
     */
    @Before
    public void choices() {
        for (String p : new String[]{"房费", "押金", "维修"}) {
            Map<String, Object> m = new HashMap<>();
            m.put("project", p);
            server.insert("rememberA_project", m);
        }
        for (String p : new String[]{"现金", "微信"}) {
            Map<String, Object> m = new HashMap<>();
            m.put("payment_method", p);
            server.insert("rememberA_payment", m);
        }
        store("s1", "湖畔客栈", "杭州市", "4");
        login("op1", "s1");
    }

    private void open() {
        page = Robolectric.buildActivity(MakeNoteActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps the row until its wheel opens (the choices load first), turns the wheel and confirms. */
    private void wheel(int rowId, int position) {
        waitUntil(() -> {
            page.findViewById(rowId).performClick();
            return showing(R.id.tv_wheel_confirm) != null;
        });
        // The dialog is looked up again because waitUntil keeps only the condition's truth, not
        // the dialog found inside it.
        Dialog d = showing(R.id.tv_wheel_confirm);
        ((NumberPicker) d.findViewById(R.id.np_wheel_option)).setValue(position);
        d.findViewById(R.id.tv_wheel_confirm).performClick();
    }

    private void date(int rowId) {
        page.findViewById(rowId).performClick();
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) page.findViewById(R.id.fa).getRootView()).findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    private void payType(int rowId, int position) {
        page.findViewById(rowId).performClick();
        RecyclerView list = waitForDialog(R.id.payTypeRecyclerview).findViewById(R.id.payTypeRecyclerview);
        // The two rows are the two seeded payment methods; waiting for both keeps the position
        // from pointing at a row that is not loaded yet.
        waitUntil(() -> count(list) == 2);
        row(list, position).performClick();
    }

    @Test
    public void recordsAnIncomeForAHouse() {
        house("h1", "湖景大床房", "s1");
        open();
        type(R.id.incomeMoney, "388.50");
        date(R.id.incomeTimeLiner);
        wheel(R.id.incomeProjectLiner, 0);
        payType(R.id.incomePayTypeLiner, 1);
        wheel(R.id.incomeHouseLiner, 0);
        type(R.id.incomeBeiZhu, "两晚");
        assertEquals("微信", ((TextView) page.findViewById(R.id.payTypeTv)).getText().toString());

        page.findViewById(R.id.sureIncomeBtn).performClick();
        waitForToast("提交成功");
        assertTrue(page.isFinishing());
        Map<String, Object> note = server.table("rememberA").get(0);
        // Type 1 marks an income and the expense test expects 0. The day must be a full date and
        // time: a 4-digit year, then 2 digits for each other field.
        assertEquals("1", note.get("type"));
        assertEquals("388.50", note.get("money"));
        assertEquals("房费", note.get("project"));
        assertEquals("h1", note.get("net_house_id"));
        assertEquals("s1", note.get("store_id"));
        assertEquals("两晚", note.get("remarks"));
        assertTrue(String.valueOf(note.get("day")).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void expensesGoAsTypeZeroAndIncompleteFormsAreRefused() {
        open();
        // With no house in s1 the page reports 暂无房源 on opening, and submitting the empty income
        // form is refused.
        waitForToast("暂无房源");
        page.findViewById(R.id.sureIncomeBtn).performClick();
        assertEquals("请填写收入信息", lastToast());

        ((RadioButton) page.findViewById(R.id.zc)).setChecked(true);
        // The expense form is used only once its submit button can be found after the zc radio is
        // checked.
        waitUntil(() -> page.findViewById(R.id.sureExpensesBtn) != null);
        type(R.id.expensesMoney, "120");
        // Money alone is not enough, since the date, project and payment are still missing.
        page.findViewById(R.id.sureExpensesBtn).performClick();
        assertEquals("请填写支出信息", lastToast());

        date(R.id.expensesTimeRelation);
        // Position 2 gives 维修 here and payment position 0 gives 现金, matching the asserts below.
        wheel(R.id.expensesTimeProject, 2);
        payType(R.id.expensesRayTypeRelation, 0);
        page.findViewById(R.id.sureExpensesBtn).performClick();
        waitForToast("提交成功");
        Map<String, Object> note = server.table("rememberA").get(0);
        assertEquals("0", note.get("type"));
        assertEquals("维修", note.get("project"));
        assertEquals("现金", note.get("payment_method"));
    }
}
