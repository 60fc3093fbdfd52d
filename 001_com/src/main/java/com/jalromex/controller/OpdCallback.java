/*
 * Empty marker type; a non-null callback on the manager makes the connection attach the monitor.
 */
package com.jalromex.controller;

public interface OpdCallback {
}
