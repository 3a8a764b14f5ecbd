/*
 * Stores CoverageResource beans in the "Resource" table by filling in the hooks of
 * SimpleAbstractDao. createTableFields defines the columns, getAllFieldsValues turns a bean into a
 * map from column name to text, and getPrimaryKeyValue supplies its id. The lookup methods build
 * condition strings from the shared ColumnName names and hand them to the inherited select, with
 * CoverageResource.class as the result type. Text values pass through escapeSqlValue first, and
 * the connection comes from the CoverageDBManagerSQLITE given to the constructor.
 */
package br.com.welmeren.debug.internal.coverage.dao;

import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.FieldModel;
import br.com.welmeren.db.model.SimpleAbstractDao;
import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.internal.coverage.CoverageDBManagerSQLITE;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceDao extends SimpleAbstractDao<CoverageResource> {

	/**
	 * Supplies the connection handler; it is set once by the constructor and never replaced in
	 * this class.
	 */
	private CoverageDBManagerSQLITE coverageDBManager;

	/**
	 * Single source of the column names, so the schema, the value map and the query conditions all
	 * use the same strings. toString returns the same name, so a constant can be appended
	 * directly.
	 */
	private enum ColumnName {
		FULL_NAME("fullName"), FILE_EXTENSION("fileExtension"), RESOURCE_NAME("resourceName"), COMPILED_AT("compiledAt"), HASH_CODE("hashCode"), TOTAL_LINE_COUNT("totalLineCount"), VALID_COVERAGE_LINE_COUNT(
				"validCoverageLineCount"), PROCESS_COUNT("processCount"), CYCLOMATIC("cyclomatic");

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

	public ResourceDao(CoverageDBManagerSQLITE coverageDBManager) {
		this.coverageDBManager = coverageDBManager;
	}

	public final String getTableName() {
		return "Resource";
	}

	/**
	 * The key column "id" comes first and is declared apart from the enum; nine enum-named columns
	 * follow it.
	 */
	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();

		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.FULL_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.FILE_EXTENSION.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.RESOURCE_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.COMPILED_AT.getName(), true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.HASH_CODE.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.TOTAL_LINE_COUNT.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.VALID_COVERAGE_LINE_COUNT.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.PROCESS_COUNT.getName(), false, true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.CYCLOMATIC.getName(), false, true));

		return fieldList;
	}

	/**
	 * Puts every enum column except the key into the map. Numbers are turned to text with
	 * String.valueOf, so a total line count of 120 is stored as "120".
	 */
	@Override
	protected final Map<String, String> getAllFieldsValues(CoverageResource resource) {
		Map<String, String> valuesList = new HashMap<String, String>();
		valuesList.put(ColumnName.FULL_NAME.getName(), resource.getFullName());
		valuesList.put(ColumnName.FILE_EXTENSION.getName(), resource.getFileExtension());
		valuesList.put(ColumnName.RESOURCE_NAME.getName(), resource.getResourceName());
		// A missing compile date is written as the text "null" rather than as a formatted date.
		Date compiledAt = resource.getCompiledAt();
		if (compiledAt != null) {
			valuesList.put(ColumnName.COMPILED_AT.getName(), DebugUtil.getFormatedDate(compiledAt));
		} else {
			valuesList.put(ColumnName.COMPILED_AT.getName(), "null");
		}
		valuesList.put(ColumnName.HASH_CODE.getName(), resource.getHashCode());
		valuesList.put(ColumnName.TOTAL_LINE_COUNT.getName(), String.valueOf(resource.getTotalLineCount()));
		valuesList.put(ColumnName.VALID_COVERAGE_LINE_COUNT.getName(), String.valueOf(resource.getValidCoverageLineCount()));
		valuesList.put(ColumnName.PROCESS_COUNT.getName(), String.valueOf(resource.getProcessCount()));
		valuesList.put(ColumnName.CYCLOMATIC.getName(), String.valueOf(resource.getCyclomatic()));
		return valuesList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageResource model) {
		return model.getId();
	}

	/**
	 * Select resources according to its full name.
	 * 
	 * @param resourceFullName
	 *            The resource full name.
	 * @return List of resources.
	 * @throws ClassNotFoundException
	 */
	public final List<CoverageResource> selectByFullName(String resourceFullName) throws ClassNotFoundException {
		// Builds a condition such as fullName='a/b.txt', the same text selectByName builds, so
		// both methods return the same rows for the same argument.
		StringBuilder builder = new StringBuilder(ColumnName.FULL_NAME.getName());
		builder.append("='");
		// A null argument escapes to null, which StringBuilder appends as the four letters null,
		// giving fullName='null'.
		builder.append(escapeSqlValue(resourceFullName));
		builder.append("'");
		return select(builder.toString(), CoverageResource.class);
	}

	/**
	 * Select resources according to its path and hash code.
	 * 
	 * @param resourcePath
	 *            The resource path.
	 * @param hashCode
	 *            The resource hash code.
	 * @return List of resources.
	 * @throws ClassNotFoundException
	 *             Class not found exception.
	 */
	public final List<CoverageResource> selectByNameAndHash(String resourcePath, String hashCode) throws ClassNotFoundException {
		// Both parts must match; for path x and hash h1 the text is fullName='x' AND
		// hashCode='h1'.
		StringBuilder builder = new StringBuilder(ColumnName.FULL_NAME.getName());
		builder.append("='");
		builder.append(escapeSqlValue(resourcePath));
		builder.append("' AND ");
		builder.append(ColumnName.HASH_CODE.getName());
		builder.append("='");
		builder.append(escapeSqlValue(hashCode));
		builder.append("'");
		return select(builder.toString(), CoverageResource.class);
	}

	/**
	 * Select resources according to its path.
	 * 
	 * @param resourcePath
	 *            The resource path.
	 * @return List of resources.
	 * @throws ClassNotFoundException
	 *             Class not found exception.
	 */
	public final List<CoverageResource> selectByName(String resourcePath) throws ClassNotFoundException {
		StringBuilder builder = new StringBuilder(ColumnName.FULL_NAME.getName());
		builder.append("='");
		builder.append(escapeSqlValue(resourcePath));
		builder.append("'");
		return select(builder.toString(), CoverageResource.class);
	}

	/**
	 * Delegates to the manager on each call, so the DAO uses whatever handler the manager
	 * currently holds.
	 */
	public final IConnectionHandler getConnectionHandler() {
		return coverageDBManager.getConnectionHandler();
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSqlValue(String value) {
		// For O'Brien this returns O''Brien, which SQL reads back as a single quote inside the
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

}
