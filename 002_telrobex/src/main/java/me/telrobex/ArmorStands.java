/*
 * Plugin entry point: it owns the shared database helper, builds the database on first load and
 * registers the armor stand listener when enabled.
 */
package me.telrobex;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ArmorStands extends JavaPlugin
{
	public ArmorStandSQL sql = new ArmorStandSQL();

	@Override
	public void onLoad()
	{
	    File dir = new File("plugins" + File.separator + getDescription().getName());
	     
	    // The table is created only when this folder is new; if the folder already exists,
	    // database setup is skipped.
	    if(!dir.exists()) 
	    {
	    	dir.mkdir();
	    	setupSQL();

	    }
	}
	
	private void setupSQL()
	{
		sql.connectSQL();
		System.out.println("CC-ArmorStands: Database created successfully");
		sql.createTables();
	}

	@Override
	public void onEnable()
	{
		getServer().getPluginManager().registerEvents(new ArmorStandListenerClass(this), this);
	}
	
	@Override
	public void onDisable()
	{
		
	}

}
