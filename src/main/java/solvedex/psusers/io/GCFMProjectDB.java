/*
 * Stores and reads one project's data in a SQLite file: key/value attributes holding the project's
 * fields, timeframes, and rows per station and camera for video files, timelapse videos and image
 * files. Each operation calls create(), which takes a connection in auto-commit mode and prepares
 * one statement, then releases both with close(true) in a finally block. storeProject flattens a
 * SolveDexProject into attributes; assignToProject reads them back, using ValueType to parse each
 * stored text. Survey and camera IDs are uppercased on every write and lookup, while file names
 * are used as given. create() builds the tables.
 */
package solvedex.psusers.io;

import solvedex.domod.GCFMProjectFile;
import solvedex.domod.SolveDexProject;
import solvedex.domod.SolveDexProjectVideoFile;
import solvedex.traffic.formats.Timeframe;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.SQLiteWrapper;

public class GCFMProjectDB {
	/**
	 * Each constant's name matches a simple class name that storeAttributes writes into the
	 * valuetype column, so getAttributes can pick the constant with valueOf and parse the stored
	 * text back: a Double stored with type "Double" and value "2.5" reads back as the Double 2.5.
	 */
	public enum ValueType {
		/**
		 * Ignores the column and puts null under the key, so the key is still present in the map.
		 */
		Null {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				result.put(key, null);
			}
		},
		Long {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				// Text that is not a whole number throws here; getAttributes catches that and
				// leaves the row out.
				result.put(key, java.lang.Long.parseLong(rs.getString(fieldID)));
			}
		},
		String {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				result.put(key, rs.getString(fieldID));
			}
		},
		Double {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				result.put(key, java.lang.Double.parseDouble(rs.getString(fieldID)));
			}
		},
		Integer {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				result.put(key, java.lang.Integer.parseInt(rs.getString(fieldID)));
			}
		},
		Boolean {
			@Override
			public void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception {
				// Yields true only for "true" in any letter case; any other text, null included,
				// gives false.
				result.put(key, java.lang.Boolean.parseBoolean(rs.getString(fieldID)));
			}
		},
		;
		/**
		 * fieldID is the 1-based column index of the value text, and key becomes the map key.
		 */
		public abstract void set(ResultSet rs, String key, int fieldID, Map<String, Object> result) throws Exception;
	}
	/**
	 * The order matches the column indexes getAttributes reads (1 key, 2 value, 3 type) and the
	 * four placeholders storeAttributes binds.
	 */
	private String standardAttributeFields = "attkey, attvalue, valuetype, update_time";
	private final SQLiteWrapper dataSource;

	public GCFMProjectDB(File sqlite) {
		// Loads the org.sqlite.JDBC driver class before any connection is made; if it cannot be
		// loaded, construction fails with a RuntimeException wrapping the cause.
		try { Class.forName("org.sqlite.JDBC"); } catch (Exception ex) { throw new RuntimeException(ex); }
		this.dataSource = new SQLiteWrapper(sqlite);
	}
	public Connection getConnection() throws Exception {
		return this.dataSource.getConnection();
	}
	private long now() { return System.currentTimeMillis(); }

	/**
	 * Null passes through, so a null ID is bound as SQL NULL unless the caller wraps the result in
	 * String.valueOf.
	 */
	private String toUpper(java.lang.String value) { return value != null ? value.toUpperCase() : null; }
	public long addTimeframe(Timeframe value) throws Exception {
		// The new ID is one above the largest present, or 1 on an empty table: IDs 1, 2 and 5 give
		// 6.
		long ID = queryLong("SELECT COALESCE(MAX(tf_id), 0) + 1 FROM timeframes");
		update("INSERT INTO timeframes (tf_id, tf_starttime, tf_endtime, tf_label) VALUES (?, ?, ?, ?)",
				ID, value.startTime, value.endTime, value.label);
		return ID;
	}
	public boolean deleteTimeFrame(long ID) throws Exception {
		// True only when a row with that ID existed.
		return update("DELETE FROM timeframes WHERE tf_id = ?", ID) > 0;
	}
	public Timeframe getTimeframe(long ID) throws Exception {
		List<Timeframe> result = getTimeframes("WHERE tf_id = ?", ID);
		return result.isEmpty() ? null : result.get(0);
	}
	public List<Timeframe> getTimeframes() throws Exception {
		return getTimeframes("ORDER BY tf_starttime");
	}
	/**
	 * where is appended after the FROM clause unchanged, so it can carry a WHERE or an ORDER BY;
	 * params fill its placeholders in order.
	 */
	private List<Timeframe> getTimeframes(String where, Object... params) throws Exception {
		List<Timeframe> result = new ArrayList<>();
		ConnectionStatementResult csr = create("SELECT tf_id, tf_starttime, tf_endtime, tf_label FROM timeframes " + where, false);
		try {
			ResultSet rs = csr.executeQuery(params);
			while (rs.next()) {
				// Columns arrive in select order: ID, start, end, label.
				result.add(new Timeframe(rs.getLong(1), rs.getLong(2), rs.getLong(3), rs.getString(4)));
			}
		} finally {
			csr.close(true);
		}
		return result;
	}
	/**
	 * The ID is bound last to fill the WHERE placeholder; returns false when no row has value.ID.
	 */
	public boolean updateTimeframe(Timeframe value) throws Exception {
		return update("UPDATE timeframes SET tf_starttime = ?, tf_endtime = ?, tf_label = ? WHERE tf_id = ?",
				value.startTime, value.endTime, value.label, value.ID) > 0;
	}

	public Map<String, Object> getAttributes() throws Exception {
		Map<String, Object> result = new HashMap<>();
		ConnectionStatementResult csr = create("SELECT " + standardAttributeFields + " FROM attributes", false);
		try {
			ResultSet rs = csr.executeQuery();
			while (rs.next()) {
				// Column 3 is valuetype and column 1 attkey, per standardAttributeFields.
				String valuetype = rs.getString(3);
				ValueType vtype = ValueType.String;
				try {
					// A row whose valuetype names no constant, or whose text fails to parse, is
					// left out of the map with a printed message; the remaining rows still load.
					vtype = ValueType.valueOf(valuetype);
					vtype.set(rs, rs.getString(1), 2, result);
				} catch (Exception e) {
					System.out.println("error in valuetype " + valuetype);
				}
			}
		} finally {
			csr.close(true);
		}
		return result;
	}
	/**
	 * Twelve fixed keys are written; only their rows are replaced, so attributes under other keys
	 * stay. Each value is stored as its toString text.
	 */
	public void storeProject(SolveDexProject project) throws Exception {
		Map<String, Object> data = new HashMap<>();
		data.put("name", project.getName());
		data.put("description", project.getDescription());
		data.put("created", project.timing.getCreated());
		data.put("internalprojectid", project.supplier.projectID);
		data.put("status", project.getStatus());
		data.put("client.orgid", project.getClientOrgID());
		data.put("client.name", project.client.getName());
		data.put("client.email", project.client.email);
		data.put("client.projectid", project.client.projectID);
		data.put("location.latitude", project.coordinate.latitude);
		data.put("location.longitude", project.coordinate.longitude);
		data.put("location.radiuskm", project.radiusKm);
		this.storeAttributes(data);
	}
	private void storeAttributes(Map<String, Object> values) throws Exception {
		// Removing the keys first lets the INSERTs succeed, since attkey is the primary key and a
		// second row under the same key would be rejected.
		deleteAttributes(values.keySet());
		int result = 0;
		// One timestamp for the whole batch, so every row written together shares update_time.
		long update_time = now();
		String sql = "INSERT INTO attributes (" + standardAttributeFields + ") VALUES (?, ?, ?, ?)";
		ConnectionStatementResult csr = create(sql, false);
		try {
			for (Map.Entry<String, Object> entry: values.entrySet()) {
				csr.stmt.setString(1, entry.getKey());
				// Null and empty-text values are both stored as NULL with type Null, so an empty
				// string reads back as null.
				if (entry.getValue() != null && entry.getValue().toString().length() > 0) {
					// The tag is the value's simple class name, such as "Long" or "String"; a
					// value whose class has no matching ValueType constant is written but skipped
					// by getAttributes.
					String valuetype = entry.getValue().getClass().getSimpleName();
					csr.stmt.setString(2, entry.getValue().toString());
					csr.stmt.setString(3, valuetype);
				} else {
					csr.stmt.setString(2, null);
					csr.stmt.setString(3, ValueType.Null.name());
				}
				csr.stmt.setLong(4, update_time);
				// Each INSERT commits on its own, because the statement runs in auto-commit mode.
				result += csr.executeUpdate();
			}
		} finally {
			csr.close(true);
		}
	}
	/**
	 * One prepared statement is reused for every key; returns the total rows removed, with 0
	 * counted for a key that had no row.
	 */
	private int deleteAttributes(Iterable<String> keys) throws Exception {
		int result = 0;
		String sql = "DELETE FROM attributes WHERE attkey = ?";
		ConnectionStatementResult csr = create(sql, false);
		try {
			for (String key: keys) {
				csr.stmt.setString(1, key);
				result += csr.executeUpdate();
			}
		} finally {
			csr.close(true);
		}
		return result;
	}

	public SolveDexProject getProject() throws Exception {
		// With no stored attributes the project keeps the values its constructor set.
		SolveDexProject result = new SolveDexProject(-1, null);
		this.assignToProject(result);
		return result;
	}
	public void assignToProject(SolveDexProject result) throws Exception {
		Map<String, Object> data = this.getAttributes();
		// An empty attributes table leaves every field of result unchanged.
		if (data.size() == 0) return;
		// String fields take null when their key is missing, unlike the numeric fields below,
		// which are left alone.
		result.client.projectID = (String) data.get("client.projectid");
		result.setName((String) data.get("name"));
		result.setDescription((String) data.get("description"));
		// Read as Number so a value stored as Long, Integer or Double converts either way.
		Number created = (Number) data.get("created");
		if (created != null) { result.timing.setCreated(created.longValue()); }
		result.supplier.projectID = (String) data.get("internalprojectid");
		result.setStatusAsString((String) data.get("status"));
		Number client_orgid = (Number) data.get("client.orgid");
		if (client_orgid != null) { result.setClientOrgID(client_orgid.longValue()); }
		result.client.setName((String) data.get("client.name"));
		result.client.email = (String) data.get("client.email");
		Number location_latitude = (Number) data.get("location.latitude");
		if (location_latitude != null) result.coordinate.latitude = location_latitude.doubleValue();
		Number location_longitude = (Number) data.get("location.longitude");
		if (location_longitude != null) result.coordinate.longitude = location_longitude.doubleValue();
		Number location_radiuskm = (Number) data.get("location.radiuskm");
		if (location_radiuskm != null) result.radiusKm = location_radiuskm.doubleValue();
	}
	public void assignToGCFMProjectFile(GCFMProjectFile result) throws Exception {
		this.assignToProject(result.project);
	}
	/**
	 * The IDs are uppercased to match how they were stored; the file name must match exactly.
	 */
	public boolean deleteVideoFile(String surveyID_Is_StationID, String cameraID, String fileName) throws Exception {
		return update("DELETE FROM videofiles WHERE survey_id = ? AND camera_id = ? AND file_name = ?",
				toUpper(surveyID_Is_StationID), toUpper(cameraID), fileName) > 0;
	}
	/**
	 * The new file_id is one more than the largest, and is set on the file.
	 */
	public long registerVideoFile(SolveDexProjectVideoFile f) throws Exception {
		f.setID(queryLong("SELECT COALESCE(MAX(file_id), 0) + 1 FROM videofiles"));
		// Values follow videoFields order, starting with the ID just set on f.
		update("INSERT INTO videofiles (" + videoFields + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				f.getID(), toUpper(f.getStationID()), toUpper(f.getCameraID()), f.getName(), getPath(f), f.length,
				f.getText(), f.getTime(), f.getDurationSeconds(), f.lastEditTime);
		return f.getID();
	}
	public int deleteAllVideoFiles() throws Exception {
		// Returns the number of rows deleted.
		return this.clearTable("videofiles");
	}


	public SolveDexProjectVideoFile getTimelapseVideo(String stationID, String cameraID) throws Exception {
		// Null when the station and camera have no timelapse row.
		return first(getFiles("SELECT " + timelapseFields + " FROM timelapsevideos WHERE survey_id = ? AND camera_id = ?",
				toUpper(stationID), toUpper(cameraID)));
	}
	/**
	 * A station and camera have one timelapse video; storing another replaces it.
	 */
	public long storeTimelapseVideo(SolveDexProjectVideoFile file) throws Exception {
		// Returns the changed-row count from update, not a file ID; the seven values follow
		// timelapseFields.
		return update("INSERT OR REPLACE INTO timelapsevideos (" + timelapseFields + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
				toUpper(file.getStationID()), toUpper(file.getCameraID()), file.getName(), getPath(file), file.length,
				file.getTime(), file.getDurationSeconds());
	}
	public boolean deleteTimelapseVideo(SolveDexProjectVideoFile file) throws Exception {
		// Uppercasing happens in the two-argument overload.
		return deleteTimelapseVideo(file.getStationID(), file.getCameraID());
	}
	public boolean deleteTimelapseVideo(String stationID, String cameraID) throws Exception {
		return update("DELETE FROM timelapsevideos WHERE survey_id = ? AND camera_id = ?", toUpper(stationID), toUpper(cameraID)) > 0;
	}
	public List<SolveDexProjectVideoFile> getAllVideos(String stationID, String cameraID) throws Exception {
		// Ordered by start time, so the list runs from earliest to latest.
		return getFiles("SELECT " + videoFields + " FROM videofiles WHERE survey_id = ? AND camera_id = ? ORDER BY file_starttime",
				toUpper(stationID), toUpper(cameraID));
	}
	public SolveDexProjectVideoFile getVideoFile(String stationID, String cameraID, String fileName) throws Exception {
		return first(getFiles("SELECT " + videoFields + " FROM videofiles WHERE survey_id = ? AND camera_id = ? AND file_name = ?",
				toUpper(stationID), toUpper(cameraID), fileName));
	}
	public boolean setVideoPath(String stationID, String cameraID, String fileName, Object videoPath) throws Exception {
		// The path is stored as its toString text, and as the text "null" when videoPath is null.
		return update("UPDATE videofiles SET file_path = ? WHERE survey_id = ? AND camera_id = ? AND file_name = ?",
				String.valueOf(videoPath), toUpper(stationID), toUpper(cameraID), fileName) > 0;
	}
	public boolean hasImageFiles() throws Exception {
		return queryLong("SELECT COUNT(*) FROM imagefiles") > 0;
	}
	public int deleteAllImageFiles() throws Exception {
		return this.clearTable("imagefiles");
	}
	public boolean deleteImageFile(String surveyID_Is_StationID, String cameraID, String fileName) throws Exception {
		return update("DELETE FROM imagefiles WHERE survey_id = ? AND camera_id = ? AND file_name = ?",
				toUpper(surveyID_Is_StationID), toUpper(cameraID), fileName) > 0;
	}
	public boolean deleteImageFile(long fileID) throws Exception {
		return update("DELETE FROM imagefiles WHERE file_id = ?", fileID) > 0;
	}
	public boolean updateImageFile(long fileID, String cameraID, String label, long dateTime) throws Exception {
		// The survey ID is left as is; only camera, label and start time change, with the camera
		// ID uppercased like every stored ID.
		return update("UPDATE imagefiles SET camera_id = ?, file_label = ?, file_starttime = ? WHERE file_id = ?",
				toUpper(cameraID), label, dateTime, fileID) > 0;
	}
	public SolveDexProjectVideoFile getImageFile(long fileID) throws Exception {
		return first(getFiles("SELECT " + imageFields + " FROM imagefiles WHERE file_id = ?", fileID));
	}
	public SolveDexProjectVideoFile getImageFile(String stationID, String cameraID, String label) throws Exception {
		return first(getFiles("SELECT " + imageFields + " FROM imagefiles WHERE survey_id = ? AND camera_id = ? AND file_label = ?",
				toUpper(stationID), toUpper(cameraID), label));
	}
	/**
	 * The new file_id is one more than the largest, and is set on the file. The bytes of the file
	 * at its original directory and name are stored with it, where that file exists.
	 */
	public long createImageFile(SolveDexProjectVideoFile file) throws Exception {
		File data = file.getOriginalDirectory() != null ? new File(file.getOriginalDirectory(), file.getName()) : null;
		file.setID(queryLong("SELECT COALESCE(MAX(file_id), 0) + 1 FROM imagefiles"));
		// Nine placeholders: the eight imageFields plus file_data. The whole file is read into
		// memory, and a path that is absent or not a regular file stores NULL.
		update("INSERT INTO imagefiles (" + imageFields + ", file_data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				file.getID(), toUpper(file.getStationID()), toUpper(file.getCameraID()), file.getName(), getPath(file),
				file.length, file.getText(), file.getTime(), data != null && data.isFile() ? Files.readAllBytes(data.toPath()) : null);
		return file.getID();
	}
	public List<SolveDexProjectVideoFile> getAllImages(String stationID, String cameraID) throws Exception {
		return getFiles("SELECT " + imageFields + " FROM imagefiles WHERE survey_id = ? AND camera_id = ? ORDER BY file_starttime",
				toUpper(stationID), toUpper(cameraID));
	}
	public InputStream getImageFileData(long ID) throws Exception {
		ConnectionStatementResult csr = create("SELECT file_data FROM imagefiles WHERE file_id = ?", false);
		try {
			ResultSet rs = csr.executeQuery(ID);
			// The bytes are copied out before close(true) releases the result set, so the stream
			// stays readable afterwards; null when no row has the ID or its file_data is NULL.
			byte[] data = rs.next() ? rs.getBytes(1) : null;
			return data != null ? new ByteArrayInputStream(data) : null;
		} finally {
			csr.close(true);
		}
	}

	// Columns in the order the INSERTs bind them and the readers take them.
	private static final String videoFields = "file_id, survey_id, camera_id, file_name, file_path, file_length, file_label, file_starttime, duration_secs, edit_time";
	private static final String imageFields = "file_id, survey_id, camera_id, file_name, file_path, file_length, file_label, file_starttime";
	private static final String timelapseFields = "survey_id, camera_id, file_name, file_path, file_length, file_starttime, duration_secs";

	/**
	 * Only the directory goes into file_path; the name is kept separately in file_name.
	 */
	private static String getPath(SolveDexProjectVideoFile f) {
		return f.getOriginalDirectory() != null ? f.getOriginalDirectory().getPath() : null;
	}
	private static SolveDexProjectVideoFile first(List<SolveDexProjectVideoFile> files) {
		return files.isEmpty() ? null : files.get(0);
	}
	/**
	 * Reads each row by its column names, so one reader serves videos, timelapses and images.
	 */
	private List<SolveDexProjectVideoFile> getFiles(String sql, Object... params) throws Exception {
		List<SolveDexProjectVideoFile> result = new ArrayList<>();
		ConnectionStatementResult csr = create(sql, false);
		try {
			ResultSet rs = csr.executeQuery(params);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				SolveDexProjectVideoFile f = new SolveDexProjectVideoFile();
				// Columns without a case are ignored, and fields for unselected columns keep the
				// constructor's values, so image rows leave duration and edit time unset.
				for (int i = 1; i <= md.getColumnCount(); i++) {
					switch (md.getColumnName(i)) {
						case "file_id": f.setID(rs.getLong(i)); break;
						// survey_id fills the station ID, mirroring the writers, which store
						// getStationID() in survey_id.
						case "survey_id": f.stationID.set(rs.getString(i)); break;
						case "camera_id": f.setCameraID(rs.getString(i)); break;
						case "file_name": f.setName(rs.getString(i)); break;
						case "file_path": f.setOriginalDirectory(rs.getString(i)); break;
						case "file_length": f.length = rs.getLong(i); break;
						case "file_label": f.setText(rs.getString(i)); break;
						case "file_starttime": f.setCreateTime(rs.getLong(i)); break;
						case "duration_secs": f.setDurationSeconds(rs.getInt(i)); break;
						case "edit_time": f.lastEditTime = rs.getLong(i); break;
					}
				}
				result.add(f);
			}
		} finally {
			csr.close(true);
		}
		return result;
	}
	private long queryLong(String sql, Object... params) throws Exception {
		ConnectionStatementResult csr = create(sql, false);
		try {
			ResultSet rs = csr.executeQuery(params);
			// Returns 0 when the query yields no row.
			return rs.next() ? rs.getLong(1) : 0;
		} finally {
			csr.close(true);
		}
	}
	// Returns the count of rows changed.
	private int update(String sql, Object... params) throws Exception {
		ConnectionStatementResult csr = create(sql, false);
		try {
			// Each parameter goes to setObject by position, so the driver picks the SQL type from
			// the Java type.
			csr.bind(params);
			return csr.executeUpdate();
		} finally {
			csr.close(true);
		}
	}
	/**
	 * videofiles and imagefiles rows are deleted before their videocameras row, because both
	 * reference videocameras. String.valueOf turns a null ID into the text "null" rather than SQL NULL.
	 */
	public boolean deleteCamera(String surveyID, String camID) throws Exception {
		String[] sql = {
				"DELETE FROM videofiles WHERE survey_id = ? AND camera_id = ?",
				"DELETE FROM imagefiles WHERE survey_id = ? AND camera_id = ?",
				"DELETE FROM videocameras WHERE survey_id = ? AND camera_id = ?"
		};
		execUpdates(sql, String.valueOf(toUpper(surveyID)), String.valueOf(toUpper(camID)));
		// Returns true whether or not any row matched.
		return true;
	}
	public void renameCamera(String surveyID, String camID_old, String camID_new) throws Exception {
		// a null old camera ID is bound as SQL NULL
		String cameraID_Old = toUpper(camID_old);
		String[] sql = {
				"UPDATE videofiles   SET camera_id = ? WHERE survey_id = ? AND camera_id = ?", 
				"UPDATE imagefiles   SET camera_id = ? WHERE survey_id = ? AND camera_id = ?", 
				"UPDATE videocameras SET camera_id = ? WHERE survey_id = ? AND camera_id = ?", 
		};
		// Parameters follow the placeholders: the new camera ID for SET, then the survey and old
		// camera IDs for WHERE.
		execUpdates(sql, String.valueOf(toUpper(camID_new)), String.valueOf(toUpper(surveyID)), cameraID_Old);
	}
	// runs each statement separately with the same bound parameters
	private void execUpdates(String[] sql, String... params) throws Exception {
		for (String s: sql) {
			// Each statement gets its own connection and commits alone, so if one fails, the
			// statements before it stay applied.
			ConnectionStatementResult csr = create(s, false);
			try {
				for (int i = 0; i < params.length; i++) {
					// Every value is bound as text, and the same list fills each statement, so all
					// statements need the same placeholders in the same order.
					csr.stmt.setString(i + 1, params[i]);
				}
				csr.executeUpdate();
			} finally {
				csr.close(true);
			}
		}
	}
	public int clearAllSurveys() throws Exception {
		return clearTable("surveys");
	}
	/**
	 * tableName is concatenated into the SQL, and callers pass fixed table names. Returns the
	 * number of rows deleted.
	 */
	private int clearTable(String tableName) throws Exception {
		int result;
		String sql = "DELETE FROM " + tableName;
		
		// The nested finally blocks close the statement before the connection.
		Connection conn = this.getConnection();
		Statement stmt = conn.createStatement();
		try {
			try {
				result = stmt.executeUpdate(sql);
			} finally {
				stmt.close();
			}
		} finally {
			conn.close();
		}
		return result;
	}
	/**
	 * Holds one connection with its prepared statement and latest result set, so close can release
	 * all three together.
	 */
	static class ConnectionStatementResult {
		Connection conn;
		PreparedStatement stmt;
		ResultSet rs;
		private final boolean useTransaction;
		private ConnectionStatementResult(Connection c, boolean useTransaction, String sql) throws Exception {
			super();
			this.useTransaction = useTransaction;
			this.conn = c;
			try {
				// Auto-commit stays on unless a transaction is requested; every caller in this
				// class passes false.
				conn.setAutoCommit(!useTransaction);
				this.stmt = conn.prepareStatement(sql);
			} catch (Exception ex) {
				// If preparing fails, the connection is closed here before the rethrow, since no
				// object is returned that could close it.
				try { conn.close(); } catch (Exception ex2) {}
				throw ex;
			}
		}
		public int executeUpdate() throws SQLException {
			return stmt.executeUpdate();
		}
		public ResultSet executeQuery() throws SQLException {
			// Kept in rs so that close also closes the result set.
			this.rs = stmt.executeQuery();
			return this.rs;
		}
		public ResultSet executeQuery(Object... params) throws SQLException {
			bind(params);
			return executeQuery();
		}
		void bind(Object... params) throws SQLException {
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
		}
		/**
		 * commitOrRollback counts only with a transaction: true commits and false rolls back. Each
		 * close is tried even if an earlier one fails, and errors are dropped.
		 */
		public void close(boolean commitOrRollback) throws SQLException {
			try {
				if (this.useTransaction) {
					if (commitOrRollback) {
						conn.commit();
					} else {
						conn.rollback();
					}
				}
			} catch (Exception ex2) {}
			if (this.rs != null) try { this.rs.close(); } catch (Exception ex2) {}
			if (this.stmt != null) try { this.stmt.close(); } catch (Exception ex2) {}
			try { if (this.conn != null) this.conn.close(); } catch (Exception ex2) {}
		}
	}
	private ConnectionStatementResult create(String sql, boolean useTransaction) throws Exception {
		Connection conn = this.getConnection();
		return new ConnectionStatementResult(conn, useTransaction, sql);
	}


	/**
	 * Tables are made in reference order: surveys before videocameras, and videocameras before
	 * videofiles and imagefiles. A plain CREATE TABLE fails on a table that already exists.
	 */
	public void create() throws Exception {
		this.createAttributes();
		this.createUsers();
		this.createSurveys();
		this.createCameras();
		this.createVideoFiles();
		this.createImageFiles();
		this.createTimeFrames();
		this.createTimelapseVideos();
	}
	private void execsql(String... s) throws Exception {
		this.dataSource.sql(s);
	}

	/**
	 * attkey is the primary key, so each key holds at most one row.
	 */
	private void createAttributes() throws Exception {
		execsql(
				"CREATE TABLE attributes (",
				" attkey VARCHAR(128) NOT NULL,",
				" attvalue VARCHAR(255),",
				" valuetype VARCHAR(16) NOT NULL,",
				" update_time INTEGER NOT NULL,",
				" PRIMARY KEY (attkey)",
				")");
	}
	private void createUsers() throws Exception {
		execsql(
				"CREATE TABLE projectusers (",
				" userid INTEGER NOT NULL,",
				" PRIMARY KEY (userid)",
				")");
	}
	private void createClassSystems() throws Exception {
	}
	private void createSurveys() throws Exception {
		execsql("CREATE TABLE surveys (",
				" survey_id VARCHAR(32) NOT NULL,",
				" stationid VARCHAR(32) NOT NULL,",
				" regionname VARCHAR(64),",
				" pathid VARCHAR(64),",
				" urbanareaname VARCHAR(64),",
				" description VARCHAR(255),",
				" contract_taskid VARCHAR(32),",
				" contract_instructions VARCHAR(255),",
				" contract_due DATE,",
				" pricing_usd FLOAT,",
				" PRIMARY KEY (survey_id)",
				")");
	}
	private void createCameras() throws Exception {
		execsql("CREATE TABLE videocameras (",
				" survey_id VARCHAR(32) NOT NULL,",
				" camera_id VARCHAR(32) NOT NULL,",
				" latitude FLOAT,",
				" longitude FLOAT,",
				" facing FLOAT,",
				" PRIMARY KEY (survey_id, camera_id),",
				" FOREIGN KEY (survey_id) REFERENCES surveys(survey_id)",
				")");
	}
	/**
	 * file_id is neither a key nor NOT NULL; rows are keyed by survey, camera and file name, and
	 * registerVideoFile assigns file_id. Columns outside videoFields are never read or written by
	 * this class.
	 */
	private void createVideoFiles() throws Exception {
		execsql("CREATE TABLE videofiles (",
				" file_id INTEGER,", 
				" survey_id VARCHAR(32) NOT NULL,",
				" camera_id VARCHAR(32) NOT NULL,",
				" file_name VARCHAR(32) NOT NULL,",
				" file_path VARCHAR(255),",
				" file_length INTEGER,", 
				" file_label VARCHAR(255),", 
				" file_starttime INTEGER NOT NULL,",
				" duration_secs INTEGER NOT NULL,",
				" analystid INTEGER,",
				" edit_time INTEGER,",
				" costcents INTEGER,",
				" invoiceid VARCHAR(32),",
				" assigned_time INTEGER,",
				" donotassign TINYINT,",
				" completed_time INTEGER,",
				" vehicles INTEGER,",
				" timetaken_secs INTEGER,",
				" tfr_analystid INTEGER,",
				" tfr_cnxid VARCHAR(16),",
				" tfr_status VARCHAR(16),",
				" tfr_pctcomplete TINYINT,",
				" tfr_info VARCHAR(255),",
				" PRIMARY KEY (survey_id, camera_id, file_name),",
				" FOREIGN KEY (survey_id, camera_id) REFERENCES videocameras(survey_id, camera_id)",
				")");
	}
	/**
	 * Rows are found by file_id, but the primary key is survey, camera and file name.
	 */
	private void createImageFiles() throws Exception {
		execsql("CREATE TABLE imagefiles (",
				" file_id INTEGER NOT NULL,", 
				" survey_id VARCHAR(32) NOT NULL,",
				" camera_id VARCHAR(32) NOT NULL,",
				" file_name VARCHAR(32) NOT NULL,",
				" file_path VARCHAR(255),",
				" file_length INTEGER,", 
				" file_label VARCHAR(255),", 
				" file_starttime INTEGER,", 
				" file_data BLOB,", 
				" PRIMARY KEY (survey_id, camera_id, file_name),",
				" FOREIGN KEY (survey_id, camera_id) REFERENCES videocameras(survey_id, camera_id)",
				")");
	}
	private void createTimeFrames() throws Exception {
		execsql("CREATE TABLE timeframes (",
				" tf_id INTEGER NOT NULL,",
				" tf_starttime INTEGER NOT NULL,", 
				" tf_endtime INTEGER NOT NULL,", 
				" tf_label VARCHAR(255),", 
				" PRIMARY KEY (tf_id)",
				")");
	}
	/**
	 * Only this table lacks a file_id column, which is why timelapseFields omits it.
	 */
	private void createTimelapseVideos() throws Exception {
		execsql("CREATE TABLE timelapsevideos (",
				" survey_id VARCHAR(32) NOT NULL,",
				" camera_id VARCHAR(32) NOT NULL,",
				" file_name VARCHAR(32) NOT NULL,",
				" file_path VARCHAR(255),",
				" file_length INTEGER,",
				" file_starttime INTEGER,",
				" duration_secs INTEGER,",
				" PRIMARY KEY (survey_id, camera_id)",
				")");
	}

}
