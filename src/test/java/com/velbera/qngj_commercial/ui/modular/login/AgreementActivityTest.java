/*
 * Opens each agreement from the links on the SMS login screen. It checks that the agreement page
 * loads the server's address for that agreement id and takes the agreement's title. A page started
 * without a matching agreement must show an error toast.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Both agreement pages load the address the server gives. */
public class AgreementActivityTest extends AppTest {

    private void addAgreement(int id, String title) {
        Map<String, Object> agreement = new HashMap<>();
        agreement.put("id", id);
        agreement.put("title", title);
        // Content is the title followed by 正文; only id and title are checked.
        agreement.put("content", title + "正文");
        server.insert("agreement", agreement);
    }

    private void assertOpensAgreement(int linkId, String title, int id) {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        // Builds the page from the intent the login screen started, so it receives the link's
        // extras.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The address arrives asynchronously, so this waits until the WebView has loaded
        // something.
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(server.url() + "agreement/" + id, shadowOf(webView).getLastLoadedUrl());
        assertEquals(title, ((TitleBar) page.findViewById(R.id.title_bar)).getTitle().toString());
    }

    @Test
    public void loadsBothAgreements() {
        addAgreement(1, "隐私协议");
        addAgreement(2, "服务协议");
        assertOpensAgreement(R.id.yiSi, "隐私协议", 1);
        assertOpensAgreement(R.id.fuWu, "服务协议", 2);
    }

    @Test
    public void missingAgreementShowsError() {
        // No agreement rows are seeded here, so a page started with isSate 1 has nothing to load.
        Robolectric.buildActivity(AgreementActivity.class, new Intent().putExtra("isSate", 1)).setup();
        waitForToast("错误");
    }
}
