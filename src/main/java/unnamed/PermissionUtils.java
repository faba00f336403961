/*
 * Wraps Android runtime permissions and keeps no state between calls; the request code alone links
 * a request to its answer. The requestPermissions overloads ask the system, first showing a
 * rationale dialog when needed. The host must pass its own onRequestPermissionsResult arguments to
 * onRequestPermissionsResult here, which splits them into granted and denied lists. Once
 * everything is granted, it also reruns the receiver's no-argument @AfterPermissionGranted methods
 * through reflection. The isPermanentlyDenied checks and their aliases tell whether the system
 * would still let the app ask.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Runtime permission checks and requests over ContextCompat / ActivityCompat. The result of a
 * request comes back through onRequestPermissionsResult, which splits it into granted and denied
 * lists for the PermissionCallbacks receivers.
 */
public class PermissionUtils {

    /**
     * Implemented by the activity or fragment passed as a receiver. A receiver of any other type
     * gets no lists, although its annotated methods can still run.
     */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns false at the first permission that is not granted. With no permissions given, the
     * loop never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the system says a rationale should be shown, the rationale is shown first and the
     * request is made once the user confirms it.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        // Uses OR over all permissions, so one permission that needs a rationale is enough to show
        // the dialog for the whole request.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            // Not cancelable, so the dialog can only end through OK, which makes the real request,
            // or Cancel, which reports every permission as denied without asking the system.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The system is not asked on this path, so the receiver hears of the
                            // denial only through this call, and no @AfterPermissionGranted method
                            // runs.
                            notifyDenied(activity, requestCode, perms);
                        }
                    })
                    .show();
        } else {
            // No rationale is needed, so the request goes straight out. The answer comes back
            // through the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * The fragment version of the same flow. The rationale check and the request go through the
     * fragment, so the fragment's own onRequestPermissionsResult gets the answer. The dialog is
     * built on the fragment's activity.
     */
    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.requestPermissions(perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment itself is the receiver, so it must implement
                            // PermissionCallbacks to hear about the cancel.
                            notifyDenied(fragment, requestCode, perms);
                        }
                    })
                    .show();
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Reports every requested permission as denied, in the given order. A receiver that does not
     * implement PermissionCallbacks is skipped without any error.
     */
    private static void notifyDenied(Object receiver, int requestCode, String[] perms) {
        if (receiver instanceof PermissionCallbacks) {
            List<String> denied = new ArrayList<>();
            for (String perm : perms) {
                denied.add(perm);
            }
            ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * Each receiver that implements PermissionCallbacks hears about the granted permissions and
     * then about the denied ones; an empty list is not reported.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs permissions[i] with grantResults[i], so grantResults must be at least as long as
        // permissions. For example, {CAMERA, RECORD_AUDIO} with {GRANTED, DENIED} gives granted
        // [CAMERA] and denied [RECORD_AUDIO].
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Every receiver gets the same two list objects, so a receiver that changes them changes
        // what later receivers see.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // With every permission granted, the receiver's @AfterPermissionGranted method for this
            // request code runs again, now that it may go ahead.
            if (denied.isEmpty() && receiver != null) {
                // This also runs for receivers that do not implement PermissionCallbacks. It runs
                // too when permissions is empty, as in a cancelled request, because denied then
                // stays empty.
                runAfterPermissionGranted(receiver, requestCode);
            }
        }
    }

    /**
     * Walks the receiver's class and each superclass, so annotated methods in a base class run
     * too, and setAccessible reaches private ones. Every no-argument method whose annotation value
     * equals requestCode runs, in the order getDeclaredMethods gives, which is unspecified.
     * Methods with parameters are skipped without notice.
     */
    private static void runAfterPermissionGranted(Object receiver, int requestCode) {
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        // An exception from the annotated method, or an access failure, is
                        // rethrown unchecked to the caller of onRequestPermissionsResult. Any
                        // matching methods not yet run are then not run.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * An alias that forwards the same arguments to onRequestPermissionsResult.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    /**
     * True when at least one of the denied permissions was denied with "don't ask again": the
     * system no longer offers a rationale for it. Meaningful only after a request was answered.
     */
    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // A granted permission never counts; a denied one counts once the system no longer
            // offers a rationale for it. Before the first request, a permission never asked about
            // also has no rationale, so it counts as well. An empty list gives false.
            if (!hasPermissions(activity, perm) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment counterpart. The grant check uses the fragment's activity as its context, and
     * the rationale check goes through the fragment.
     */
    public static boolean isPermanentlyDenied(Fragment fragment, List<String> perms) {
        for (String perm : perms) {
            if (!hasPermissions(fragment.getActivity(), perm) && !fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This alias and the two after it only forward to the Activity version of isPermanentlyDenied,
     * and hasPermanentlyDenied forwards to the Fragment version.
     */
    public static boolean somePermanentlyDenied(Activity activity, List<String> perms) {
        return isPermanentlyDenied(activity, perms);
    }

    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        return isPermanentlyDenied(activity, perms);
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> perms) {
        return isPermanentlyDenied(activity, perms);
    }

    public static boolean hasPermanentlyDenied(Fragment fragment, List<String> perms) {
        return isPermanentlyDenied(fragment, perms);
    }
}
