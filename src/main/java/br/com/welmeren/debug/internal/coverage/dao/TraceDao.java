package br.com.welmeren.debug.internal.coverage.dao;

import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.FieldModel;
import br.com.welmeren.db.model.SimpleAbstractDao;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;
import br.com.welmeren.debug.internal.coverage.CoverageDBManagerSQLITE;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for the "Trace" table: one row per source line reached in a source process, with a
 * complete flag.
 */
public class TraceDao extends SimpleAbstractDao<CoverageTrace> {

	private CoverageDBManagerSQLITE coverageDBManager;

	private enum ColumnName {
		COMPLETE("complete"), LINE("line"), SOURCEPROCESS_ID("sourceProcessId");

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

	public TraceDao(CoverageDBManagerSQLITE coverageDBManager) {
		this.coverageDBManager = coverageDBManager;
	}

	public final String getTableName() {
		return "Trace";
	}

	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();

		// sourceProcessId and line have no uniqueness rule, so the same line can be stored more
		// than once for a process.
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.SOURCEPROCESS_ID.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.LINE.getName(), false, false));
		fieldList.add(getFieldFactory().createBooleanField(ColumnName.COMPLETE.getName(), false));

		return fieldList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageTrace model) {
		return model.getId();
	}

	@Override
	protected final Map<String, String> getAllFieldsValues(CoverageTrace trace) {
		Map<String, String> valuesList = new HashMap<String, String>();
		valuesList.put(ColumnName.SOURCEPROCESS_ID.getName(), String.valueOf(trace.getSourceProcessId()));
		valuesList.put(ColumnName.LINE.getName(), String.valueOf(trace.getLine()));
		// The complete flag is stored as 1 or 0.
		valuesList.put(ColumnName.COMPLETE.getName(), String.valueOf(trace.isComplete() ? 1 : 0));
		return valuesList;
	}

	/**
	 * Select coverage trace object by source process id and line number.
	 * 
	 * @param sourceProcessId
	 *            The source process id.
	 * @param sourceLine
	 *            The related source code line.
	 * @return List of trace objects.
	 * @throws ClassNotFoundException
	 */
	public final List<CoverageTrace> selectBySourceProcessAndLine(int sourceProcessId, int sourceLine) throws ClassNotFoundException {
		StringBuilder builder = new StringBuilder(ColumnName.SOURCEPROCESS_ID.getName());
		builder.append("=");
		builder.append(sourceProcessId);
		builder.append(" AND ");
		// The enum constant is appended directly, which works because its toString returns the
		// column name "line".
		builder.append(ColumnName.LINE);
		builder.append("=");
		builder.append(sourceLine);
		return select(builder.toString(), CoverageTrace.class);
	}

	public final IConnectionHandler getConnectionHandler() {
		return coverageDBManager.getConnectionHandler();
	}

	/**
	 * Select all traces from the source process id.
	 * 
	 * @param sourceProcessId
	 *            Source process id.
	 * @return The list of traces.
	 * @throws ClassNotFoundException
	 *             Class not found error.
	 */
	public final List<CoverageTrace> selectAllFromSourceProcess(int sourceProcessId) throws ClassNotFoundException {
		// The ORDER BY clause is appended to the WHERE condition, so traces come back sorted by
		// line number.
		StringBuilder condition = new StringBuilder(getSourceProcessIdCondition(sourceProcessId));
		condition.append(getOrderBy(ColumnName.LINE.getName()));
		return select(condition.toString(), CoverageTrace.class);
	}

	/**
	 * Delete all traces from the source process
	 * 
	 * @param sourceProcessId
	 *            Source process id.
	 * @return Result number.
	 * @throws IOException
	 *             Exception error.
	 */
	public final int deleteAllFromSourceProcess(int sourceProcessId) throws IOException {
		String condition = getSourceProcessIdCondition(sourceProcessId);
		return delete(condition);
	}

	/**
	 * Builds a condition such as sourceProcessId=7; the id is an int and needs no quoting.
	 */
	private String getSourceProcessIdCondition(int sourceProcessId) {
		StringBuilder builder = new StringBuilder(ColumnName.SOURCEPROCESS_ID.getName());
		builder.append("=");
		builder.append(sourceProcessId);
		return builder.toString();
	}

	/**
	 * Select the total number of traces related to the source code process.
	 * 
	 * @param sourceProcessId
	 *            The source code process id.
	 * @return Number of traces.
	 * @throws IOException
	 *             Exception error.
	 */
	public final int selectTraceCount(int sourceProcessId) throws IOException {
		StringBuilder sql = new StringBuilder();
		sql.append(ColumnName.SOURCEPROCESS_ID.getName());
		sql.append("=");
		sql.append(sourceProcessId);
		// The count starts at 0, unlike SourceProcessDao, which starts at -1; the starting value
		// is only kept if an exception interrupts the query.
		int count = 0;
		try {
			count = selectIdCount(sql.toString());
		} catch (SQLException e) {
			throw new IOException(e);
		}
		return count;
	}

}
