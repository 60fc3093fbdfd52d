package com.global;

import com.calvanex.api.keymap.KeyLayout;

import java.util.ArrayList;

/**
 * The two key layouts applied to every matched pad, first the primary, then the secondary (the
 * older screen calls this GlobalSettings). Both hold no key bindings of their own.
 */
public final class MappingConfig {
	private static MappingConfig instance;
	public KeyLayout primaryMapping = new KeyLayout("primary", new ArrayList());
	public KeyLayout secondaryMapping = new KeyLayout("secondary", new ArrayList());

	public static MappingConfig getInstance() {
		if (instance == null) {
			instance = new MappingConfig();
		}
		return instance;
	}
}
