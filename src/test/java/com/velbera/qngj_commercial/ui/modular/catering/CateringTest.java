package com.velbera.qngj_commercial.ui.modular.catering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.placeorder.ChildCyOrderActivity;
import com.velbera.qngj_commercial.ui.modular.placeorder.PlaceOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Catering tests: the operator's stores, a house, a restaurant with two dishes and a waiter; helpers to drive the screens. */
public abstract class CateringTest extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seedCatering() {
        login("op1", "s1");
        DBUtil.update("store_name", "西湖店");
        record("store", "store_id", "s1", "store_name", "西湖店", "operator_id", "op1");
        record("store", "store_id", "s2", "store_name", "湖滨店", "operator_id", "op1");
        record("house", "net_house_id", "h1", "net_house_name", "湖景房", "store_id", "s1", "operator_id", "op1");
        record("restaurant", "restaurant_id", "r1", "restaurant_name", "湖畔餐厅", "location", "一楼", "store_id", "s1", "operator_id", "op1");
        record("dish", "restaurant_id", "r1", "store_id", "s1", "operator_id", "op1", "dish_name", "醋鱼", "dish_price", 68.0);
        record("dish", "restaurant_id", "r1", "store_id", "s1", "operator_id", "op1", "dish_name", "虾仁", "dish_price", 88.0);
        record("service_person", "name", "李服务", "operator_id", "op1", "store_id", "s1");
    }

    /** Closes the screens a test opened, so their lists stop listening for events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    protected Map<String, Object> record(String table, Object... fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            r.put((String) fields[i], fields[i + 1]);
        }
        return server.insert(table, r);
    }

    /** Opens a screen as the app starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens a screen with a String extra, as its caller passes it. */
    protected <T extends Activity> T open(Class<T> cls, String key, String value) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value));
    }

    protected <T extends Activity> T open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        opened.add(c);
        return c.get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view with this id in the dialog or popup on top. */
    protected static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the activity's view until it opens a dialog or popup (its entries may still be loading); returns it. */
    protected static Dialog tapUntilDialog(Activity a, int id) {
        Dialog[] opened = new Dialog[1];
        waitUntil(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(id).performClick();
            opened[0] = ShadowDialog.getLatestDialog();
            return opened[0] != null && opened[0] != before;
        });
        return opened[0];
    }

    /**
     * On the quick order, picks the first store and fills its catering step with the first restaurant, house and
     * waiter, the second dish, now and the third way to pay; hands the step's result back and returns the step.
     */
    protected ChildCyOrderActivity orderCatering(PlaceOrderActivity form) {
        pickLoaded(form, R.id.placeStoreCloseTv, 0, R.id.placeStoreCloseTv);
        pick(form, R.id.placeOrderTypeTv, 0);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        ChildCyOrderActivity child = open(request.intent);
        pick(child, R.id.foodCloseCtName, 0);
        pick(child, R.id.foodHouseNameTv, 0);
        pickDishes(child, R.id.foodProductCloseNameTv, 1);
        pickTime(child, R.id.foodTimeTv);
        pick(child, R.id.foodPayTypeTV, 2);
        pick(child, R.id.servicePeopleNameTv, 0);
        child.findViewById(R.id.sureFoodBtn).performClick();
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(child).getResultIntent());
        return child;
    }

    /** Taps the activity's view, then picks the entry at index on the wheel it opens. */
    protected static void pick(Activity a, int id, int index) {
        Dialog wheel = tapUntilDialog(a, id);
        ((NumberPicker) wheel.findViewById(R.id.np_wheel_option)).setValue(index);
        wheel.findViewById(R.id.tv_wheel_confirm).performClick();
    }

    /** Picks as above once the wheel's entries have arrived, i.e. until the choice shows in shown. */
    protected static void pickLoaded(Activity a, int id, int index, int shown) {
        waitUntil(() -> {
            pick(a, id, index);
            return !text(a, shown).isEmpty();
        });
    }

    /** Taps the activity's view until the dish sheet opens, selects the dishes at these positions and confirms. */
    protected static void pickDishes(Activity a, int id, int... positions) {
        Dialog sheet = tapUntilDialog(a, id);
        ViewGroup tags = sheet.findViewById(R.id.flowlayout);
        for (int p : positions) {
            tags.getChildAt(p).performClick();
        }
        sheet.findViewById(R.id.tv_yes).performClick();
    }

    /** Taps the activity's view, then confirms the time picker it opens (now). */
    protected static void pickTime(Activity a, int id) {
        a.findViewById(id).performClick();
        ViewGroup host = a.findViewById(R.id.fa);
        find((ViewGroup) host.getChildAt(host.getChildCount() - 1), "确定").performClick();
    }

    private static View find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            View found = v instanceof TextView && label.contentEquals(((TextView) v).getText()) ? v
                    : v instanceof ViewGroup ? find((ViewGroup) v, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the list holds count rows, lays it out and returns the row at position. */
    protected static View row(RecyclerView list, int count, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
