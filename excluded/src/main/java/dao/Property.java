/*
 * Column metadata for one entity property: ordinal, Java type, name, primary-key flag and column
 * name. eq returns a ValueCondition that pairs this property with an "=?" fragment and the given
 * value.
 */
package dao;

import query.Condition;

public class Property {
    public final String columnName;
    public final String name;
    public final int ordinal;
    public final boolean primaryKey;
    public final Class<?> type;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    public Condition eq(Object value) {
        return new Condition.ValueCondition(this, "=?", value);
    }
}
