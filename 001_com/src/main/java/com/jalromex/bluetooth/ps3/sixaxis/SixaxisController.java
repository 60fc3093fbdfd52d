/*
 * Runs one controller session on its own thread. run copies two helper files from the assets,
 * records and then changes the Bluetooth state, starts a reader thread, and serves a local socket
 * whose first byte per message gives its type. Address, connect, button and axis messages are
 * turned, through per-player tables, into key events sent with ControllerBroadcaster. When the
 * loop ends, run closes everything, restores Bluetooth and stops the service.
 */
package com.jalromex.bluetooth.ps3.sixaxis;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.global.AppShareApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

public final class SixaxisController implements Runnable {
    /**
     * Shared by all instances and filled once by getBluetoothAdapter through BluetoothInitThread;
     * it stays null when no adapter is found.
     */
    static BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private PowerManager.WakeLock wakeLock;
    /**
     * These eight arrays have four entries each, indexed by player. Each records whether the key
     * tied to one axis direction is held; case 6 writes updateButton's result back into them.
     */
    private boolean[] rightAxisYActive;
    private boolean[] leftAxisXActive;
    private boolean[] leftAxisYActive;
    private boolean[] rightAxisXActive;
    private boolean[] faceButton4Active;
    private boolean[] faceButton1Active;
    private boolean[] faceButton2Active;
    private boolean[] faceButton3Active;
    /**
     * Volatile because stop() clears it from another thread while the run loop reads it on each
     * pass.
     */
    protected volatile boolean running;
    /**
     * Holds the adapter state seen by run before prepareBluetooth changes it; restoreBluetooth
     * uses it to decide whether to end with Bluetooth on or off.
     */
    private boolean wasBluetoothEnabled;

    Process driverProcess;
    /**
     * The server socket is created only while socket is null; a null socket makes the loop try to
     * accept a new connection.
     */
    LocalServerSocket serverSocket;
    LocalSocket socket;
    Service service;
    /**
     * Static, reset to 0 at the start of run and raised by one per empty-address retry.
     * prepareBluetooth picks its branch from it, and retries stop once it reaches 3.
     */
    static int retryCount = 0;
    private int[] buttonWeights = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * With hysteresis 5, a direction goes down at 64 or less and comes up only at 69 or more, so
     * values 65 to 68 keep its last state.
     */
    private float pressThreshold = 64;
    private float hysteresis = 5;
    /**
     * Four players by 25 slots. Slots 0 to 16 are indexed by the key byte of down and up messages,
     * and 17 to 24 by axis direction; all stay 0 until a connect fills the row.
     */
    private int[][] buttonMappings = {
            new int[25],
            new int[25],
            new int[25],
            new int[25],
    };
    /**
     * No bounds check here; callers first pass isValidMapping, or isValidPlayer with a fixed slot
     * below 25.
     */
    private int getMapping(int player, int mapping) {
        return buttonMappings[player][mapping];
    }
    private boolean isValidPlayer(int player) {
        return player >= 0 && player < buttonMappings.length;
    }
    private boolean isValidMapping(int player, int mapping) {
        return isValidPlayer(player) && mapping >= 0 && mapping < buttonMappings[player].length;
    }
    /**
     * Sends one digital key, with all analog fields zero and action 0 for down or 1 for up. type
     * serves as both packet type and player order. The new packet replaces state.packet and keeps
     * that type, so later updateButton calls in the same axis message still read the same index.
     */
    private static void sendKey(int type, int mapping, int action, DeviceState state, int[] buttonWeights) {
        KeyData keyData = new KeyData();
        keyData.setType(type);
        keyData.setKeyCode(mapping);
        keyData.setKeyValue(action);

        keyData.setLx(0);
        keyData.setLy(0);
        keyData.setRx(0);
        keyData.setRy(0);
        keyData.setLt(0);
        keyData.setRt(0);

        keyData.setPlayerOrder(type);
        keyData.setKeys(buttonWeights);
        keyData.setJoystickType("");
        keyData.markSent();

        DataPacket packet = new DataPacket();
        packet.type = type;
        packet.keyData = keyData;
        state.packet = packet;
        ControllerBroadcaster.sendKeyBroadcast(state);
    }
    // Copies an asset into the app's files directory and makes it executable
    private void installAsset(String s) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = service.getAssets().open("" + s);
            // The copy goes to a file of the same name in the service's private files directory,
            // overwriting any earlier copy.
            File fileStreamPath = service.getFileStreamPath(s);
            fos = new FileOutputStream(fileStreamPath);
            byte[] bytes = new byte[1024];
            while (true) {
                int read = is.read(bytes);
                // A read of 0 or -1 both end the copy. After closing, chmod 744 gives the owner
                // read, write and execute, and everyone else read only.
                if (read > 0) {
                    fos.write(bytes, 0, read);
                } else {
                    try {
                        fos.close();
                        is.close();
                        Runtime.getRuntime().exec("chmod 744 " + fileStreamPath.getAbsolutePath());
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    // Turns an axis value into key down/up events, with hysteresis on release
    private boolean updateButton(int player, boolean active, int currentValue, int buttonMapping, DeviceState state) {
        // Example: inactive with value 40 sends down and returns true; active with 70 sends up and
        // returns false. Active with 66, or inactive with 100, returns active unchanged and sends
        // nothing.
        if (!active && currentValue <= this.pressThreshold) {
            String.valueOf("Client " + player + ": DOWN - " + buttonMapping);
            sendKey(state.packet.type, buttonMapping, 0, state, this.buttonWeights);
            return true;
        } else if (active && currentValue >= this.pressThreshold + this.hysteresis) {
            String.valueOf("Client " + player + ": UP - " + buttonMapping);
            sendKey(state.packet.type, buttonMapping, 1, state, this.buttonWeights);
            return false;
        } else {
            return active;
        }
    }
    public SixaxisController(Service service, Handler handler) {
        this.rightAxisYActive = new boolean[4];
        this.leftAxisXActive = new boolean[4];
        this.leftAxisYActive = new boolean[4];
        this.rightAxisXActive = new boolean[4];
        this.faceButton4Active = new boolean[4];
        this.faceButton1Active = new boolean[4];
        this.faceButton2Active = new boolean[4];
        this.faceButton3Active = new boolean[4];
        this.running = true;
        this.wasBluetoothEnabled = false;
        this.service = service;
        this.handler = handler;
        // The screen-bright wake lock is only created here; run acquires it after setup and
        // releases it at shutdown.
        this.wakeLock = ((PowerManager) this.service.getSystemService("power")).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Sixaxis Screen Lock");
    }
    /**
     * Static synchronized so only one caller starts the init thread; the caller waits until
     * BluetoothInitThread has set the field and lock[0].
     */
    private static synchronized BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            boolean[] lock = new boolean[1];
            new BluetoothInitThread(lock).start();
            synchronized (lock) {
                // Checking the flag under the lock avoids waiting forever if the notify already
                // happened. An interrupt ends the wait early, and the field may then still be
                // null.
                if (!lock[0]) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }

            }
        }
        return bluetoothAdapter;
    }
    /**
     * If Bluetooth was on before run, the adapter is turned off, polled once a second until
     * STATE_OFF, and turned on again. If it was off and is now on, it is turned off; otherwise
     * nothing changes.
     */
    private void restoreBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (this.wasBluetoothEnabled || adapter == null || !adapter.isEnabled()) {
            if (this.wasBluetoothEnabled) {
                if (adapter != null && adapter.isEnabled()) {
                    adapter.disable();
                }
                while (adapter != null && adapter.getState() != BluetoothAdapter.STATE_OFF) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                }
                if (adapter != null) {
                    adapter.enable();
                    return;
                }
                return;
            }
            return;
        }
        adapter.disable();
    }
    /**
     * Brings the adapter into the state the current retry needs before a reader thread starts.
     * Each wait polls once a second and returns early on interrupt.
     */
    private void prepareBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            adapter.isEnabled();
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.service);
        // Only on first use: Bluetooth is turned on and awaited, and the adapter's own address is
        // saved under "real_bluetooth_address" before any later step turns it off.
        if (!defaultSharedPreferences.contains("real_bluetooth_address")) {
            if (adapter != null) {
                adapter.enable();
            }
            while (adapter != null && adapter.getState() != BluetoothAdapter.STATE_ON) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
            if (adapter != null) {
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putString("real_bluetooth_address", adapter.getAddress());
                edit.commit();
            }
        }
        // Retry counts 0, 1 and 3 turn Bluetooth off, and 2 turns it on; run raises the count only
        // while it is below 3.
        if (retryCount == 0) {
            if (adapter != null && adapter.isEnabled()) {
                adapter.disable();
                while (adapter.getState() != BluetoothAdapter.STATE_OFF) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } else if (retryCount == 1) {
            if (adapter != null && adapter.isEnabled()) {
                adapter.disable();
                while (adapter.getState() != BluetoothAdapter.STATE_OFF) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } else if (retryCount == 2) {
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
                while (adapter.getState() != BluetoothAdapter.STATE_ON) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } else if (retryCount == 3 && adapter != null && adapter.isEnabled()) {
            adapter.disable();
            while (adapter.getState() != BluetoothAdapter.STATE_OFF) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
    /**
     * Each call starts another thread running a DriverRunner given this controller; run calls it
     * once at start and once per retry.
     */
    private void startReaderThread() {
        new Thread(new DriverRunner(this, (byte) 0)).start();
    }
    /**
     * Only clears the flag. The loop notices at its next check, which can wait behind a blocking
     * accept or read.
     */
    public final void stop() {
        this.running = false;
    }
    @Override
    public final void run() {
        retryCount = 0;
        installAsset("sixaxis_driver");
        installAsset("brcm_patchram_plus");
        // Read before prepareBluetooth changes it, so restoreBluetooth can return to this state.
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            this.wasBluetoothEnabled = adapter.isEnabled();
        }
        prepareBluetooth();
        startReaderThread();
        this.wakeLock.acquire();
        AppShareApplication appShareApplication = (AppShareApplication) this.service.getApplicationContext();
        // This same intent is broadcast once after the flag is set and again after it is cleared,
        // marking both ends of the session.
        Intent intent = new Intent("com.dancingpixelstudios.sixaxiscompatibilitychecker.state");
        appShareApplication.setSixaxisRunning(true);
        this.service.getApplicationContext().sendBroadcast(intent);
        System.currentTimeMillis();
        // One DeviceState is reused for the whole session: case 2 fills its name and address, and
        // every sendKey replaces its packet.
        DeviceState state = new DeviceState();
        while (this.running) {
            if (this.socket == null) {
                try {
                    // Blocks until the driver side connects. A SocketException, an IOException
                    // subclass caught first, ends the session; other I/O errors wait 0.5 s and
                    // retry.
                    this.serverSocket = new LocalServerSocket("com.dancingpixelstudios.sixaxiscompatibilitychecker");
                    this.socket = this.serverSocket.accept();
                } catch (SocketException e) {
                    this.running = false;
                } catch (IOException e) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException ie) {
                    }
                    this.socket = null;
                }
            }
            // With no socket the switch value is 0, which matches no case, so the loop simply
            // tries again.
            try {
                // Message type sent by the driver over the local socket
                switch (this.socket != null ? this.socket.getInputStream().read() : 0) {
                    case -1:
                        // The driver closed its end of the socket.
                        this.running = false;
                        break;
                    case 1:
                        // Reads six address bytes; the address counts as present if any byte is
                        // nonzero.
                        boolean hasAddress = false;
                        int[] addressBytes = new int[6];
                        for (int i = 0; i < 6; i++) {
                            int read = this.socket.getInputStream().read();
                            addressBytes[i] = read;
                            if (read != 0) {
                                hasAddress = true;
                            }
                        }
                        // Each byte becomes two uppercase hex digits joined by colons, so bytes 1,
                        // 2, 3, 10, 11, 255 give "01:02:03:0A:0B:FF".
                        String address = new StringBuilder(String.valueOf(String.format("%02X", addressBytes[0]))).append(":").append(String.format("%02X", addressBytes[1])).append(":").append(String.format("%02X", addressBytes[2])).append(":").append(String.format("%02X", addressBytes[3])).append(":").append(String.format("%02X", addressBytes[4])).append(":").append(String.format("%02X", addressBytes[5])).toString();
                        if (hasAddress) {
                            // A reported address is saved under "bluetooth_address" and broadcast
                            // with an "address" extra.
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.service).edit();
                            edit.putString("bluetooth_address", address);
                            edit.commit();
                            Intent addressIntent = new Intent("com.dancingpixelstudios.sixaxiscompatibilitychecker.address");
                            addressIntent.putExtra("address", address);
                            this.service.getApplicationContext().sendBroadcast(addressIntent);
                        } else {
                            // No address reported: reset Bluetooth and retry a few times
                            this.running = false;
                            // Retries happen while the count is 0, 1 or 2. After a 2 s pause the
                            // loop is re-armed and both sockets are closed and cleared so the next
                            // pass accepts afresh. Bluetooth is then prepared for the raised count
                            // before a new reader starts. On the third empty address, running
                            // stays false.
                            if (retryCount < 3) {
                                try {
                                    Thread.sleep(2000L);
                                } catch (InterruptedException e) {
                                }
                                this.running = true;
                                try {
                                    this.socket.close();
                                    this.serverSocket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                this.socket = null;
                                this.serverSocket = null;
                                retryCount++;
                                prepareBluetooth();
                                startReaderThread();
                            }
                        }
                        break;
                    case 2:
                        // Success is broadcast before the client byte is checked, so an
                        // out-of-range client still triggers it but gets no mapping.
                        Intent successIntent = new Intent("com.dancingpixelstudios.sixaxiscompatibilitychecker.success");
                        this.service.getApplicationContext().sendBroadcast(successIntent);
                        int client = this.socket.getInputStream().read();
                        if (!isValidPlayer(client)) {
                            break;
                        }
                        // Fills the client's row with fixed key codes, overwriting earlier values.
                        // Slots 10, 11 and 16 get 0, and slots 21 to 24 repeat the values of 17 to
                        // 20.
                        int[] mappings = this.buttonMappings[client];
                        mappings[7] = 21;
                        mappings[5] = 22;
                        mappings[4] = 19;
                        mappings[6] = 20;
                        mappings[0] = 109;
                        mappings[16] = 0;
                        mappings[3] = 108;
                        mappings = this.buttonMappings[client];
                        mappings[15] = 99;
                        mappings[12] = 100;
                        mappings[13] = 97;
                        mappings[14] = 96;
                        mappings = this.buttonMappings[client];
                        mappings[10] = 0;
                        mappings[8] = 104;
                        mappings[11] = 0;
                        mappings[9] = 105;
                        mappings = this.buttonMappings[client];
                        mappings[1] = 106;
                        mappings[2] = 107;
                        mappings = this.buttonMappings[client];
                        mappings[17] = 21;
                        mappings[18] = 22;
                        mappings[19] = 19;
                        mappings[20] = 20;
                        mappings[21] = 21;
                        mappings[22] = 22;
                        mappings[23] = 19;
                        mappings[24] = 20;
                        this.pressThreshold = 64.0f;
                        // Name and address are "ps3" plus the client number, e.g. "ps30" for
                        // client 0, the string cases 4 to 6 look up. Since state is shared, a
                        // later connect overwrites them.
                        state.deviceName = "ps3" + client;
                        state.address = "ps3" + client;
                        DataPacket packet = new DataPacket();
                        packet.label = "vulcan";
                        packet.connectionName = "";
                        packet.completed = true;
                        state.packet = packet;
                        ControllerBroadcaster.addState(state);
                        String.valueOf("Client connected: " + (client + 1));
                        break;
                    case 3:
                        // The client byte is read only to keep the stream aligned; nothing else
                        // happens on disconnect.
                        String.valueOf("Client disconnected: " + (this.socket.getInputStream().read() + 1));
                        break;
                    case 4:
                        // Both bytes are read before validation, so an invalid message still
                        // leaves the stream at the next message. The broadcaster index, not the
                        // player number, becomes the key's type.
                        int downPlayer = this.socket.getInputStream().read();
                        int downIndex = ControllerBroadcaster.indexOfAddress("ps3" + downPlayer);
                        int downKey = this.socket.getInputStream().read();
                        if (!isValidMapping(downPlayer, downKey)) {
                            break;
                        }
                        int downMapping = getMapping(downPlayer, downKey);
                        String.valueOf("Client " + downPlayer + ": DOWN - " + downMapping);
                        sendKey(downIndex, downMapping, 0, state, this.buttonWeights);
                        break;
                    case 5:
                        // Mirrors case 4 with action 1, the up event.
                        int upPlayer = this.socket.getInputStream().read();
                        int upIndex = ControllerBroadcaster.indexOfAddress("ps3" + upPlayer);
                        int upKey = this.socket.getInputStream().read();
                        if (!isValidMapping(upPlayer, upKey)) {
                            break;
                        }
                        int upMapping = getMapping(upPlayer, upKey);
                        String.valueOf("Client " + upPlayer + ": UP - " + upMapping);
                        sendKey(upIndex, upMapping, 1, state, this.buttonWeights);
                        break;
                    case 6:
                        // Each axis drives two mapped keys, one per direction
                        int axisPlayer = this.socket.getInputStream().read();
                        int axisIndex = ControllerBroadcaster.indexOfAddress("ps3" + axisPlayer);
                        // Setting the packet type before validation gives updateButton the
                        // broadcaster index for this player.
                        state.packet.type = axisIndex;
                        int axis1 = this.socket.getInputStream().read();
                        int axis2 = this.socket.getInputStream().read();
                        int axis3 = this.socket.getInputStream().read();
                        int axis4 = this.socket.getInputStream().read();
                        if (!isValidPlayer(axisPlayer) || axisPlayer >= this.leftAxisXActive.length) {
                            break;
                        }
                        // Each axis byte feeds two directions: the byte itself and 256 minus it.
                        // axis1 = 40 gives 40, pressing slot 17, and 216, leaving slot 18 up. A
                        // centred 128 gives 128 to both, releasing either if held.
                        this.leftAxisXActive[axisPlayer] = updateButton(axisPlayer, this.leftAxisXActive[axisPlayer], axis1, getMapping(axisPlayer, 17), state);
                        this.leftAxisYActive[axisPlayer] = updateButton(axisPlayer, this.leftAxisYActive[axisPlayer], 256 - axis1, getMapping(axisPlayer, 18), state);
                        this.rightAxisXActive[axisPlayer] = updateButton(axisPlayer, this.rightAxisXActive[axisPlayer], axis2, getMapping(axisPlayer, 19), state);
                        this.rightAxisYActive[axisPlayer] = updateButton(axisPlayer, this.rightAxisYActive[axisPlayer], 256 - axis2, getMapping(axisPlayer, 20), state);
                        this.faceButton1Active[axisPlayer] = updateButton(axisPlayer, this.faceButton1Active[axisPlayer], axis3, getMapping(axisPlayer, 21), state);
                        this.faceButton2Active[axisPlayer] = updateButton(axisPlayer, this.faceButton2Active[axisPlayer], 256 - axis3, getMapping(axisPlayer, 22), state);
                        this.faceButton3Active[axisPlayer] = updateButton(axisPlayer, this.faceButton3Active[axisPlayer], axis4, getMapping(axisPlayer, 23), state);
                        this.faceButton4Active[axisPlayer] = updateButton(axisPlayer, this.faceButton4Active[axisPlayer], 256 - axis4, getMapping(axisPlayer, 24), state);
                        break;
                }
            } catch (IOException e) {
                // An I/O error on the socket removes the entry named by state.deviceName from the
                // broadcaster and ends the loop.
                ControllerBroadcaster.removeByAddress(state.deviceName);
                this.running = false;
            }
            System.currentTimeMillis();
            if (!appShareApplication.isSixaxisRunning()) {
            }
        }
        try {
            // Closes the connection and then the server socket; an error while closing removes the
            // device, as an I/O error in the loop does.
            if (this.socket != null) {
                this.socket.shutdownInput();
                this.socket.shutdownOutput();
                this.socket.close();
            }
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
            this.socket = null;
            this.serverSocket = null;
        } catch (IOException e) {
            ControllerBroadcaster.removeByAddress(state.deviceName);
        }
        if (this.driverProcess != null) {
            try {
                this.driverProcess.waitFor();
            } catch (InterruptedException e) {
            }
            this.driverProcess.destroy();
        }
        // In order: release the wake lock taken in run, put Bluetooth back, clear the running
        // flag, re-broadcast the state intent, and stop the service.
        this.wakeLock.release();
        restoreBluetooth();
        appShareApplication.setSixaxisRunning(false);
        this.service.getApplicationContext().sendBroadcast(intent);
        this.service.stopSelf();
        // Removes every possible device name, "ps30" to "ps33", one per mapping row.
        for (int i = 0; i < this.buttonMappings.length; i++)
            ControllerBroadcaster.removeByAddress("ps3" + i);
    }
}
