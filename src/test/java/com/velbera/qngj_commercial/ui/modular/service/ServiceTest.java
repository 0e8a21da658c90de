package com.velbera.qngj_commercial.ui.modular.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The guest-service tests: operator op1 in store s1 (西湖店, house 湖景大床房), starting where the home tile 服务管理 does. */
public abstract class ServiceTest extends AppTest {

    @Before
    public void operator() {
        login("op1", "s1");
        DBUtil.update("store_name", "西湖店");
        record("store", "store_id", "s1", "store_name", "西湖店", "operator_id", "op1");
        house("h1", "s1", "湖景大床房");
    }

    protected Map<String, Object> record(String table, Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put((String) pairs[i], pairs[i + 1]);
        }
        return server.insert(table, r);
    }

    protected void house(String id, String store, String name) {
        record("house", "net_house_id", id, "operator_id", "op1", "store_id", store, "net_house_name", name,
                "net_house_city", "杭州市", "net_house_addr_name", "北山街", "net_house_addr", "18号", "is_delete", 0);
    }

    /** ServiceManageActivity as the home tile opens it (no extras). */
    protected static ServiceManageActivity openServices() {
        return Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
    }

    /** Taps 预定, then the booking type in the popup, and returns the form it opens. */
    protected static <T extends Activity> T reserve(ServiceManageActivity services, String type) {
        services.findViewById(R.id.ding).performClick();
        tapInDialog(type);
        return start(waitForStarted(services));
    }

    /** The list of the service tab showing this fragment, once the tab is shown. */
    protected static RecyclerView list(ServiceManageActivity services, Class<? extends Fragment> tab) {
        Fragment[] shown = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : services.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getView().findViewById(R.id.jdRecyclerView);
    }

    /** Waits until the store and house spinners have picked their first rows. */
    protected static void waitForHouse(Spinner house) {
        waitUntil(() -> house.getAdapter() != null && house.getSelectedView() != null);
    }

    /** Chooses a row of the spinner as a tap in its list does (the real selection, reported at the next layout). */
    protected static void choose(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Chooses the first pay type (微信) in the wheel this field opens. */
    protected static void pickPay(View field) {
        field.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_confirm).performClick();
    }

    /** Confirms the time picker this field opens (its wheels start at the current time). */
    protected static void pickTime(Activity screen, View field) {
        field.performClick();
        tap(screen.getWindow().getDecorView(), "确定");
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the car field, fills the vehicle screen it opens and hands its result back to the booking screen. */
    protected static void assignCar(Activity host, View carField, String plate) {
        carField.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        AssignVehicleActivity vehicle = start(asked.intent);
        View root = vehicle.getWindow().getDecorView();
        type(root, R.id.czName, "赵师傅");
        type(root, R.id.carType, "别克GL8");
        type(root, R.id.carCodeEdit, plate);
        type(root, R.id.carPriceEdit, "150");
        vehicle.findViewById(R.id.add_car_success_btn).performClick();
        shadowOf(host).receiveResult(asked.intent, shadowOf(vehicle).getResultCode(), shadowOf(vehicle).getResultIntent());
    }
}
