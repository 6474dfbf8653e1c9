// Stand-in for Fabric API's client entrypoint; the loader stand-in calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
