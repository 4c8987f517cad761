/*
 * Checks runtime permissions and, when any is missing, asks for all of them through a fragment
 * with no view added to the activity. The fragment requests the permissions in onCreate, reports
 * through the callback when the result arrives, then removes itself. If every permission is
 * already granted, the callback fires at once with true.
 */
package com.fenlatec.zh.chat.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Permission checks and requests. A request asks the user through a headless fragment and reports
 * whether all permissions were granted.
 */
public class RxPermissionsUtils {

    public static boolean checkPermissionsIsGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermissionRequest(FragmentActivity activity, RxPermissionCallback callback, String[] permissions) {
        if (allGranted(activity, permissions)) {
            callback.onPermissionCallback(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // commitNow runs the transaction synchronously, so the two fields above must be set before
        // this line, because onCreate reads them.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPermissionsUtils").commitNowAllowingStateLoss();
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermissionsIsGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        RxPermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has neither field set, since they are not saved, so
            // it makes no request.
            if (permissions == null) {
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (callback != null) {
                // Reads the granted state back from the context for each permission in the result,
                // not from grantResults.
                callback.onPermissionCallback(allGranted(requireContext(), permissions));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
