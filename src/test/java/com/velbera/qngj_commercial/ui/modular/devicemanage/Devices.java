/*
 * Test helpers for the device tests. seed, lock and counter insert records into the test server
 * and return them, so tests can read later writes from the map. record builds an ordered map from
 * alternating key and value arguments. inDialog, type, settle and pick drive the latest dialog and
 * its spinners, letting the main looper run while replies arrive.
 */
package com.velbera.qngj_commercial.ui.modular.devicemanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.MerchantServer;

/** Records the device tests start from (a store, two houses, lock brands), and popup helpers. */
public final class Devices {

    /**
     * Operator id shared by the seeded store and houses and the login in each test.
     */
    public static final String OPERATOR = "op1";

    private Devices() {
    }

    public static void seed(MerchantServer s) {
        s.insert("store", record("store_id", "s1", "store_name", "一号店", "operator_id", OPERATOR));
        s.insert("house", record("net_house_id", "h1", "net_house_name", "海景房", "store_id", "s1", "operator_id", OPERATOR));
        s.insert("house", record("net_house_id", "h2", "net_house_name", "山景房", "store_id", "s1", "operator_id", OPERATOR));
        // Brand ids run from 1 to 3; each gets variety "1" explained "指纹锁n" and variety "2"
        // explained "密码锁n", so brand 2 variety 2 reads "密码锁2".
        String[] brands = {"示例-榆树智能门锁", "示例-国民智能门锁", "示例-豪力士智能门锁"};
        for (int i = 0; i < brands.length; i++) {
            s.insert("lock_brand", record("id", i + 1, "brand_name", brands[i]));
            s.insert("lock_brand_type", record("brand_id", i + 1, "brand_variety", "1", "brand_explain", "指纹锁" + (i + 1)));
            s.insert("lock_brand_type", record("brand_id", i + 1, "brand_variety", "2", "brand_explain", "密码锁" + (i + 1)));
        }
    }

    /**
     * Every lock goes in store s1 with the name "大门" and the key "123456"; brand and variety are
     * stored as strings.
     */
    public static Map<String, Object> lock(MerchantServer s, String house, String mac, String brand, String variety) {
        return s.insert("lock", record("store_id", "s1", "net_house_id", house, "lock_name", "大门", "lock_mac", mac,
                "lock_key", "123456", "lock_type", brand, "brand_variety", variety, "create_time", "2024-05-01 10:00:00"));
    }

    public static Map<String, Object> counter(MerchantServer s, String house, String number) {
        // Each counter starts with a real-time count of 3, which the counter details screen shows.
        return s.insert("counter", record("store_id", "s1", "net_house_id", house, "counter_number", number,
                "create_time", "2024-05-01 10:00:00", "version_number", "1.0.0", "real_time_number", 3));
    }

    public static Map<String, Object> record(Object... pairs) {
        // LinkedHashMap keeps keys in argument order; an odd count of arguments throws at pairs[i
        // + 1], and a non-String key throws ClassCastException.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** A view of the dialog (popup or sheet) shown last. */
    public static <T extends View> T inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so callers can poll for a popup; the view is cast
        // unchecked to the caller's type.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    public static void type(int id, String text) {
        ((EditText) inDialog(id)).setText(text);
    }

    /** Lets layout pass, so that spinners report their selection. */
    public static void settle() {
        // Advances the main looper by 200 ms of simulated time and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Picks a row, again if a late reply refilled the spinner meanwhile. */
    public static void pick(Spinner spinner, int position) {
        // Up to 20 rounds of five 40 ms real sleeps, each followed by a settle: at most 4 seconds
        // of real waiting, which lets background replies come in.
        for (int tries = 0; tries < 20; tries++) {
            // The false argument selects the row without animation.
            spinner.setSelection(position, false);
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // An interrupt fails the test instead of being swallowed.
                    throw new AssertionError(e);
                }
                settle();
            }
            if (spinner.getSelectedItemPosition() == position) {
                return;
            }
        }
        throw new AssertionError("spinner kept another row");
    }
}
