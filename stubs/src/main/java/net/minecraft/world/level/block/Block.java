// Stand-in for Minecraft's Block; not shipped.
package net.minecraft.world.level.block;

public interface Block {
}
