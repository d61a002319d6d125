// Stand-in for the outside SQLiteWrapper, which cannot be had: only the members this project calls,
// handing the work on to org.xerial:sqlite-jdbc.
package org.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLiteWrapper {
    private final File file;

    public SQLiteWrapper(File file) {
        this.file = file;
    }

    /** A new connection to the file; the caller closes it. */
    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
    }

    /** The lines joined and executed as one statement. */
    public void sql(String... lines) throws SQLException {
        try (Connection conn = getConnection(); Statement stmt = conn.createStatement()) {
            stmt.executeUpdate(String.join("", lines));
        }
    }
}
