/*
 * Reads one number from a player in a Bukkit conversation and applies it as an angle to a single
 * armor stand, either to one axis of a head, arm or leg pose or to the stand's pitch. The
 * constructor captures the stand, and the conversation's "part" session data picks which pose and
 * axis change. acceptValidatedInput converts the degrees to radians, sometimes negated, and
 * replaces only the chosen axis while keeping the other two. After one input the conversation
 * ends, whether the number was in range or not.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.NumericPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.ArmorStand;
import org.bukkit.util.EulerAngle;

public class RotatePrompt extends NumericPrompt {

    /**
     * The stand whose poses this prompt edits; set once in the constructor, and each accepted
     * input changes it directly.
     */
    ArmorStand armorStand;
	
	public RotatePrompt(ArmorStand armorStand) {
		this.armorStand = armorStand;
	}

	@Override
	public String getPromptText(ConversationContext context) {
		// The 0 to 180 range shown here is the same range isValid enforces, so both must change
		// together.
		return ChatColor.BLUE + "Enter a number between 0 and 180!";
	}

	/**
	 * NumericPrompt calls this only after the reply has parsed as a number; the "part" session
	 * data must already be set, because toString is called on it directly in two places.
	 */
	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, Number number) {
		int degs = number.intValue();
		
		// Checks the whole-number value of the input against the allowed range before any pose is
		// touched.
		if (isValid(degs, context.getSessionData("part").toString())) {
			// A part string that matches no case changes nothing, and the method still ends the
			// conversation.
			switch (context.getSessionData("part").toString()) {
				case "hf": // Head Forward
					// Each case sets an absolute angle rather than adding to the current one, so
					// entering 45 twice leaves the axis at 45 degrees. For example, 90 becomes
					// about 1.5708 radians here, and "hb" turns the same 90 into about -1.5708.
					double rhf = Math.toRadians(number.doubleValue());
					// Copies the current Y and Z so that only the X axis of the head changes.
					EulerAngle eahf = new EulerAngle(rhf, this.armorStand.getHeadPose().getY(), this.armorStand.getHeadPose().getZ());
					this.armorStand.setHeadPose(eahf);
					break;
				case "hb": // Head Backward
					double rhb = Math.toRadians(-number.doubleValue());
					EulerAngle eahb = new EulerAngle(rhb, this.armorStand.getHeadPose().getY(), this.armorStand.getHeadPose().getZ());
					this.armorStand.setHeadPose(eahb);
					break;
				case "hl": // Head Left
					double rhl = Math.toRadians(-number.doubleValue());
					// Left and right share the Y axis and differ only by sign: 30 gives about
					// -0.5236 for "hl" and +0.5236 for "hr".
					EulerAngle eahl = new EulerAngle(this.armorStand.getHeadPose().getX(), rhl, this.armorStand.getHeadPose().getZ());
					this.armorStand.setHeadPose(eahl);
					break;
				case "hr": // Head Right
					double rhr = Math.toRadians(number.doubleValue());
					EulerAngle eahr = new EulerAngle(this.armorStand.getHeadPose().getX(), rhr, this.armorStand.getHeadPose().getZ());
					this.armorStand.setHeadPose(eahr);
					break;
				case "hsl": // Head Slant Left
					double rhsl = Math.toRadians(number.doubleValue());
					// The slant cases write the Z axis and keep X and Y.
					EulerAngle eahsl = new EulerAngle(this.armorStand.getHeadPose().getX(), this.armorStand.getHeadPose().getY(), rhsl);
					this.armorStand.setHeadPose(eahsl);
					break;
				case "hsr": // Head Slant Right
					double rhsr = Math.toRadians(-number.doubleValue());
					EulerAngle eahsr = new EulerAngle(this.armorStand.getHeadPose().getX(), this.armorStand.getHeadPose().getY(), rhsr);
					this.armorStand.setHeadPose(eahsr);
					break;
				case "rf": // Full rotation forward
					// Unlike the other cases, this one changes the stand's pitch instead of a
					// pose, and it uses the entered degrees unchanged, with no radian conversion.
					Location lrf = this.armorStand.getLocation();
					lrf.setPitch(number.floatValue());
					// The edited pitch reaches the stand only through this teleport to the
					// modified location.
					this.armorStand.teleport(lrf);
					break;
				case "laf": // Left Arm Forward
					// For the left arm, forward stores a negative X angle and backward a positive
					// one; an input of 60 becomes about -1.0472 here.
					double rlaf = Math.toRadians(-number.doubleValue());
					EulerAngle ealaf = new EulerAngle(rlaf, this.armorStand.getLeftArmPose().getY(), this.armorStand.getLeftArmPose().getZ());
					this.armorStand.setLeftArmPose(ealaf);
					break;
				case "lab": // Left Arm Backward
					double rlab = Math.toRadians(number.doubleValue());
					EulerAngle ealab = new EulerAngle(rlab, this.armorStand.getLeftArmPose().getY(), this.armorStand.getLeftArmPose().getZ());
					this.armorStand.setLeftArmPose(ealab);
					break;
				case "latr": // Left Arm Torque Rotate (like under myself)
					double rlatr = Math.toRadians(number.doubleValue());
					// The torque cases rotate the arm around its Y axis, and the two directions
					// again differ only by sign.
					EulerAngle ealatr = new EulerAngle(this.armorStand.getLeftArmPose().getX(), rlatr, this.armorStand.getLeftArmPose().getZ());
					this.armorStand.setLeftArmPose(ealatr);
					break;
				case "latl": // Left Arm Torque Rotate (like out in front)
					double rlatl = Math.toRadians(-number.doubleValue());
					EulerAngle ealatl = new EulerAngle(this.armorStand.getLeftArmPose().getX(), rlatl, this.armorStand.getLeftArmPose().getZ());
					this.armorStand.setLeftArmPose(ealatl);
					break;
				case "lau": // Left Arm Up/Down
					double rlau = Math.toRadians(-number.doubleValue());
					// "lau" stores a negative Z angle, while the matching right-arm case "rau"
					// stores a positive one, so the two sides are mirrored on Z.
					EulerAngle ealau = new EulerAngle(this.armorStand.getLeftArmPose().getX(), this.armorStand.getLeftArmPose().getY(), rlau);
					this.armorStand.setLeftArmPose(ealau);
					break;
				case "lad": // Left Arm Down/Up Variant
					double rlad = Math.toRadians(number.doubleValue());
					EulerAngle ealad = new EulerAngle(this.armorStand.getLeftArmPose().getX(), this.armorStand.getLeftArmPose().getY(), rlad);
					this.armorStand.setLeftArmPose(ealad);
					break;
				case "raf": // Right Arm Forward
					double rraf = Math.toRadians(-number.doubleValue());
					// The right arm follows the left arm's X rule: forward is negative and
					// backward is positive.
					EulerAngle eraf = new EulerAngle(rraf, this.armorStand.getRightArmPose().getY(), this.armorStand.getRightArmPose().getZ());
					this.armorStand.setRightArmPose(eraf);
					break;
				case "rab": // Right Arm Backward
					double rrab = Math.toRadians(number.doubleValue());
					EulerAngle erab = new EulerAngle(rrab, this.armorStand.getRightArmPose().getY(), this.armorStand.getRightArmPose().getZ());
					this.armorStand.setRightArmPose(erab);
					break;
				case "ratr": // Right Arm Torque Rotate (like under myself)
					double rratr = Math.toRadians(number.doubleValue());
					EulerAngle eratr = new EulerAngle(this.armorStand.getRightArmPose().getX(), rratr, this.armorStand.getRightArmPose().getZ());
					this.armorStand.setRightArmPose(eratr);
					break;
				case "ratl": // Right Arm Torque Rotate (like out in front)
					double rratl = Math.toRadians(-number.doubleValue());
					EulerAngle eratl = new EulerAngle(this.armorStand.getRightArmPose().getX(), rratl, this.armorStand.getRightArmPose().getZ());
					this.armorStand.setRightArmPose(eratl);
					break;
				case "rau": // Right Arm Up/Down
					// Positive Z here is the mirror of the left arm's negative Z under "lau".
					double rrau = Math.toRadians(number.doubleValue());
					EulerAngle erau = new EulerAngle(this.armorStand.getRightArmPose().getX(), this.armorStand.getRightArmPose().getY(), rrau);
					this.armorStand.setRightArmPose(erau);
					break;
				case "rad": // Right Arm Down/Up Variant
					double rrad = Math.toRadians(-number.doubleValue());
					EulerAngle erad = new EulerAngle(this.armorStand.getRightArmPose().getX(), this.armorStand.getRightArmPose().getY(), rrad);
					this.armorStand.setRightArmPose(erad);
					break;
				case "llf": // Left Leg Forward
					double rllf = Math.toRadians(-number.doubleValue());
					// The legs use the same pattern as the arms: forward is negative X, backward
					// is positive X, and each case keeps the other two axes.
					EulerAngle ellf = new EulerAngle(rllf, this.armorStand.getLeftLegPose().getY(), this.armorStand.getLeftLegPose().getZ());
					this.armorStand.setLeftLegPose(ellf);
					break;
				case "llb": // Left Leg Backward
					double rllb = Math.toRadians(number.doubleValue());
					EulerAngle ellb = new EulerAngle(rllb, this.armorStand.getLeftLegPose().getY(), this.armorStand.getLeftLegPose().getZ());
					this.armorStand.setLeftLegPose(ellb);
					break;
				case "lltr": // Left Leg Torque Rotate (like out in front)
					double rlltr = Math.toRadians(number.doubleValue());
					// For the left leg, "lltr" stores a positive Y angle and "lltl" a negative
					// one.
					EulerAngle elltr = new EulerAngle(this.armorStand.getLeftLegPose().getX(), rlltr, this.armorStand.getLeftLegPose().getZ());
					this.armorStand.setLeftLegPose(elltr);
					break;
				case "lltl": // Left Leg Torque Rotate (like under myself)
					double rlltl = Math.toRadians(-number.doubleValue());
					EulerAngle elltl = new EulerAngle(this.armorStand.getLeftLegPose().getX(), rlltl, this.armorStand.getLeftLegPose().getZ());
					this.armorStand.setLeftLegPose(elltl);
					break;
				case "llsr": // Left Leg Sideways towards right
					double rllsr = Math.toRadians(number.doubleValue());
					// The sideways cases change only the Z axis; "llsr" is positive and "llsl" is
					// negative.
					EulerAngle ellsr = new EulerAngle(this.armorStand.getLeftLegPose().getX(), this.armorStand.getLeftLegPose().getY(), rllsr);
					this.armorStand.setLeftLegPose(ellsr);
					break;
				case "llsl": // Left Leg Sideways towards left
					double rllsl = Math.toRadians(-number.doubleValue());
					EulerAngle ellsl = new EulerAngle(this.armorStand.getLeftLegPose().getX(), this.armorStand.getLeftLegPose().getY(), rllsl);
					this.armorStand.setLeftLegPose(ellsl);
					break;
				case "rlf": // Right Leg Forward
					double rrlf = Math.toRadians(-number.doubleValue());
					// The right leg repeats the left leg's sign rules case for case.
					EulerAngle erlf = new EulerAngle(rrlf, this.armorStand.getRightLegPose().getY(), this.armorStand.getRightLegPose().getZ());
					this.armorStand.setRightLegPose(erlf);
					break;
				case "rlb": // Right Leg Backward
					double rrlb = Math.toRadians(number.doubleValue());
					EulerAngle erlb = new EulerAngle(rrlb, this.armorStand.getRightLegPose().getY(), this.armorStand.getRightLegPose().getZ());
					this.armorStand.setRightLegPose(erlb);
					break;
				case "rltr": // Right Leg Torque Rotate (like out in front)
					double rrltr = Math.toRadians(number.doubleValue());
					EulerAngle erltr = new EulerAngle(this.armorStand.getRightLegPose().getX(), rrltr, this.armorStand.getRightLegPose().getZ());
					this.armorStand.setRightLegPose(erltr);
					break;
				case "rltl": // Right Leg Torque Rotate (like under myself)
					double rrltl = Math.toRadians(-number.doubleValue());
					EulerAngle erltl = new EulerAngle(this.armorStand.getRightLegPose().getX(), rrltl, this.armorStand.getRightLegPose().getZ());
					this.armorStand.setRightLegPose(erltl);
					break;
				case "rlsr": // Right Leg Sideways towards right
					double rrlsr = Math.toRadians(number.doubleValue());
					// "rlsr" is positive and "rlsl" is negative on Z, the same as on the left leg.
					EulerAngle erlsr = new EulerAngle(this.armorStand.getRightLegPose().getX(), this.armorStand.getRightLegPose().getY(), rrlsr);
					this.armorStand.setRightLegPose(erlsr);
					break;
				case "rlsl": // Right Leg Sideways towards left
					double rrlsl = Math.toRadians(-number.doubleValue());
					EulerAngle erlsl = new EulerAngle(this.armorStand.getRightLegPose().getX(), this.armorStand.getRightLegPose().getY(), rrlsl);
					this.armorStand.setRightLegPose(erlsl);
					break;
			}
		} else {
			// Out-of-range input only produces this message; the stand stays as it was, and
			// because the method still ends the conversation, the player gets no second attempt
			// within it.
			context.getForWhom().sendRawMessage(ChatColor.RED + "You must enter a number between 0 and 180!");
		}
		// Both branches end here, so each conversation applies at most one change.
		return Prompt.END_OF_CONVERSATION;
	}
	
	/**
	 * Both ends of the range are accepted: 0 and 180 pass, while -1 and 181 fail.
	 */
	private boolean isValid(int number, String part) {
		if (number < 0 || number > 180) return false;
		return true;
	}

}
