/*
 * Checks a permission in two stages: first the runtime grant for the given process and user, then
 * the matching app op, noted as a proxy. checkSelfPermission supplies this process's pid, uid and
 * package name.
 */
package com.talnero.playit;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    // Returns 0 when granted, -1 when denied, -2 when denied by the app op
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }

        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no app op is decided by the grant alone.
        if (op == null) {
            return PermissionChecker.PERMISSION_GRANTED;
        }
        // With no package name, the first package for the uid is used; a uid with no packages is
        // denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PermissionChecker.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        // Any mode other than allowed gives the app-op denial.
        if (AppOpsManagerCompat.noteProxyOp(context, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED) {
            return PermissionChecker.PERMISSION_DENIED_APP_OP;
        }
        return PermissionChecker.PERMISSION_GRANTED;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
