/*
 * Stores CoverageSession beans in the "Session" table through the SimpleAbstractDao hooks.
 * createTableFields defines the key and nine columns, getAllFieldsValues turns a session into
 * column-name and text pairs, and getPrimaryKeyValue returns its id. deleteAll empties its own
 * table, then fetches the source-process, resource and trace DAOs from the shared
 * CoverageDBManagerSQLITE and empties their tables too.
 */
package br.com.welmeren.debug.internal.coverage.dao;

import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.FieldModel;
import br.com.welmeren.db.model.SimpleAbstractDao;
import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.internal.coverage.CoverageDBManagerSQLITE;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionDao extends SimpleAbstractDao<CoverageSession> {

	/**
	 * Source of the connection handler and of the sibling DAOs used by deleteAll.
	 */
	private CoverageDBManagerSQLITE coverageDBManager;

	/**
	 * Keeps the column names in one place, shared by the schema and the value map.
	 */
	private enum ColumnName {
		START_DATE("startDate"), END_DATE("endDate"), EXECUTION_PARAMS("executionParams"), MERGED("merged"), SERVER_NAME("serverName"), SERVER_ADDRESS(
				"serverAddress"), SERVER_PORT("serverPort"), ENVIRONMENT_NAME(
				"environmentName"), AVERAGE_COVERAGE("averageCoverage");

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

	public SessionDao(CoverageDBManagerSQLITE coverageDBManager) {
		this.coverageDBManager = coverageDBManager;
	}

	public final String getTableName() {
		return "Session";
	}

	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();

		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.START_DATE.getName(), false));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.END_DATE.getName(), true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.EXECUTION_PARAMS.getName(), -1, true));
		fieldList.add(getFieldFactory().createBooleanField(ColumnName.MERGED.getName(), false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.SERVER_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.SERVER_ADDRESS.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.SERVER_PORT.getName(), false, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.ENVIRONMENT_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createDoubleField(ColumnName.AVERAGE_COVERAGE.getName(), false, true));

		return fieldList;
	}

	@Override
	public final Map<String, String> getAllFieldsValues(CoverageSession session) {
		Map<String, String> valuesList = new HashMap<String, String>();
		valuesList.put(ColumnName.START_DATE.getName(), DebugUtil.getFormatedDate(session.getStartDate()));
		// A session with no end date yet is written with the text "null" in place of a formatted
		// date.
		Date endDate = session.getEndDate();
		if (endDate != null) {
			valuesList.put(ColumnName.END_DATE.getName(), DebugUtil.getFormatedDate(endDate));
		} else {
			valuesList.put(ColumnName.END_DATE.getName(), "null");
		}
		valuesList.put(ColumnName.EXECUTION_PARAMS.getName(), session.getExecutionParams());
		// The flag is stored as "1" when merged and "0" otherwise, to match the boolean column
		// declared in createTableFields.
		valuesList.put(ColumnName.MERGED.getName(), String.valueOf(session.isMerged() ? 1 : 0));
		valuesList.put(ColumnName.SERVER_NAME.getName(), session.getServerName());
		valuesList.put(ColumnName.SERVER_ADDRESS.getName(), session.getServerAddress());
		// The port and the average coverage are turned to text with String.valueOf, so port 8080
		// becomes "8080" and a coverage of 0.75 becomes "0.75".
		valuesList.put(ColumnName.SERVER_PORT.getName(), String.valueOf(session.getServerPort()));
		valuesList.put(ColumnName.ENVIRONMENT_NAME.getName(), session.getEnvironmentName());
		valuesList.put(ColumnName.AVERAGE_COVERAGE.getName(), String.valueOf(session.getAverageCoverage()));
		return valuesList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageSession model) {
		return model.getId();
	}

	/**
	 * Looks the handler up on the manager on each call rather than keeping its own.
	 */
	public final IConnectionHandler getConnectionHandler() {
		return coverageDBManager.getConnectionHandler();
	}

	/**
	 * Clears this DAO's Session table first, then the source-process, resource and trace tables,
	 * in that order.
	 */
	public final void deleteAll() throws IOException {
		// Either checked failure from clearAllData is rethrown as an IOException that wraps it, so
		// callers handle one exception type.
		try {
			clearAllData();
			SourceProcessDao sourceProcessDao = coverageDBManager.getSourceProcessDao();
			sourceProcessDao.clearAllData();
			ResourceDao resourceDao = coverageDBManager.getResourceDao();
			resourceDao.clearAllData();
			TraceDao traceDao = coverageDBManager.getTraceDao();
			traceDao.clearAllData();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

}
