// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends Entity {
	/**
	 * This stub declares only getters for worn items, while Bukkit's ArmorStand also declares
	 * setHelmet, setChestplate, setLeggings, setBoots and setItemInHand.
	 */
	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	ItemStack getItemInHand();

	boolean hasArms();

	void setArms(boolean arms);

	boolean hasBasePlate();

	void setBasePlate(boolean basePlate);

	boolean hasGravity();

	void setGravity(boolean gravity);

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isSmall();

	void setSmall(boolean small);

	EulerAngle getHeadPose();

	void setHeadPose(EulerAngle pose);

	EulerAngle getLeftArmPose();

	void setLeftArmPose(EulerAngle pose);

	EulerAngle getRightArmPose();

	void setRightArmPose(EulerAngle pose);

	EulerAngle getLeftLegPose();

	void setLeftLegPose(EulerAngle pose);

	EulerAngle getRightLegPose();

	void setRightLegPose(EulerAngle pose);

	void setCustomName(String name);

	void setCustomNameVisible(boolean visible);

	Location getLocation();

	boolean teleport(Location location);

	void remove();
}
