/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.jalromex.bluetooth.stub;

public class BluetoothPlaceholder {
}
