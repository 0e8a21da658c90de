/*
 * Checks the goods list of store s1 against the test server across its three pages, 全部, 已上架 and
 * 未上架. Each test seeds goods through Goods.add, then opens the screen with open(). It finds each
 * page's RecyclerView through Goods.list, which returns null until that page's fragment has a
 * view. Actions from a row's more button go through a dialog. The test then checks both the server
 * record and the list.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket;

import static com.velbera.qngj_commercial.ui.modular.supermarket.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.Houses;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.AllSuperMakeFragment;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.AlreadySuperMakerFragment;
import com.velbera.qngj_commercial.ui.modular.supermarket.fragment.NoneSuperMakerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** 商超管理: the store's goods under 全部 / 已上架 / 未上架, searching, shelving and deleting. */
public class SuperMaketActivityTest extends AppTest {

    /**
     * Only s1 is stored as a store, and op1 logs into it before the page is built.
     */
    private SuperMaketActivity open() {
        Goods.store(server, "s1", "湖畔客栈");
        login("op1", "s1");
        return Robolectric.buildActivity(SuperMaketActivity.class).setup().get();
    }

    @Test
    public void browsesAndSearchesGoodsByShelf() {
        Goods.add(server, "s1", "矿泉水", 1);
        Goods.add(server, "s1", "方便面", 2);
        // This good belongs to s2, so 全部 must show only the two s1 goods.
        Goods.add(server, "s2", "可乐", 1);
        SuperMaketActivity activity = open();
        RecyclerView all = Goods.list(activity, AllSuperMakeFragment.class);
        waitUntil(() -> all.getChildCount() == 2);
        assertEquals("物品1：矿泉水", text(all.getChildAt(0), R.id.good_name_tv));
        assertEquals("价格：3.5", text(all.getChildAt(0), R.id.food_price_tv));
        // The second row is 方便面, inserted with status 2, so it reads 已下架.
        assertEquals("已下架", text(all.getChildAt(1), R.id.all_good_state_tv));

        EditText search = activity.findViewById(R.id.superMaket_edit);
        search.setText("方便");
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for 方便 leaves only 方便面 in 全部.
        waitUntil(() -> all.getChildCount() == 1 && "物品1：方便面".equals(text(all.getChildAt(0), R.id.good_name_tv)));

        activity.<ViewPager>findViewById(R.id.superMaket_viewpager).setCurrentItem(1);
        // Both checks are needed because Goods.list returns null until the fragment's view exists.
        waitUntil(() -> Goods.list(activity, AlreadySuperMakerFragment.class) != null
                && Goods.list(activity, AlreadySuperMakerFragment.class).getChildCount() == 1);
        assertEquals("物品1：矿泉水", text(Goods.list(activity, AlreadySuperMakerFragment.class).getChildAt(0), R.id.good_name_tv));
    }

    /** 下架 in 全部 relabels the row; 上架 in 未上架 takes it out of that list. */
    @Test
    public void takesAGoodOffTheShelfAndPutsItBack() {
        // water is the record map; its status is read after each action to see what the server
        // saved.
        Map<String, Object> water = Goods.add(server, "s1", "矿泉水", 1);
        SuperMaketActivity activity = open();
        RecyclerView all = Goods.list(activity, AllSuperMakeFragment.class);
        waitUntil(() -> all.getChildCount() == 1);
        all.getChildAt(0).findViewById(R.id.more_btn).performClick();
        tapInDialog("商品下架");
        waitForToast("下架成功");
        assertEquals(2, water.get("status"));
        waitUntil(() -> "已下架".equals(text(all.getChildAt(0), R.id.all_good_state_tv)));

        ViewPager pager = activity.findViewById(R.id.superMaket_viewpager);
        pager.setCurrentItem(1);
        // ViewPager builds the neighbouring page by default, so once page 1 is shown the 未上架
        // fragment already exists.
        waitUntil(() -> Goods.list(activity, NoneSuperMakerFragment.class) != null);
        pager.setCurrentItem(2);
        waitUntil(() -> Goods.list(activity, NoneSuperMakerFragment.class) != null
                && Goods.list(activity, NoneSuperMakerFragment.class).getChildCount() == 1);
        Goods.list(activity, NoneSuperMakerFragment.class).getChildAt(0).findViewById(R.id.more_btn).performClick();
        tapInDialog("商品上架");
        waitForToast("上架成功");
        assertEquals(1, water.get("status"));
        // Putting the good back on the shelf takes it out of 未上架, leaving no rows.
        waitUntil(() -> Goods.list(activity, NoneSuperMakerFragment.class).getChildCount() == 0);
    }

    @Test
    public void deletesAGood() {
        Goods.add(server, "s1", "矿泉水", 1);
        Goods.add(server, "s1", "方便面", 2);
        SuperMaketActivity activity = open();
        RecyclerView all = Goods.list(activity, AllSuperMakeFragment.class);
        waitUntil(() -> all.getChildCount() == 2);
        // Row 1 is 方便面, the second good inserted.
        all.getChildAt(1).findViewById(R.id.more_btn).performClick();
        tapInDialog("删除商品");
        waitForToast("删除成功");
        assertNull(server.find("good", "good_name", "方便面"));
        waitUntil(() -> all.getChildCount() == 1);
    }
}
