// Stand-in for Fabric API's common entrypoint; the loader stand-in calls it.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
