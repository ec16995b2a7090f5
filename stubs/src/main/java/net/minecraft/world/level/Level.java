// Stand-in for Minecraft's Level; not shipped.
package net.minecraft.world.level;

public class Level {
}
