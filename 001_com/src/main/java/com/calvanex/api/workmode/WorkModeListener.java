package com.calvanex.api.workmode;

/**
 * Listener a WorkModeBase keeps; it has no members.
 */
public interface WorkModeListener
{
}
