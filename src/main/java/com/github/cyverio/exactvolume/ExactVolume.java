/*
 * Mod entry point: defines the mod id, creates a logger named after it, and logs one line when the
 * mod initializes.
 */
package com.github.cyverio.exactvolume;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExactVolume implements ModInitializer {
	public static final String MOD_ID = "exactvolume";
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Exact Volume initialized successfully!");
	}
}
