/*
 * Detects a process restart by comparing the current PID with the one stored under
 * "last_process_id", which every check overwrites.
 */
package com.syvenor.utils;

public abstract class ProcessRestartHelper {

    public static void clearLastProcessId() {
        PreferenceStore.getInstance().remove("last_process_id");
    }

    public static boolean checkProcessRestarted() {
        int processId = android.os.Process.myPid();
        int lastProcessId = PreferenceStore.getInstance().getInt("last_process_id", -1);
        PreferenceStore.getInstance().putInt("last_process_id", processId);

        // A first run, with -1 stored, or a second check in the same process returns false.
        if (lastProcessId != -1 && lastProcessId != processId) {
            return true;
        } else {
            return false;
        }
    }
}
