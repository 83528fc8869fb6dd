/*
 * Keeps one thirst level per player name in an SQLite table, and opens the connection and creates
 * the table when constructed. Reads fall back to 100 when no row matches, and writes add or
 * overwrite the player's row.
 */
package net.belrato.thirst;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.SQLite;

public class ThirstDatabase {
	private SQLite databaseConnection;

	public ThirstDatabase(Logger log, String prefix, String name,
			String directory) {
		databaseConnection = new SQLite(log, prefix, name, directory);
		initConnection();
	}

	/**
	 * The constructor calls this before any query; it creates the table only when thirstlevels is
	 * absent.
	 */
	public void initConnection() {
		databaseConnection.open();
		// Check for table
		if (!databaseConnection.checkTable("thirstlevels")) {
			Thirst.Log("Creating databse for the first time.");
			databaseConnection
					.query("CREATE TABLE thirstlevels (player TEXT, level NUMERIC, PRIMARY KEY (player))");
		}
		Thirst.Log("Database connection established.");
	}

	public void disconnect() {
		databaseConnection.close();
	}

	// Doubles single quotes so the value stays inside an SQL string literal
	private static String escape(String value) {
		// For example, it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	public Integer getPlayerThirst(String playername) {
		ResultSet rs = databaseConnection
				.query("SELECT level FROM thirstlevels WHERE player = '"
						+ escape(playername) + "'");

		// This value is returned when no row matches or reading fails, so an unknown player starts
		// at 100.
		int level = 100;
		try {
			if (rs.next()) {
				level = rs.getInt("level");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return level;
	}

	public void setPlayerThirst(String playername, int thirstLevel) {

		Thirst.Log("setPlayerThirst: " + playername + " : " + thirstLevel);

		// Because player is the primary key, REPLACE overwrites the existing row instead of adding
		// a second one.
		ResultSet rs = databaseConnection
				.query("INSERT OR REPLACE INTO thirstlevels (player, level) VALUES " + "('"
						+ escape(playername) + "'," + thirstLevel + ")");

		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
