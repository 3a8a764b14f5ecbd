/*
 * Maps objects of type T to rows of one database table by building SQL text from a
 * subclass-supplied list of column descriptions. The constructor builds the column list once and
 * turns it into cached CREATE, SELECT, INSERT, UPDATE and DELETE strings. Insert and update
 * strings hold "%s[column]" placeholders that replaceSqlKeysWithValues fills from the subclass's
 * column-to-value map. Selects go the other way: each result row becomes a new T whose public
 * setters are matched by name to the columns and called through reflection. All statements run on
 * the connection from getConnectionHandler, and only some operations commit.
 */
package br.com.welmeren.db.model;

import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.FieldModel.FieldType;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SimpleAbstractDao<T> {
	
	/**
	 * Key that update forces into the value map, so an UPDATE whose WHERE placeholder is "%s[id]"
	 * gets the given key.
	 */
	protected final String CLMN_ID = "id";
	/**
	 * Literal text that a DATE_AS_STRING column may hold in place of a real date; such values are
	 * skipped and the setter is not called.
	 */
	protected final String NULL = "null";

	/**
	 * SQL templates built once in the constructor from fieldList; callers append WHERE clauses or
	 * substitute placeholders, and never rebuild them.
	 */
	private String sqlCreateTable;
	private String sqlInsert;
	private String sqlDelete;
	private String sqlUpdate;
	private String sqlBasicSelect;
	/**
	 * Column descriptions in the order used by every generated column list; comma placement
	 * depends on a field's index in this list.
	 */
	private List<FieldModel> fieldList;
	private FieldFactory fieldFactory;

	/**
	 * Passed to DBUtil.log with each generated INSERT and UPDATE statement.
	 */
	private boolean isVerbose = false;
	
	/**
	 * fieldList must be filled before the create*Sql calls, because each of them reads it;
	 * createTableFields and getTableName are therefore called during construction.
	 */
	public SimpleAbstractDao() {
		fieldFactory = new FieldFactory();
		fieldList = createTableFields();
		sqlCreateTable = createCreateTableSql();
		sqlInsert = createInsertSql();
		sqlDelete = createDeleteSql();
		sqlUpdate = createUpdateSql();
		sqlBasicSelect = createBasicSelectSql();
	}

	/**
	 * Produces "SELECT a,b,c FROM table" with no WHERE, so callers always append " WHERE ..."
	 * themselves.
	 */
	private String createBasicSelectSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		for(int index=0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			appendName(sql, index, field);
		}
		sql.append(" FROM ");
		sql.append(getTableName());
		return sql.toString();
	}

	/**
	 * Adds a comma unless the field is last in fieldList; for three fields, indexes 0 and 1 get
	 * commas and index 2 does not.
	 */
	private void appendName(StringBuffer buffer, int index, FieldModel field) {
		buffer.append(field.getName());
		if(index < fieldList.size()-1) {
			buffer.append(",");
		}
	}

	/**
	 * Each column renders as "[name] TYPE [PRIMARY KEY] ..."; auto-increment columns get the
	 * AUTOINCREMENT keyword and no size or nullability clause.
	 */
	private String createCreateTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS [");
		sql.append(getTableName());
		sql.append("] ( ");
		List<FieldModel> fields = getTableFields();
		for(FieldModel field : fields) {
			sql.append("[");
			sql.append(field.getName());
			sql.append("] ");
			sql.append(field.getType().toString());
			sql.append(" ");
			if(field.isPrimaryKey()) {
				sql.append("PRIMARY KEY ");
			}
			if(field.isAutoIncrement()) {
				sql.append(FieldType.AUTOINCREMENT);
				sql.append(" ");
			}
			else {
				// A typeCount of -1 means no size; 20 yields "(20) ".
				if(field.getTypeCount() > -1) {
					sql.append("(");
					sql.append(field.getTypeCount());
					sql.append(") ");
				}
				if(!field.isCanBeNull()) {
					sql.append("NOT ");
				}
				sql.append("NULL ");
			}			
			sql.append(",");
		}
		// Removes the comma left after the last column before the closing parenthesis.
		sql.deleteCharAt(sql.length()-1);
		sql.append(")");
		return sql.toString();
	}
	
	/**
	 * A column is left out only when it is both primary key and auto-increment, so the database
	 * generates its value.
	 */
	private String createInsertSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ");
		sql.append(getTableName());
		sql.append(" (");
		
		for(int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			if(!field.isPrimaryKey() || !field.isAutoIncrement()){
				appendName(sql, index, field);
			}
		}
		sql.append(") ");
		sql.append("VALUES (");
		for(int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			if(!field.isPrimaryKey() || !field.isAutoIncrement()){
				addValueKey(sql, field, index < fieldList.size() -1 );
			}
		}
		sql.append(")");
		return sql.toString();
	}

	/**
	 * Writes a placeholder, quoted for string types: a TEXT column "name" gives '%s[name]' and an
	 * INTEGER column "age" gives %s[age].
	 */
	private void addValueKey(StringBuffer sql, FieldModel field, boolean endWithComma) {
		if(isStringType(field)) {
			sql.append("'%s[");
			sql.append(field.getName());
			sql.append("]'");
		}
		else {
			sql.append("%s[");
			sql.append(field.getName());
			sql.append("]");
		}
		
		if(endWithComma) {
			sql.append(", ");
		}
	}

	/**
	 * The leading space lets the result be appended directly after a condition.
	 */
	protected String getOrderBy(String columnName) {
		return new StringBuilder(" ORDER BY ").append(columnName).toString();
	}

	/**
	 * These three types are written inside single quotes, and their values get apostrophes doubled
	 * during substitution.
	 */
	private boolean isStringType(FieldModel field) {
		if(field.getType().equals(FieldType.TEXT) || 
		   field.getType().equals(FieldType.CHAR) || 
		   field.getType().equals(FieldType.DATE_AS_STRING)) 
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * With columns id (primary key, auto-increment) and name (TEXT) this builds "UPDATE t SET name
	 * = '%s[name]' WHERE id = %s[id]".
	 */
	private String createUpdateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ");
		sql.append(getTableName());
		sql.append(" SET ");
		
		FieldModel primaryKeyModel = null;
		for(int i = 0; i < fieldList.size(); i ++) {
			FieldModel field = fieldList.get(i);
			// The field list must contain a primary key, otherwise primaryKeyModel stays null and
			// the WHERE step throws NullPointerException; with several, the last one is used.
			if(field.isPrimaryKey()) {
				primaryKeyModel = field;
				if(field.isAutoIncrement()) {
					continue;
				}
			}

			sql.append(field.getName());
			sql.append(" = ");
			addValueKey(sql, field, i < fieldList.size()-1);
		}
		
		sql.append(" WHERE ");
		sql.append(primaryKeyModel.getName());
		sql.append(" = ");
		addValueKey(sql, primaryKeyModel, false);

		return sql.toString();
	}

	/**
	 * Holds only "DELETE FROM table"; delete, deleteAll and deleteById add their own WHERE clause.
	 */
	private String createDeleteSql() {
		StringBuilder sql = new StringBuilder("DELETE FROM ");
		sql.append(getTableName());
		return sql.toString();
	}
	
	/**
	 * Returns the name of the first primary-key column found; if there is none, the initial empty
	 * name is returned.
	 */
	private Object getPrimaryKeyFieldName() {
		String keyName = "";
		for(FieldModel field : fieldList) {
			if(field.isPrimaryKey()) {
				keyName = field.getName();
				break;
			}
		}
		return keyName;
	}
	
	/**
	 * Called from the constructor; its order fixes the column order of every generated statement.
	 */
	public abstract List<FieldModel> createTableFields();

	public abstract String getTableName();
	
	public abstract IConnectionHandler getConnectionHandler();
	
	protected abstract int getPrimaryKeyValue(T object);
	
	/**
	 * Keys must equal the column names inside the placeholders; values are inserted as raw SQL
	 * text.
	 */
	protected abstract Map<String, String> getAllFieldsValues(T object);

	public final List<FieldModel> getTableFields() {
		return fieldList;
	}
	
	public FieldFactory getFieldFactory() {
		return fieldFactory;
	}
	
	/**
	 * Runs the cached CREATE TABLE IF NOT EXISTS statement and commits; SQL errors are printed,
	 * not thrown.
	 */
	public final void createTable() {

		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			Statement stat = connectionHandler.getConnection().createStatement();
			stat.executeUpdate(sqlCreateTable);
			connectionHandler.getConnection().commit();
			stat.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Se o PrimaryKey não for encontrado, retornará: null
	 * @param primaryKeyValue
	 * @param modelClass
	 * @return
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public final T selectPrimaryKey(int primaryKeyValue, @SuppressWarnings("rawtypes") Class modelClass) throws ClassNotFoundException {
		StringBuffer sql = new StringBuffer(sqlBasicSelect);
		sql.append(" WHERE ");
		sql.append(getPrimaryKeyFieldName());
		sql.append(" == ");
		sql.append(primaryKeyValue);
		sql.append(";");
		T model = null;

		try {
			List<T> result = doSelect(sql.toString(), modelClass);
			if (result != null && result.size() > 0) {
				model = result.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Faz um select count(id) do objeto
	 * @param sqlCondition
	 * @return
	 * @throws SQLException 
	 */
	public int selectIdCount(String sqlCondition) throws SQLException {
		StringBuilder sql = new StringBuilder("SELECT COUNT(id) FROM ");
		sql.append(getTableName());
		if(sqlCondition != null && !sqlCondition.isEmpty()) {
			sql.append(" WHERE ");
			sql.append(sqlCondition);
		}
		
		ResultSet rs = null;
		Statement stat = null;
		int count = 0;
		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			stat = connectionHandler.getConnection().createStatement();
			rs = stat.executeQuery(sql.toString());
			// COUNT returns one row; if none came back, 0 is returned.
			while(rs.next()) {
				count = rs.getInt(1);
			}
		}
		finally {
			if(rs != null) {
				rs.close();
			}
			if(stat != null) {
				stat.close();
			}
		}
		
		return count;
	}
	
	/**
	 * "1==1" is always true, so select receives every row.
	 */
	public final List<T> selectAll(Class<T> modelClass) throws ClassNotFoundException {
		return select("1==1", modelClass);
	}
	
	/**
	 * Returns null when the query raises SQLException, but an empty list when it simply finds no
	 * rows.
	 */
	public final List<T> select(String sqlCondition, Class<T> modelClass) throws ClassNotFoundException {
		StringBuffer sql = new StringBuffer(sqlBasicSelect);
		sql.append(" WHERE ");
		sql.append(sqlCondition);
		
		List<T> result = null;

		try {
			result = doSelect(sql.toString(), modelClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each row creates a new T through its public no-argument constructor; if instantiation fails,
	 * the error is printed and the rows read so far are returned.
	 */
	protected final List<T> doSelect(String sql, Class<T> modelClass) throws SQLException, ClassNotFoundException {
		List<T> beanList = new ArrayList<T>();
		ResultSet rs = null;
		Statement stat = null;

		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			stat = connectionHandler.createStatement();
			rs = stat.executeQuery(sql);
			while (rs.next()) {
				T model = modelClass.newInstance();
				addValuesToSetter(rs, model);
				beanList.add(model);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stat != null) {
				stat.close();
			}
		}
		return beanList;
	}

	/**
	 * Any public method whose name starts with "set" is considered; removing the first "set" turns
	 * setUserName into "UserName", which findField matches case-insensitively to a column such as
	 * "username". Setters with no matching column are ignored.
	 */
	private void addValuesToSetter(ResultSet rs, T modelInstance) throws InstantiationException, IllegalAccessException {
		@SuppressWarnings("unchecked")
		Class<? extends Object> modelClass = (Class<? extends Object>) modelInstance.getClass(); // classe do pojo (ex: User)
		Method[] methods = modelClass.getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("set")) {
				String fieldName = methodName.replaceFirst("set", "");
				FieldModel field = findField(fieldName);
				if(field != null) {
					try {
						ivokeSetter(modelInstance, method, field, rs);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The column type picks the ResultSet getter, so the setter must accept that Java type: FLOAT
	 * passes a double, REAL a float, and NUMERIC an int. Other types leave the setter uncalled,
	 * and invocation errors are printed.
	 */
	private void ivokeSetter(Object modelInstance, Method method, FieldModel field, ResultSet rs) throws SQLException {
		try {
			switch (field.getType()) {
				case BOOLEAN: {
					method.invoke(modelInstance, rs.getBoolean(field.getName()));
					break;
				}
				case CHAR: {
					method.invoke(modelInstance, rs.getString(field.getName()));
					break;
				}
				case DATE_AS_STRING: {
					String dateAsString = rs.getString(field.getName());
					// Null, empty or "null" dates leave the property untouched; other text must
					// match getDefaultDateFormat, or the parse error is printed and the setter is
					// not called.
					if(dateAsString != null && !dateAsString.isEmpty() && !dateAsString.equals(NULL)) {
						try {
							SimpleDateFormat defaultDateFormat = new SimpleDateFormat(getDefaultDateFormat());
							method.invoke(modelInstance, defaultDateFormat.parse(dateAsString));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					break;
				}
				case FLOAT: {
					method.invoke(modelInstance, rs.getDouble(field.getName()));
					break;
				}
				case INTEGER: {
					method.invoke(modelInstance, rs.getInt(field.getName()));
					break;
				}
				case TEXT: {
					method.invoke(modelInstance, rs.getString(field.getName()));
					break;
				}
				case REAL: {
					method.invoke(modelInstance, rs.getFloat(field.getName()));
					break;
				}
				case NUMERIC: {
					method.invoke(modelInstance, rs.getInt(field.getName()));
					break;
				}
				default: {
					break;
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclasses can override this to change the pattern used to parse DATE_AS_STRING columns.
	 */
	protected String getDefaultDateFormat() {
		return new String("dd/MM/yyyy HH:mm:ss");
	}

	/**
	 * Case-insensitive and first match wins; returns null when no column has that name.
	 */
	private FieldModel findField(String fieldName) {
		for(FieldModel field : fieldList) {
			if(field.getName().equalsIgnoreCase(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Does nothing when there is no connection handler; an SQLException is rethrown wrapped in
	 * IOException.
	 */
	public final void commit() throws IOException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		if(connectionHandler != null) {
			try {
				connectionHandler.getConnection().commit();
			} catch (SQLException e) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * Always commits; returns the first generated key, or -1 when the driver reports none.
	 */
	public final int insert(T object) throws ClassNotFoundException {
		List<T> typeList = new ArrayList<T>();
		typeList.add(object);
		List<Integer> result = insertAll(typeList, true);
		return result.size() > 0 ? result.get(0) : -1;
	}
	
	public final int insert(T object, boolean commit) throws ClassNotFoundException {
		List<T> typeList = new ArrayList<T>();
		typeList.add(object);
		List<Integer> result = insertAll(typeList, commit);
		return result.size() > 0 ? result.get(0) : -1;
	}

	/**
	 * One statement serves every object; generated keys are collected in insert order, and any
	 * SQLException becomes an IllegalStateException.
	 */
	public final List<Integer> insertAll(List<T> objectList, boolean commit) throws ClassNotFoundException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		List<Integer> resultList = new ArrayList<Integer>();
		try {
			Statement stat = connectionHandler.createStatement();
			for (T type : objectList) {
				String sql = insertValuesIntoSql(sqlInsert, type);
				stat.executeUpdate(sql);
				
				ResultSet rs = null;
				try{
					rs = stat.getGeneratedKeys();
					while (rs.next()) {
						resultList.add(rs.getInt(1));
					}
				}
				finally {
					if(rs != null) {
						rs.close();
					}
				}
			}
			if(commit) {
				connectionHandler.getConnection().commit();
			}
			
			stat.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}

		return resultList;
	}

	/**
	 * Deletes each object by its primary-key value, returns the affected-row count per object, and
	 * commits once at the end.
	 */
	public final List<Integer> deleteAll(List<T> object) throws ClassNotFoundException, SQLException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		List<Integer> resultList = new ArrayList<Integer>();
		Statement stat = connectionHandler.createStatement();
		for (T type : object) {
			String sql = sqlDelete + " WHERE " + getPrimaryKeyFieldName() + " = " + getPrimaryKeyValue(type);
			resultList.add(stat.executeUpdate(sql));
		}
		connectionHandler.getConnection().commit();
		stat.close();
		return resultList;
	}

	/**
	 * Builds the condition "key = id" and passes it to delete, which does not commit.
	 */
	public final int deleteById(int id) throws IOException {
		StringBuilder sql = new  StringBuilder();
		sql.append(getPrimaryKeyFieldName());
		sql.append(" = ");
		sql.append(id);
		return delete(sql.toString());
	}
	
	/**
	 * A null or empty condition returns -1 without running anything, so no whole-table delete can
	 * happen here.
	 */
	protected int delete(String sqlCondition) throws IOException {
		
		int result = -1;
		if(sqlCondition != null && !sqlCondition.isEmpty()) {
			IConnectionHandler connectionHandler = getConnectionHandler();
			try {
				Statement stat = connectionHandler.createStatement();
				StringBuilder sql = new StringBuilder(sqlDelete);
				sql.append(" WHERE ");
				sql.append(sqlCondition);
				result = stat.executeUpdate(sql.toString());
				stat.close();
			} catch (SQLException e) {
				throw new IOException(e);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
		return result;
	}
	
	public final int clearAllData() throws ClassNotFoundException, SQLException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		Statement stat = connectionHandler.createStatement();
		// sqlDelete contains no format specifier, so String.format returns it unchanged and
		// ignores the extra argument; the statement has no WHERE and removes every row before
		// committing.
		String sql = String.format(sqlDelete, "1=1");
		int result = stat.executeUpdate(sql);
		connectionHandler.getConnection().commit();
		stat.close();
		return result;
	}
	
	/**
	 * Does not commit; returns the affected-row count, and SQL or driver errors are wrapped in
	 * IOException.
	 */
	public final int update(int primaryKeyValue, T newModel) throws IOException {
		
		IConnectionHandler connectionHandler = getConnectionHandler();
		int result = -1;
		try {
			Statement stat = connectionHandler.createStatement();
			Map<String, String> valuesList = getAllFieldsValues(newModel);
			// Overwrites any "id" entry from the subclass map with the given key.
			valuesList.put(CLMN_ID, String.valueOf(primaryKeyValue));
			String sql = replaceSqlKeysWithValues(sqlUpdate, valuesList);
			try {
				DBUtil.log(sql, isVerbose);
				result = stat.executeUpdate(sql);
			}
			finally {
				if(stat != null){
					stat.close();
				}
			}
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
		
		return result;
	}

	private String insertValuesIntoSql(String sql, T model) {
		String completeSql = sql;
		Map<String, String> valuesList = getAllFieldsValues(model);
		completeSql = replaceSqlKeysWithValues(sql, valuesList);

		DBUtil.log(completeSql, isVerbose);
		return completeSql;
	}

	/**
	 * Scans for each "%s[" and the next "]": with {name: "it's", id: "7"}, "name = '%s[name]'
	 * WHERE id = %s[id]" becomes "name = 'it''s' WHERE id = 7". A key missing from the map keeps
	 * its placeholder text, and the scan ends when no further placeholder is found.
	 */
	private String replaceSqlKeysWithValues(String sql, Map<String, String> valuesList) {
		StringBuilder newSql = new StringBuilder();
		int position = 0;
		while (position < sql.length()) {
			int keyStart = sql.indexOf("%s[", position);
			int keyEnd = keyStart < 0 ? -1 : sql.indexOf("]", keyStart);
			if (keyEnd < 0) {
				newSql.append(sql.substring(position));
				break;
			}
			newSql.append(sql, position, keyStart);
			String columnName = sql.substring(keyStart + 3, keyEnd);
			String value = valuesList.get(columnName);
			if (value != null) {
				FieldModel field = findField(columnName);
				if (field != null && isStringType(field)) {
					value = value.replace("'", "''");
				}
				newSql.append(value);
			}
			else {
				newSql.append(sql, keyStart, keyEnd + 1);
			}
			position = keyEnd + 1;
		}
		return newSql.toString();
	}
}
