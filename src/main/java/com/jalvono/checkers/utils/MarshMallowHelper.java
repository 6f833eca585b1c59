/*
 * Checks runtime permissions for a fragment or activity and asks the system for any that are
 * missing. Each overload of isPermissionGranted collects the permissions not yet granted, returns
 * true when none are missing, and otherwise sends one request with the caller's code and returns
 * false. The caller then finishes its work in the permission-result callback, where
 * checkGrantResults tells whether every requested permission was granted.
 */
package com.jalvono.checkers.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Class with methods to help in managing permissions
 */
public class MarshMallowHelper {

	public boolean isPermissionGranted(Fragment fragment, int permission_code, String... permissions) {
		List<String> ungrantedPermissionCode = new ArrayList<>();
		// Before API 23 (Android 6.0) permissions are granted at install time, so the else branch
		// returns true without checking any of them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
						== PackageManager.PERMISSION_GRANTED) {
					Timber.e("--Permission is granted");
				} else {
					Timber.e("--Permission is revoked");
					ungrantedPermissionCode.add(permission);
				}
			}
			if (ungrantedPermissionCode.isEmpty()) {
				return true;
			}
			// Only the missing permissions are requested: asking for camera and storage while
			// camera is already held requests storage alone. False here means the answer is
			// pending and will come back with permission_code, not that it was denied.
			fragment.requestPermissions(ungrantedPermissionCode.toArray(new String[ungrantedPermissionCode.size()]), permission_code);
			return false;
		} else {
			Timber.e("--Permission is granted");
			return true;
		}
	}

	public boolean isPermissionGranted(Activity activity, int permission_code, String... permissions) {
		List<String> ungrantedPermissionCode = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(activity, permission)
						== PackageManager.PERMISSION_GRANTED) {
					Timber.e("--Permission is granted");
				} else {
					Timber.e("--Permission is revoked");
					ungrantedPermissionCode.add(permission);
				}
			}
			if (ungrantedPermissionCode.isEmpty()) {
				return true;
			}
			activity.requestPermissions(ungrantedPermissionCode.toArray(new String[ungrantedPermissionCode.size()]), permission_code);
			return false;
		} else {
			Timber.e("--Permission is granted");
			return true;
		}
	}

	/**
	 * Java picks this overload over the Activity one for AppCompatActivity callers as the more
	 * specific match, but both take the same path.
	 */
	public boolean isPermissionGranted(AppCompatActivity activity, int permission_code, String... permissions) {
		List<String> ungrantedPermissionCode = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(activity, permission)
						== PackageManager.PERMISSION_GRANTED) {
					Timber.e("--Permission is granted");
				} else {
					Timber.e("--Permission is revoked");
					ungrantedPermissionCode.add(permission);
				}
			}
			if (ungrantedPermissionCode.isEmpty()) {
				return true;
			}
			activity.requestPermissions(ungrantedPermissionCode.toArray(new String[ungrantedPermissionCode.size()]), permission_code);
			return false;
		} else {
			Timber.e("--Permission is granted");
			return true;
		}
	}

	/**
	 * Returns false at the first result that is not PERMISSION_GRANTED; an empty array skips the
	 * loop and yields true.
	 */
	public boolean checkGrantResults(int[] grantResults) {
		boolean result = false;
		for (int grant : grantResults) {
			if(grant != PackageManager.PERMISSION_GRANTED){
				return result;
			}
		}
		result = true;
		return result;
	}

}
