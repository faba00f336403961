/*
 * Relays the system call state to any number of listeners through one PhoneStateListener. A lazily
 * created process-wide instance holds the TelephonyManager obtained from the application context.
 * Adding the first listener registers for LISTEN_CALL_STATE and removing the last one registers
 * LISTEN_NONE, so the telephony callback is active only while someone listens. Each state change
 * reaches every listener in the list at that moment.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听系统电话状态（0 空闲、1 响铃、2 通话中），语音通话据此暂停或恢复语音传输
 */
public class VoiceTransferManager {

    private static VoiceTransferManager instance;

    private final TelephonyManager telephonyManager;
    /**
     * Copy-on-write so the callback can iterate while add or remove run; the synchronized add and
     * remove keep the size checks that start and stop watching consistent with each other.
     */
    private final List<VoiceTransferListener> listeners = new CopyOnWriteArrayList<>();

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            for (VoiceTransferListener listener : listeners) {
                listener.onTransferStateChanged(state, phoneNumber);
            }
        }
    };

    private VoiceTransferManager(Context context) {
        // The application context is used so the singleton does not keep alive the Activity or
        // Service it was first asked with.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static VoiceTransferManager getInstance(Context context) {
        // Only the first caller's context is used; context arguments of later calls are ignored.
        if (instance == null) {
            synchronized (VoiceTransferManager.class) {
                if (instance == null) {
                    instance = new VoiceTransferManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The phone state is watched while at least one listener is added.
     */
    public synchronized void addListener(VoiceTransferListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A size of 1 right after an add means this was the first listener, so registration
        // happens once per run of listeners; null and duplicate adds return early and never
        // register again.
        if (listeners.size() == 1 && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public synchronized void removeListener(VoiceTransferListener listener) {
        // remove returns false for a listener never added, so such a call cannot stop watching for
        // the others.
        if (listeners.remove(listener) && listeners.isEmpty() && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public interface VoiceTransferListener {

        /**
         * @param state      TelephonyManager.CALL_STATE_*
         * @param deviceName the other phone number of the system call, when known
         */
        void onTransferStateChanged(int state, String deviceName);
    }
}
