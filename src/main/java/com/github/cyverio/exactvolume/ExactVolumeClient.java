package com.github.cyverio.exactvolume;

import net.fabricmc.api.ClientModInitializer;

/**
 * Has no setup of its own; the slider and screen mixins do all the work.
 */
public class ExactVolumeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// All client behaviour is applied through mixins.
	}
}
