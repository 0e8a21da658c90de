/*
 * Drives the splash screen under Robolectric and checks where it routes. routeOf advances the main
 * looper through three seconds of virtual time and reads the next activity the splash started. One
 * test expects the login code screen before any login and the main screen after one. The other
 * answers the splash's permission request with every permission denied and still expects routing
 * to login.
 */
package com.velbera.qngj_commercial.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.velbera.qngj_commercial.AppTest;
import com.velbera.qngj_commercial.ui.modular.login.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash routes to login without a stored operator and to the main screen with one. */
public class SplashActivityTest extends AppTest {

    /**
     * The runtime permissions that are granted or refused; the denial array in the second test is
     * sized from this list, so results and names always match in length.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static Intent routeOf(SplashActivity splash) {
        // Delayed posts of up to three seconds run here, and the splash must already be finishing,
        // or the assertion fails before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routesByStoredOperator() {
        // The grant is made on the shared application before the first build, so it also holds for
        // the second splash built after login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent first = routeOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginCodeActivity.class.getName(), first.getComponent().getClassName());

        login("op1", "");
        Intent next = routeOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsStillRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request code comes from the splash's own last permission request, so the denial is
        // delivered as the answer to that request.
        int requestCode = shadowOf(splash).getLastRequestedPermission().requestCode;
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every entry is PERMISSION_DENIED, covering the case where nothing is granted.
        splash.onRequestPermissionsResult(requestCode, PERMISSIONS, denied);
        assertEquals(LoginCodeActivity.class.getName(), routeOf(splash).getComponent().getClassName());
    }
}
