/*
 * Kills the current process from a separate thread after a one-second pause, silently swallowing
 * any interruption or failure.
 */
package com.alritix.android.app;

import android.os.Process;

class ProcessKiller extends Thread {
    ProcessKiller(AppHolder holder) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            Process.killProcess(Process.myPid());

        } catch (Throwable ignored) {
        }

    }
}
