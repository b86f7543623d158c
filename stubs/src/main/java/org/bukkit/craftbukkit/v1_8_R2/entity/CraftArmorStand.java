// Stand-in for CraftBukkit v1_8_R2 (stubs/): only what the plugins call.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/** An armor stand as Minecraft 1.8 places it: a base plate and gravity, no arms, nothing worn. */
public class CraftArmorStand extends CraftEntity implements ArmorStand {
	private static final ItemStack NOTHING = new ItemStack(Material.AIR, 0);

	private Location location = new Location();
	private ItemStack helmet = NOTHING;
	private boolean arms;
	private boolean basePlate = true;
	private boolean gravity = true;
	private boolean visible = true;
	private boolean small;
	private EulerAngle headPose = EulerAngle.ZERO;
	private EulerAngle leftArmPose = EulerAngle.ZERO;
	private EulerAngle rightArmPose = EulerAngle.ZERO;
	private EulerAngle leftLegPose = EulerAngle.ZERO;
	private EulerAngle rightLegPose = EulerAngle.ZERO;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	public EntityType getType() {
		return EntityType.ARMOR_STAND;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	/**
	 * In this stub, chestplate, leggings, boots and item in hand are always an air stack of amount
	 * 0 and cannot be set, unlike CraftBukkit, which returns what the stand wears.
	 */
	public ItemStack getChestplate() {
		return NOTHING;
	}

	public ItemStack getLeggings() {
		return NOTHING;
	}

	public ItemStack getBoots() {
		return NOTHING;
	}

	public ItemStack getItemInHand() {
		return NOTHING;
	}

	public boolean hasArms() {
		return arms;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}

	public boolean hasBasePlate() {
		return basePlate;
	}

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSmall() {
		return small;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public EulerAngle getHeadPose() {
		return headPose;
	}

	public void setHeadPose(EulerAngle pose) {
		headPose = pose;
	}

	public EulerAngle getLeftArmPose() {
		return leftArmPose;
	}

	public void setLeftArmPose(EulerAngle pose) {
		leftArmPose = pose;
	}

	public EulerAngle getRightArmPose() {
		return rightArmPose;
	}

	public void setRightArmPose(EulerAngle pose) {
		rightArmPose = pose;
	}

	public EulerAngle getLeftLegPose() {
		return leftLegPose;
	}

	public void setLeftLegPose(EulerAngle pose) {
		leftLegPose = pose;
	}

	public EulerAngle getRightLegPose() {
		return rightLegPose;
	}

	public void setRightLegPose(EulerAngle pose) {
		rightLegPose = pose;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * This stub always moves the stand and returns true, even after remove, while CraftBukkit
	 * returns false for a dead entity or one carrying a passenger.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	@Override
	public String toString() {
		return "invulnerable=" + getHandle().isInvulnerable() + " gravity=" + gravity + " visible=" + visible
				+ " base=" + basePlate + " arms=" + arms + " small=" + small
				+ " name=" + (customNameVisible ? customName : "(hidden)") + " head=" + degrees(headPose)
				+ " leftArm=" + degrees(leftArmPose) + " rightArm=" + degrees(rightArmPose)
				+ " leftLeg=" + degrees(leftLegPose) + " rightLeg=" + degrees(rightLegPose) + " helmet=" + helmet.getType()
				+ " pitch=" + location.getPitch();
	}

	private static String degrees(EulerAngle pose) {
		return String.format("%.0f/%.0f/%.0f", Math.toDegrees(pose.getX()), Math.toDegrees(pose.getY()), Math.toDegrees(pose.getZ()));
	}
}
