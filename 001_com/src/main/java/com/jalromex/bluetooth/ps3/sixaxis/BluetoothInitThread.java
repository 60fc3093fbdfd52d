package com.jalromex.bluetooth.ps3.sixaxis;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

final class BluetoothInitThread extends Thread {
    private final boolean[] lock;

    BluetoothInitThread(boolean[] lock) {
        this.lock = lock;
    }

    @Override
    public final void run() {
        // The adapter is fetched on a thread that has its own Looper
        Looper.prepare();

        SixaxisController.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        synchronized (lock) {
            lock[0] = true;
            lock.notify();
        }
        Looper.loop();
    }
}
