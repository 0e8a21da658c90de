// The start: Robolectric is this app's host here. This launcher starts the stand-in merchant server,
// points the app's server setting at it, launches the manifest's launcher activity, lets the main
// looper run, follows each activity the app starts, and prints the screens it reached. Where the
// machine can draw (robolectric.graphicsMode=NATIVE), it saves a picture of the last screen.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velbera.qngj_commercial.provider.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MerchantServer server = MerchantServer.start(Integer.getInteger("start.port", 0));
        File seed = new File(System.getProperty("start.seed", "stubs/src/standin/seed.json"));
        if (seed.isFile()) {
            try (Reader reader = new FileReader(seed)) {
                server.seed(reader);
            }
        }
        System.setProperty("server.url", server.url());
        System.setProperty("file.url", server.url());
        System.out.println("[start] stand-in server at " + server.url());
        signIn(server, System.getProperty("start.operator"), System.getProperty("start.store"));

        // The user allows the permissions the app asks for.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long quietUntil = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < quietUntil) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
                quietUntil = System.currentTimeMillis() + 4000;
            }
        }
        System.out.println("[start] reached " + screen.getClass().getName());
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("[start] picture saved to " + savePicture(screen));
        }
        server.stop();
    }

    /**
     * The start as a device on which a seeded operator is already logged in (-Dstart.operator) and has chosen a
     * seeded store (-Dstart.store): both are stored through DBUtil as login and the store choice store them.
     */
    private static void signIn(MerchantServer server, String operatorId, String storeId) {
        Map<String, Object> operator = server.find("operator", "operator_id", operatorId);
        if (operator == null) {
            return;
        }
        DBUtil.update("phone", String.valueOf(operator.get("phone")));
        DBUtil.update("operator_id", operatorId);
        Map<String, Object> store = server.find("store", "store_id", storeId);
        if (store != null) {
            DBUtil.update("id", store.get("id") + "");
            DBUtil.update("store_id", storeId);
            DBUtil.update("store_name", String.valueOf(store.get("store_name")));
            DBUtil.update("house_category", String.valueOf(store.get("house_category")));
        }
        System.out.println("[start] signed in as " + operatorId + (store == null ? "" : ", store " + storeId));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] screen " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static File savePicture(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
