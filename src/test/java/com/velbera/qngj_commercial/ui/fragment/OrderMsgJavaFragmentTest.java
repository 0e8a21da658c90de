/*
 * Checks the order-message fragment's filter inside a started MainActivity. The first tap on
 * order_shuaixuan_liner toasts 重置, and picking laiyuan makes suaixuan visible. Toggling again and
 * confirming with sure_type_re then toasts 没有选择东西.
 */
package com.velbera.qngj_commercial.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The order-message page: 重置 before any filter tab is opened. */
public class OrderMsgJavaFragmentTest extends AppTest {

    @Test
    public void resetsBeforeAndAfterAFilterTab() {
        login("op1", "s1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderMsgJavaFragment page = OrderMsgJavaFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its inflated view.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();

        root.findViewById(R.id.order_shuaixuan_liner).performClick();
        assertEquals("重置", lastToast());
        root.findViewById(R.id.laiyuan).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.suaixuan).getVisibility());
        root.findViewById(R.id.order_shuaixuan_liner).performClick();
        root.findViewById(R.id.sure_type_re).performClick();
        assertEquals("没有选择东西", lastToast());
    }
}
