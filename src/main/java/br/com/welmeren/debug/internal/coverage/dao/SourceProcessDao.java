/*
 * Stores CoverageSourceProcess beans, each tied to a session and a resource by id, in the
 * "SourceProcess" table through the SimpleAbstractDao hooks. Lookups and deletes build condition
 * strings from the ColumnName names and pass them to the inherited select, delete and
 * selectIdCount. getSessionIdCondition builds the session-id condition once, and both selection
 * and deletion reuse it. deleteAll removes rows one at a time through the shared
 * CoverageDBManagerSQLITE and commits once at the end; that manager also supplies the connection.
 */
package br.com.welmeren.debug.internal.coverage.dao;

import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.FieldModel;
import br.com.welmeren.db.model.SimpleAbstractDao;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.internal.coverage.CoverageDBManagerSQLITE;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SourceProcessDao extends SimpleAbstractDao<CoverageSourceProcess> {

	/**
	 * Supplies the connection handler and the deleteWithoutCommit call that deleteAll relies on.
	 */
	private CoverageDBManagerSQLITE coverageDBManager;

	/**
	 * Keeps the column names in one place for the schema, the value map and the query conditions.
	 */
	private enum ColumnName {
		CYCLOMATIC("cyclomatic"), NAME("name"), RESOURCE_ID("resourceId"), SESSION_ID("sessionId"), COVERAGE_PERCENT("coveragePercent"), NON_STEPPABLE_LINE_COUNT(
				"nonSteppableLineCount");

		private String name;

		ColumnName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return getName();
		}
	};

	public SourceProcessDao(CoverageDBManagerSQLITE coverageDBManager) {
		this.coverageDBManager = coverageDBManager;
	}

	public String getTableName() {
		return "SourceProcess";
	}

	/**
	 * The key "id" is declared apart from the enum, followed by the session and resource ids that
	 * tie a row to a session and a resource.
	 */
	public List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.SESSION_ID.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.RESOURCE_ID.getName(), false, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.CYCLOMATIC.getName(), false, true));
		fieldList.add(getFieldFactory().createDoubleField(ColumnName.COVERAGE_PERCENT.getName(), false, true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.NON_STEPPABLE_LINE_COUNT.getName(), false, true));
		return fieldList;
	}

	@Override
	protected int getPrimaryKeyValue(CoverageSourceProcess model) {
		return model.getId();
	}

	@Override
	protected Map<String, String> getAllFieldsValues(CoverageSourceProcess process) {
		Map<String, String> valuesList = new HashMap<String, String>();
		valuesList.put(ColumnName.SESSION_ID.getName(), String.valueOf(process.getSessionId()));
		valuesList.put(ColumnName.RESOURCE_ID.getName(), String.valueOf(process.getResourceId()));
		// String.valueOf turns a null name into the text "null" instead of leaving the map entry
		// null.
		valuesList.put(ColumnName.NAME.getName(), String.valueOf(process.getName()));
		valuesList.put(ColumnName.CYCLOMATIC.getName(), String.valueOf(process.getCyclomatic()));
		valuesList.put(ColumnName.COVERAGE_PERCENT.getName(), String.valueOf(process.getCoveragePercent()));
		valuesList.put(ColumnName.NON_STEPPABLE_LINE_COUNT.getName(), String.valueOf(process.getNonSteppableLineCount()));
		return valuesList;
	}

	/**
	 * Select source code process which contains the specified name.
	 * 
	 * @param name
	 *            Process name.
	 * @return Selected process.
	 * @throws ClassNotFoundException
	 */
	public List<CoverageSourceProcess> selectByName(String name) throws ClassNotFoundException {
		// The name is compared with =, and single quotes are doubled as in ResourceDao, so a'b
		// becomes name='a''b'.
		StringBuilder builder = new StringBuilder(ColumnName.NAME.getName());
		builder.append("='");
		builder.append(name == null ? null : name.replace("'", "''"));
		builder.append("'");
		return select(builder.toString(), CoverageSourceProcess.class);
	}

	public IConnectionHandler getConnectionHandler() {
		return coverageDBManager.getConnectionHandler();
	}

	/**
	 * Select source process according to the session and resource id's.
	 * 
	 * @param sessionId
	 *            The session id.
	 * @param resourceId
	 *            The source process resource id.
	 * @return The first occurence, otherwise returns null.
	 * @throws ClassNotFoundException
	 *             Class not found exception.
	 */
	public CoverageSourceProcess selectBySessionAndResource(int sessionId, int resourceId) throws ClassNotFoundException {
		// Numeric ids go in unquoted; session 3 and resource 7 give sessionId=3 AND resourceId=7.
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		builder.append(" AND ");
		builder.append(ColumnName.RESOURCE_ID.getName());
		builder.append("=");
		builder.append(resourceId);
		List<CoverageSourceProcess> select = select(builder.toString(), CoverageSourceProcess.class);
		CoverageSourceProcess sourceProcess = null;
		// Only the first row is returned when several match; an empty or null result list gives
		// null.
		if (select != null && select.size() > 0) {
			sourceProcess = select.get(0);
		}
		return sourceProcess;
	}

	public List<CoverageSourceProcess> selectBySessionId(int sessionId) throws ClassNotFoundException {
		String condition = getSessionIdCondition(sessionId);
		return select(condition, CoverageSourceProcess.class);
	}

	/**
	 * Uses the same condition text as selectBySessionId, so it removes the rows that method would
	 * return.
	 */
	public int deleteAllFromSession(int sessionId) throws IOException {
		String condition = getSessionIdCondition(sessionId);
		return delete(condition);
	}

	/**
	 * For session 5 this yields sessionId=5.
	 */
	private String getSessionIdCondition(int sessionId) {
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		return builder.toString();
	}

	/**
	 * Delete all source processes.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void deleteAll() throws IOException, ClassNotFoundException, SQLException {
		// Each row is deleted through the manager without a commit, and the single commit after
		// the loop covers all of them; with no rows, only the commit runs.
		List<CoverageSourceProcess> selectAll = selectAll(CoverageSourceProcess.class);
		for (CoverageSourceProcess coverageSourceProcess : selectAll) {
			coverageDBManager.deleteWithoutCommit(coverageSourceProcess);
		}
		commit();
	}

	/**
	 * Select the count of sources(records) from the session.
	 * 
	 * @param sessionId
	 *            The session id.
	 * @return Total of count from the session.
	 * @throws IOException
	 */
	public int selectCountFromSession(int sessionId) throws IOException {
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		// The -1 starting value is replaced only by a successful selectIdCount. A SQLException is
		// rethrown wrapped in an IOException, so the failure path never returns -1.
		int sessionCount = -1;
		try {
			sessionCount = selectIdCount(builder.toString());
		} catch (SQLException e) {
			throw new IOException(e);
		}
		return sessionCount;
	}

}
