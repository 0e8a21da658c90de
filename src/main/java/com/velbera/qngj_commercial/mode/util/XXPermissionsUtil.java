/*
 * requestPermissions first drops the permissions already held. With none left, it runs Call at
 * once, inside the call. Otherwise it attaches a RequestFragment to the activity, which makes the
 * system request in onCreate and decides the outcome in onRequestPermissionsResult. The fragment's
 * three plain fields carry the request; they are set before the commit and are not saved with the
 * fragment's state.
 */
package com.velbera.qngj_commercial.mode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome once: Call when all are granted, Fail
 * otherwise. With goToSettings, a permission denied for good opens the app's settings page.
 */
public class XXPermissionsUtil {

    public interface PermissionCallback {
        void Call();

        void Fail();
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, boolean goToSettings, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.Call();
            return;
        }
        // The activity is cast to FragmentActivity below, so it must be one.
        // commitNowAllowingStateLoss runs the transaction at once instead of queuing it.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fragment.goToSettings = goToSettings;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
    }

    /** A view-less fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;
        boolean goToSettings;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // When the activity is recreated, the fragment is rebuilt with these fields unset, so
            // it removes itself without asking and without calling back.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // An empty results array, as from an interrupted request, counts as not granted, so
            // Fail runs. Example: CALL_PHONE denied with "don't ask again" has no rationale to
            // show, so deniedForGood becomes true.
            boolean granted = results.length > 0;
            boolean deniedForGood = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    deniedForGood |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // The fragment removes itself before reporting, so each request gets exactly one
            // callback.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.Call();
                return;
            }
            if (goToSettings && deniedForGood) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + requireContext().getPackageName())));
            }
            callback.Fail();
        }
    }
}
