/*
 * Base class for the store screen tests. store and house insert records for operator op1 into the
 * shared server and return the inserted maps, which the tests keep and assert on. showing,
 * waitForDialog and count let tests find dialogs and read list sizes while asynchronous loads
 * finish.
 */
package com.velbera.qngj_commercial.ui.modular.mendian;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Store tests' records (operator op1) and view helpers. */
public abstract class StoreTest extends AppTest {

    protected Map<String, Object> store(String storeId, String name, String city, String category) {
        // Every store gets a fixed province and phone, and an address built from its name, so
        // tests can compare edits against known starting values.
        Map<String, Object> st = new HashMap<>();
        st.put("store_id", storeId);
        st.put("operator_id", "op1");
        st.put("store_name", name);
        st.put("province", "浙江省");
        st.put("city", city);
        st.put("store_address", name + "路1号");
        st.put("contact_information", "13800000000");
        st.put("house_category", category);
        return server.insert("store", st);
    }

    protected Map<String, Object> house(String netHouseId, String name, String storeId) {
        // An empty storeId leaves a house unbound, which lets the add sheet offer it; is_delete 0
        // keeps it a live record.
        Map<String, Object> h = new HashMap<>();
        h.put("net_house_id", netHouseId);
        h.put("operator_id", "op1");
        h.put("net_house_name", name);
        h.put("store_id", storeId);
        h.put("net_house_city", "杭州市");
        h.put("net_house_addr", name + "1号");
        h.put("is_delete", 0);
        return server.insert("house", h);
    }

    /** The last shown dialog that is showing and holds a view with this id. */
    protected static Dialog showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest and skips dismissed dialogs, so it returns the most recent
        // visible dialog that holds this view, or null if none does.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static Dialog waitForDialog(int id) {
        waitUntil(() -> showing(id) != null);
        // The dialog is looked up again after the wait, because the wait's predicate cannot hand
        // it back.
        return showing(id);
    }

    protected static int count(RecyclerView list) {
        // Returns -1 before an adapter is attached, so a wait for 0 rows cannot pass before the
        // list has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
