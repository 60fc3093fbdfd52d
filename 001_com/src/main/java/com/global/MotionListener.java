/*
 * Holds the hub like the other listeners but defines no methods and posts nothing.
 */
package com.global;

import com.calvanex.api.q;

final class MotionListener implements q {
    MotionListener(DeviceManager devicehub1)
    {
        hub = devicehub1;
    }

    final DeviceManager hub;
	
}
