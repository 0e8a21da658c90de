/*
 * Checks that the statistics screen, opened from the bookkeeping sheet's title bar, loads the
 * server's page and hands it the store and operator. The activity is created first so the URL
 * loaded in create can be fetched and checked for its androidGetData function. Only then is the
 * rest of the lifecycle run. Finally the page finish is simulated, which must make the activity
 * call androidGetData with "s1;op1" and hide the progress bar.
 */
package com.velbera.qngj_commercial.ui.modular.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.me.MeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * The statistics page, served by the server and opened from the bookkeeping sheet's title bar, hands the page
 * the store and operator.
 */
public class StatisticsActivityTest extends MeTest {

    @Test
    public void opensStatisticsPageForCurrentStore() throws Exception {
        // The operator logs in with the password "pw"; the store name saved next is what the
        // statistics title bar shows.
        loginOperator("pw");
        DBUtil.update("store_name", "西湖店");
        Activity sheet = follow(openMeTab(), R.id.me_bookkeeping);
        ((TitleBar) sheet.findViewById(R.id.title_bar)).getRightView().performClick();
        // The activity is built from the intent the sheet started and stopped after create, so the
        // loaded URL can be checked before the rest of the lifecycle runs.
        ActivityController<StatisticsActivity> open =
                Robolectric.buildActivity(StatisticsActivity.class, waitForStarted(sheet)).create();
        String page = shadowOf((WebView) open.get().findViewById(R.id.webView)).getLastLoadedUrl();
        // The served page must define androidGetData, the function the activity calls once the
        // page finishes.
        assertTrue(new String(fetch(page), StandardCharsets.UTF_8).contains("function androidGetData(ids)"));
        StatisticsActivity stats = open.start().postCreate(null).resume().visible().get();

        assertEquals("西湖店", ((TitleBar) stats.findViewById(R.id.title_bar)).getRightTitle().toString());
        WebView web = stats.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the page finish is invoked directly on the
        // activity's WebViewClient.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The store id and the operator id are joined by ';' into one argument.
        assertEquals("javascript:androidGetData('s1;op1')", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, stats.findViewById(R.id.progressBar).getVisibility());
    }
}
