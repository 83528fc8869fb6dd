// Small working replacement for another plug-in's SQLite library class (not served by any registry), on sqlite-jdbc.
package lib.PatPeter.SQLibrary;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The database file &lt;directory&gt;/&lt;name&gt;.db. */
public class SQLite {
    private final Logger log;
    private final String prefix;
    private final File file;
    private Connection connection;

    public SQLite(Logger log, String prefix, String name, String directory) {
        this.log = log;
        this.prefix = prefix;
        this.file = new File(directory, name + ".db");
    }

    /** Throws when the file can't be opened. */
    public boolean open() {
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
            return true;
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open " + file, e);
        }
    }

    public boolean checkTable(String table) {
        try (ResultSet tables = connection.getMetaData().getTables(null, null, table, null)) {
            return tables.next();
        } catch (SQLException e) {
            log.log(Level.WARNING, prefix + "Could not check table " + table, e);
            return false;
        }
    }

    /** The ResultSet of a SELECT, which closes its statement; null for other statements and on failure. */
    public ResultSet query(String sql) {
        try {
            Statement statement = connection.createStatement();
            if (statement.execute(sql)) {
                statement.closeOnCompletion();
                return statement.getResultSet();
            }
            statement.close();
        } catch (SQLException e) {
            log.log(Level.WARNING, prefix + "Query failed: " + sql, e);
        }
        return null;
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            log.log(Level.WARNING, prefix + "Could not close " + file, e);
        }
    }
}
