package com.velbera.qngj_commercial;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.MerchantServer;

/** Shared test set-up: a stand-in server per test, the operator's login, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MerchantServer server;

    @Before
    public void startServer() {
        server = MerchantServer.start(0);
        System.setProperty("server.url", server.url());
        System.setProperty("file.url", server.url());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        settleCalls();
        server.stop();
        System.clearProperty("server.url");
        System.clearProperty("file.url");
        // A new EventBus for the next test: the screens of this one stay subscribed to the old one, so
        // they don't answer the next test's events (and touch their own, stale windows).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Waits for the calls still on their way and runs what their replies post within this test. A reply that lands in
     * a later test may close one of this test's windows while it still holds a traversal barrier; the later test's
     * fresh message queue lacks that barrier, and removing it throws there.
     */
    private static void settleCalls() throws ReflectiveOperationException {
        Field clients = RetrofitClient.class.getDeclaredField("clients");
        clients.setAccessible(true);
        List<Dispatcher> dispatchers = new ArrayList<>();
        for (Object api : ((Map<?, ?>) clients.get(null)).values()) {
            InvocationHandler handler = Proxy.getInvocationHandler(api);
            for (Field field : handler.getClass().getDeclaredFields()) {
                if (field.getType() == Retrofit.class) {
                    field.setAccessible(true);
                    dispatchers.add(((OkHttpClient) ((Retrofit) field.get(handler)).callFactory()).dispatcher());
                }
            }
        }
        waitUntil(() -> dispatchers.stream().allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the logged-in operator and the chosen store, as login and store choice do. */
    protected static void login(String operatorId, String storeId) {
        DBUtil.update("operator_id", operatorId);
        DBUtil.update("store_id", storeId);
    }

    /** Runs the main looper until the condition holds (replies are posted to it), or fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent waitForStarted(Activity activity) {
        return tapUntilStarted(activity, () -> { });
    }

    /**
     * Taps until the activity starts another one and returns its intent. The picture selector drops a request
     * made within 800 ms of the last one, which may have come from another test, as a double tap.
     */
    protected static Intent tapUntilStarted(Activity activity, Runnable tap) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            tap.run();
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    /** Starts the screen that the intent names, with that intent, as the app starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view under root whose text is this, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text under root. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        view.performClick();
    }

    /** Clicks the view showing this text in the latest dialog (a popup or a sheet). */
    public static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Picks these names in the open region dialog one after another, each once the dialog's list shows it. */
    public static void pickRegion(String... names) {
        for (String name : names) {
            ListView[] list = new ListView[1];
            int[] at = {-1};
            waitUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                list[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.lv_address_list) : null;
                for (at[0] = 0; list[0] != null && at[0] < list[0].getCount(); at[0]++) {
                    if (name.equals(list[0].getItemAtPosition(at[0]))) {
                        return true;
                    }
                }
                return false;
            });
            list[0].performItemClick(null, at[0], at[0]);
        }
    }

    /** Lays the list out, tall enough for its rows, and returns the row at this adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the field until its wheel opens with choices (their list may still be loading), then picks one. */
    protected static void pickOnWheel(View field, int index) {
        waitUntil(() -> {
            field.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            NumberPicker wheel = d == null || !d.isShowing() ? null : d.findViewById(R.id.np_wheel_option);
            if (wheel != null && !wheel.getDisplayedValues()[0].isEmpty()) {
                return true;
            }
            if (wheel != null) {
                d.dismiss();
            }
            return false;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        d.<NumberPicker>findViewById(R.id.np_wheel_option).setValue(index);
        d.findViewById(R.id.tv_wheel_confirm).performClick();
    }

    /** Answers the picture selector's request (album or camera) with this file as the one picked. */
    public static void returnPicked(Activity activity, Intent request, File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The bytes the server sends for this address. */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
