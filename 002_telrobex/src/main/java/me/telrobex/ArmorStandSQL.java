/*
 * Keeps one row per armor stand in an SQLite table: an auto id, the owner text and the stand's two
 * UUID longs. The owner is a player's UUID string when the stand is locked, or "none" when it is
 * unlocked. Each public query opens a fresh connection through connectSQL and closes it with
 * closeSQL, and the conn and ps fields carry state between them. SQL errors are printed and turned
 * into default results rather than thrown.
 */
package me.telrobex;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ArmorStandSQL
{

	/**
	 * Both fields are replaced on every call; closeSQL closes whichever statement was stored last.
	 */
	private Connection conn;
	private PreparedStatement ps;
	
	public void connectSQL()
	{
		try 
		{
			// Loads the SQLite JDBC driver; a missing driver or a file that cannot be opened
			// throws IllegalStateException to the caller.
			Class.forName("org.sqlite.JDBC");
		    // Resolved against the server's working directory; SQLite creates the file if it does
		    // not exist.
		    String path = "plugins" + File.separator + "CC-ArmorStands" + File.separator + "ArmorStand.db";
		    conn = DriverManager.getConnection("jdbc:sqlite:" + path);
		    conn.setAutoCommit(true);	
		}
		catch ( Exception e ) 
		{
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
			throw new IllegalStateException(e);
		}
	}
	
	public void createTables()
	{
		
	       // Uses the connection that setupSQL opened just before and closes it afterwards. A
	       // failing CREATE prints the error and skips the success line.
	       if(writeToSQL( 
	    		   		"CREATE TABLE ARMORSTANDS" + 
	    		   		"(id       INTEGER     PRIMARY KEY," +
	    		   		"uuid      TEXT        NOT NULL," + 
	    		   		"least     BIGINT      NOT NULL," + 
	    		   		"most      BIGINT      NOT NULL);")) 
	       {
	          System.out.println("CC-ArmorStands: Tables created successfully");
	       }
	       closeSQL();
	}
	
	/**
	 * Runs one statement on the open connection and returns false instead of throwing on
	 * SQLException.
	 */
	private boolean writeToSQL(String sql)
	{
        try
        {
			ps = conn.prepareStatement(sql);
	        ps.executeUpdate();
	        return true;
			} 
		catch (SQLException e) 
			{
				System.err.println( e.getClass().getName() + ": " + e.getMessage() );
				return false;
			}      
	}
	
	private void closeSQL()
	{
        try 
        {
	        if(ps!=null) ps.close();
			conn.close();
		} 
        catch (SQLException e) 
        {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
		}
	}
	
	public void addStand(String uuid, long least, long most)
	{
		connectSQL();
		// null lets SQLite assign the INTEGER PRIMARY KEY id; the three parameters bind uuid,
		// least and most in column order.
		String query = "INSERT into ARMORSTANDS values(null,?,?,?)";
		try 
		{
			ps = getAddStatement(query, uuid, least, most);
			ps.executeUpdate();
		} catch (SQLException e) 
		{
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
			System.out.println("CC-ArmorStands: Unable to add armorstand to database...");
		}
		closeSQL();
	}
	
	
	private PreparedStatement getAddStatement(String query, String uuid, long least, long most)
	{
		try 
		{
			PreparedStatement p = conn.prepareStatement(query);
			p.setString(1, uuid);
			p.setLong(2, least);
			p.setLong(3, most);
			return p;
		} 
		catch (SQLException e) 
		{
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
			System.out.println("CC-ArmorStands: Unable to add Armorstand to database...");
			return null;
		}
	}
	public void removeStand(long least, long most)
	{
		String query = "DELETE from ARMORSTANDS where least=? AND most=?";
		connectSQL();
		try
		{
			ps = getRemoveStatement(query, least, most);
			ps.executeUpdate();
		}
		catch(SQLException e)
		{
			System.out.println("CC-ArmorStands: Unable to remove the armorStand from the database...");
		}
		closeSQL();
	}
	
	private PreparedStatement getRemoveStatement(String query, long least, long most)
	{
		try
		{
			PreparedStatement p = conn.prepareStatement(query);
			p.setLong(1,least);
			p.setLong(2,most);
			return p;
		}
		catch(SQLException e)
		{
			System.out.println("CC-ArmorStands: Unable to remove the armorStand from the database...");
			return null;
		}
	}
	
	public boolean isOwner(String uuid, long least, long most)
	{
		String query = "SELECT * from ARMORSTANDS where least=? AND most=?";
		boolean isOwner = false;
		connectSQL();
		
		try 
		{
			ps = getIsStatement(query, least, most);
			ResultSet rs = ps.executeQuery();
			
			// Checks only the first matching row and compares the owner case-insensitively, so a
			// missing row or a failed query gives false.
			if(rs.next() && rs.getString("uuid").equalsIgnoreCase(uuid))
			{
				isOwner = true;
			}
			rs.close();
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		closeSQL();		
		
		return isOwner;
	}
	 
	public boolean isLocked(String uuid, long least, long most)
	{
		String query = "SELECT * from ARMORSTANDS where least=? AND most=?";
		// Starts as true, so a missing row or a failed query counts as locked; only a stored owner
		// of "none" clears it. The uuid argument does not affect the result.
		boolean locked = true;
		connectSQL();
		
		try 
		{
			ps = getIsStatement(query, least, most);
			ResultSet rs = ps.executeQuery();
			
			if(rs.next())
			{
				if(rs.getString("uuid").equalsIgnoreCase("none"))
				{
					locked = false;
				}
			}
			rs.close();
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		closeSQL();
		return locked;
	}
	
	public boolean standExists(long least, long most)
	{
		String query = "SELECT * from ARMORSTANDS where least=? AND most=?";
		boolean exists = false;
		connectSQL();
		
		try 
		{
			ps = getIsStatement(query, least, most);
			ResultSet rs = ps.executeQuery();
			// True when at least one row matches the key pair.
			if(rs.next())
			{
				exists = true;
			}
			rs.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}	
		
		closeSQL();
		
		return exists;
	}
	
	public void update(String uuid, long least, long most)
	{
		// Sets the owner on every row with this key pair; passing "none" unlocks the stand.
		String query = "UPDATE ARMORSTANDS SET uuid=? where least=? AND most=?";
		connectSQL();

		try 
		{
			ps = conn.prepareStatement(query);
			ps.setString(1,uuid);
			ps.setLong(2,least);
			ps.setLong(3,most);
			ps.executeUpdate();
		}
		catch (SQLException e) 
		{
			System.out.println("CC-ArmorStands: Unable to find ArmorStand in database...");
		}
		closeSQL();
	}
	
	private PreparedStatement getIsStatement(String query, long least, long most)
	{
		try 
		{
			PreparedStatement p = conn.prepareStatement(query);
			p.setLong(1,least);
			p.setLong(2,most);
			return p;
		} 
		catch (SQLException e) 
		{
			System.out.println("CC-ArmorStands: Unable to find ArmorStand in database...");
			return null;
		}
	}
}
