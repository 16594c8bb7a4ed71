/*
 * Stand-in for the library's activity result contracts, one per kind: 1 requests several
 * permissions (input String[], result Map of permission to Boolean), 2 requests one permission
 * (input String, result Boolean), 3 starts an activity for its result (input Intent, result
 * androidx.activity.result.ActivityResult).
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultContract {
    public static final int REQUEST_MULTIPLE_PERMISSIONS = 1;
    public static final int REQUEST_PERMISSION = 2;
    public static final int START_ACTIVITY_FOR_RESULT = 3;

    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    /** The permissions that a permission input names. */
    public String[] permissionsOf(Object input) {
        return kind == REQUEST_PERMISSION ? new String[]{(String) input} : (String[]) input;
    }

    /**
     * The result without asking the user, or null when the request must be launched: a permission
     * request whose permissions are all granted already answers at once.
     */
    public Object getSynchronousResult(Context context, Object input) {
        if (kind == START_ACTIVITY_FOR_RESULT) {
            return null;
        }
        String[] permissions = permissionsOf(input);
        if (kind == REQUEST_MULTIPLE_PERMISSIONS && permissions.length == 0) {
            return new LinkedHashMap();
        }
        Map grants = new LinkedHashMap();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            grants.put(permission, Boolean.TRUE);
        }
        return kind == REQUEST_PERMISSION ? (Object) Boolean.TRUE : grants;
    }

    /** The result of an activity started for a result. */
    public Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }

    /**
     * The result of a permission request; an empty answer (the request was cancelled) denies a
     * single permission and gives an empty map for several.
     */
    public Object parsePermissionResult(String[] permissions, int[] grantResults) {
        if (kind == REQUEST_PERMISSION) {
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_GRANTED) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        Map grants = new LinkedHashMap();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            grants.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return grants;
    }
}
