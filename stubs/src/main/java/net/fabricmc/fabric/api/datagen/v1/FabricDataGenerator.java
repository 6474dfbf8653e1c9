// Stand-in for Fabric API's data generator: it counts the packs that entrypoints create.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
	private int packs;

	public void createPack() {
		packs++;
	}

	public int getPackCount() {
		return packs;
	}
}
