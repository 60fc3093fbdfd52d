package com.jalromex.tv.widget;

/**
 * Has no methods. The pull-to-refresh list only checks whether one is set.
 */
public interface RefreshListener {
}
