/*
 * Builds FieldModel column descriptions with preset type, size, nullability and key settings, so
 * callers need not set each property. Text and date fields share one helper that sets a size,
 * numeric and decimal fields share another that sets auto-increment, and the primary key and
 * boolean builders set their flags directly. Each call returns a new FieldModel; fields not set
 * keep FieldModel's defaults, such as a size of 255 and no primary key.
 */
package br.com.welmeren.db.model;

import br.com.welmeren.db.model.FieldModel.FieldType;

public final class FieldFactory {

    public FieldFactory() {
        // do nothing
    }

    /**
     * Builds a non-null INTEGER primary key.
     */
    public FieldModel createNumericPrimaryKeyField(final String name, final boolean isAutoincrement) {
        final FieldModel field = new FieldModel();

        field.setName(name);
        field.setPrimaryKey(true);
        field.setCanBeNull(false);
        field.setType(FieldType.INTEGER);
        field.setAutoIncrement(true);

        return field;
    }

    public FieldModel createTextField(final String name, final int size, final boolean canBeNull) {
        return createStringField(name, size, canBeNull, FieldType.TEXT);
    }

    public FieldModel createDateAsStringField(final String name, final boolean canBeNull) {
        // Dates are stored as text with a fixed size of 30.
        return createStringField(name, 30, canBeNull, FieldType.DATE_AS_STRING);
    }

    private FieldModel createStringField(final String name, final int size, final boolean canBeNull, final FieldType type) {
        final FieldModel field = new FieldModel();

        field.setName(name);
        field.setType(type);

        // Any size of -1 or less keeps FieldModel's default of 255; zero or more replaces it, for
        // example createTextField("x", -1, true) yields size 255.
        if (size > -1) {
            field.setTypeSize(size);
        }
        field.setCanBeNull(canBeNull);

        return field;
    }

    public FieldModel createNumericField(final String name, final boolean isAutoIncrement, final boolean canBeNull) {
        return createNumericType(FieldType.NUMERIC, name, isAutoIncrement, canBeNull);
    }

    public FieldModel createDoubleField(final String name, final boolean isAutoIncrement, final boolean canBeNull) {
        return createNumericType(FieldType.FLOAT, name, isAutoIncrement, canBeNull);
    }

    /**
     * No size is set here, so numeric and decimal fields keep the default size of 255 and are not
     * primary keys.
     */
    private FieldModel createNumericType(final FieldModel.FieldType type, final String name, final boolean isAutoIncrement, final boolean canBeNull) {

        final FieldModel field = new FieldModel();
        field.setName(name);

        field.setType(type);
        field.setCanBeNull(canBeNull);
        field.setAutoIncrement(isAutoIncrement);
        return field;
    }

    public FieldModel createBooleanField(final String name, final boolean canBeNull) {
        final FieldModel field = new FieldModel();
        field.setName(name);
        field.setType(FieldType.BOOLEAN);
        field.setCanBeNull(canBeNull);
        // Boolean fields are never auto-increment, whatever the caller wants.
        field.setAutoIncrement(false);
        return field;
    }
}
