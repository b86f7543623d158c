/*
 * Wraps a SQLite file that holds one row per player UUID with a banked exp amount. Each query
 * method opens its own connection with connectSQL, runs one statement through the shared conn and
 * ps fields, and closes both with closeSQL, so one instance must not run two methods at once.
 * writeToSQL differs: it needs a connection opened beforehand and leaves it open. SQL errors are
 * swallowed, mostly after printing, which leaves defaults such as false or 0.
 */
package me.telrobex;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ExpSQL {
  private Connection conn = null;
  private PreparedStatement ps = null;
	
	public void connectSQL(){
		try {
	      // A failure to load the driver or open the file is rethrown as IllegalStateException,
	      // unlike the query errors elsewhere.
	      Class.forName("org.sqlite.JDBC");
	      String path = "plugins" + File.separator + "EasyXpBank" + File.separator + "ExpBank.db";
	      conn = DriverManager.getConnection("jdbc:sqlite:" + path);
	      // Auto-commit makes each statement durable on its own, since no method commits
	      // explicitly.
	      conn.setAutoCommit(true);
	    } catch ( Exception e ) {
	      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	      throw new IllegalStateException(e);
	    }
	}
	
	public void createTables(){
    // This runs once on first setup; a second run fails because the table exists, and writeToSQL
    // reports that as false.
    if (writeToSQL("CREATE TABLE EXP(uuid     TEXT        NOT NULL,exp        INT         NOT NULL,PRIMARY KEY (`UUID`))")){
      System.out.println("Tables created successfully");
    }
    // Also closes the connection that setupSQL opened.
    closeSQL();
	}
	
	public boolean writeToSQL(String sql){
	  try {
	    ps = conn.prepareStatement(sql);
      ps.executeUpdate();
      return true;
	  } catch (SQLException e){
	    System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    return false;
	  } 
	}
	
	private void closeSQL(){
	  try {
      if (ps != null) {
        ps.close();
      }
      conn.close();
    } catch ( SQLException e ) {
      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
    }
	}
	
	public boolean playerExists(String uuid){
	  connectSQL();
	  // uuid is the primary key, so at most one row matches.
	  boolean pExists = false;
    ResultSet rs;
    String query = "SELECT * From EXP where uuid=?";
    try {
      ps = conn.prepareStatement(query);
      ps.setString(1, uuid);
      rs = ps.executeQuery();
      if (rs.next()){
        pExists = true;
      }
      rs.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    closeSQL();
    return pExists;
	}
	
	public void appendPlayer(String uuid, int depositExp){
	  
	  connectSQL();
    
    String query = "INSERT INTO EXP VALUES(?,?)";
    try {
      ps = conn.prepareStatement(query);
      ps.setString(1, uuid);
      ps.setInt(2, depositExp);
      ps.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    closeSQL();
	}
	
	public void updatePlayer(String uuid, int depositExp){
	  int exp;
	  // The balance is read before connectSQL because bankedExp opens and closes its own
	  // connection, which would otherwise replace and close this one.
	  int expInBank = bankedExp(uuid);
	  connectSQL();
  	  // Adds the deposit to the stored balance: 100 banked plus 30 deposited stores 130.
  	  exp = depositExp + expInBank;
      String sql = "UPDATE EXP set exp=? where uuid=?";
      try {
        ps = conn.prepareStatement(sql);
        ps.setInt(1, exp);
        ps.setString(2, uuid);
        ps.executeUpdate();
      } catch (SQLException e) {
        e.printStackTrace();
      }
      closeSQL();
	}
	
	public int bankedExp(String uuid){
    connectSQL();
    ResultSet rs;
    String query = "SELECT exp From EXP where uuid=?";
    int expInBank = 0;
    try {
      ps = conn.prepareStatement(query);
      ps.setString(1, uuid);
      rs = ps.executeQuery();
      // Any SQLException leaves the result at 0, with nothing printed.
      expInBank = rs.getInt("exp");
      rs.close();
    } catch (SQLException e) {
    }
    closeSQL();
    return expInBank;
	}
	
	public int withdrawExp(Player player, int withdrawalExp){
    String id = player.getUniqueId().toString();
	  int expInBank = bankedExp(id);
	  // The new balance is the banked amount minus the withdrawal (130 minus 50 leaves 80), and it
	  // is both stored and returned.
	  int expLeftInBank = expInBank - withdrawalExp;
    connectSQL();
    
    String query = "UPDATE EXP set exp=? where uuid=?";
    try {
      ps = conn.prepareStatement(query);
      ps.setInt(1, expLeftInBank);
      ps.setString(2, id);
      ps.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    closeSQL();
    return expLeftInBank;
	}
	
	public void clearSQL(){
	  connectSQL();
	  Statement stmt = null;
    try {
      stmt = conn.createStatement();
      String sql = "DELETE FROM EXP";
      // Deletes every row but keeps the table, so later deposits insert again.
      stmt.executeUpdate(sql);
      stmt.close();
    } catch (SQLException e) {
      System.out.println("Unable to clear database...");
    }
    closeSQL();
	}
	
	public void removePlayer(String uuid){
	  connectSQL();
    // A UUID with no row deletes nothing and reports nothing.
    String query = "DELETE FROM EXP where uuid=?";
    try {
      PreparedStatement ps = conn.prepareStatement(query);
      ps.setString(1, uuid);
      ps.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    closeSQL();
	}
	
  public void purgePlayers(Set<OfflinePlayer> set){
    connectSQL();
    Statement stmt = null;
    boolean isWhitelisted = false;
    int count = 0;
    List<String> removed = new ArrayList<String>();
    try {
      stmt = conn.createStatement();
      String sql = "SELECT * FROM EXP";
      ResultSet rs = stmt.executeQuery( sql );
      // Each stored UUID is compared case-insensitively against every whitelisted player's UUID;
      // unmatched ones are collected and counted.
      while ( rs.next() ) {
         String uuid = rs.getString("uuid");
         isWhitelisted = false;
         for (Iterator<OfflinePlayer> iter = set.iterator(); iter.hasNext();){
           OfflinePlayer id = iter.next();
           String uid = id.getUniqueId().toString();
           if (uid.equalsIgnoreCase(uuid)){
             isWhitelisted = true;
           }
         }
         if (isWhitelisted == false){
           removed.add(uuid);
           count+=1;
         }
         System.out.println(count + " players were removed from exp bank database!");
      }
      rs.close();
   } catch ( SQLException e ) {
     e.printStackTrace();
     System.out.println("Unable to remove players from database...");
   }
   // Deletion waits until the result set is read and this connection is closed, because
   // removePlayer opens and closes its own connection through the same conn field.
   closeSQL();
   for (String uuid : removed){
     removePlayer(uuid);
   }
  }
}
