/*
 * Mutable description of one table column: its name, type, size, nullability and primary-key and
 * auto-increment flags. New instances describe a nullable, non-key CHAR column of size 255, and
 * FieldFactory changes only the properties each kind of field needs.
 */
package br.com.welmeren.db.model;

public class FieldModel {

    public enum FieldType {
        AUTOINCREMENT, BOOLEAN, CHAR, DATE_AS_STRING, FLOAT, INTEGER, TEXT, REAL, NUMERIC, NONE
    }

    private String    name        = "";
    private boolean   canBeNull   = true;
    /**
     * Kept unless a setter changes it, so a bare FieldModel is a CHAR column.
     */
    private FieldType type        = FieldType.CHAR;
    /**
     * Read by getTypeCount and written by setTypeSize.
     */
    private int       typeCount   = 255;
    private boolean   isPrimaryKey = false;
    /**
     * Starts false because it is not given a value.
     */
    private boolean   autoIncrement;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final boolean isCanBeNull() {
        return this.canBeNull;
    }

    public final void setCanBeNull(final boolean canBeNull) {
        this.canBeNull = canBeNull;
    }

    public final FieldType getType() {
        return this.type;
    }

    public final void setType(final FieldType type) {
        this.type = type;
    }

    public final int getTypeCount() {
        return typeCount;
    }

    public final void setTypeSize(final int size) {
        this.typeCount = size;
    }

    public final boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    public final void setPrimaryKey(final boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    public final void setAutoIncrement(final boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    public final boolean isAutoIncrement() {
        return autoIncrement;
    }
}
