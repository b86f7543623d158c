/*
 * Sets every thrown experience bottle to release 10 exp, matching the ten-exp-per-bottle rate that
 * DepositPrompt3 uses.
 */
package me.telrobex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ExpBottleEvent;

public class BottleListener implements Listener {
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onExpBottleEvent(ExpBottleEvent e){
		e.setExperience(10);
	}
}
