/*
 * Seeds the fake server with a newer version record and an uploaded package under the path that
 * record names. It binds the library's DownloadService so the download can run inside Robolectric.
 * It then opens the main screen, waits for the update dialog, taps its update button and waits for
 * the "下载完成" toast.
 */
package com.velbera.qngj_commercial.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.king.app.updater.service.DownloadService;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A newer version on the server shows the update dialog first, and "更新" downloads the file the server gives. */
public class AppUpdateTest extends AppTest {

    /**
     * Adds a version row whose url points at the fake server's upload area and uploads bytes at
     * that same path, so the link resolves; "1.1.5" gives app/merchant-1.1.5.apk holding the text
     * "apk 1.1.5".
     */
    private void version(String version) {
        Map<String, Object> v = new HashMap<>();
        v.put("version", version);
        v.put("url", server.url() + "app/merchant-" + version + ".apk");
        server.insert("version", v);
        server.keepUpload("app", "merchant-" + version + ".apk", ("apk " + version).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newerVersionIsDownloaded() {
        login("op1", "S001");
        DBUtil.update("is_zt_guide", "1");
        version("1.1.5");
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Robolectric does not start services by itself, so any bind to DownloadService is
        // answered with the binder of the service set up above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the dialog that carries the update button, not just any dialog, since other
        // dialogs may open first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).performClick();
        waitForToast("下载完成");
    }
}
