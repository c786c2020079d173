/*
 * Holds one JDBC connection, opened when needed. getConnection and openConnection reuse it while
 * open and otherwise connect again with the stored URL and credentials. updateSQL and createTable
 * run their statements on it.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.plugin.Plugin;

/**
 * One JDBC connection to a MySQL database; callers close it after each query, so
 * getConnection opens a new one when none is open.
 */
public class MySQL {
	private String url;
	private String user;
	private String password;
	private Connection connection;

	public MySQL(Plugin plugin, String host, int port, String database, String user, String password) {
		this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	public Connection openConnection() {
		try {
			if (!checkConnection())
				connection = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			Main.error(e);
		}
		// If connecting fails, the error is only reported and the old, possibly closed or null,
		// connection is returned.
		return connection;
	}

	public boolean checkConnection() {
		try {
			// If isClosed itself throws, this counts as not connected, so a new connection is
			// opened.
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection() {
		return openConnection();
	}

	public void closeConnection() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			Main.error(e);
		}
	}

	public void createTable(String name, String columns) {
		updateSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
	}

	public void updateSQL(String sql) {
		// try-with-resources closes the statement, while the connection stays open for reuse.
		try (Statement st = getConnection().createStatement()) {
			st.executeUpdate(sql);
		} catch (Exception e) {
			Main.error(e);
		}
	}
}
