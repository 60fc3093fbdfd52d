package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoServiceTest {
	@Test
	public void withoutTheServiceTheErrorCallbackHearsTheBindError() {
		// 003 is not installed: no service answers the bind.
		shadowOf(ClientHost.app()).declareActionUnbindable(CalvanexManager.SERVICE_ACTION);
		CalvanexManager manager = ClientHost.newClient();
		final List<Integer> errors = new ArrayList<Integer>();
		manager.setErrorCallback(error -> errors.add(error.getCode()));
		manager.start();
		ClientHost.idle();
		assertEquals("[16386]", errors.toString());
	}
}
