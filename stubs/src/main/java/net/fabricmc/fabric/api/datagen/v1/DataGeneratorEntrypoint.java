// Stand-in for Fabric API's data-generation entrypoint; the loader stand-in calls it.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
	void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
