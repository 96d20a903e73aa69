/*
 * Probes once, at class load, whether java.sql is present and publishes the SQL date types and
 * Gson adapter factories to match. Either every field is set or every field besides SQL_AVAILABLE
 * is null, so callers must check SQL_AVAILABLE before using any of them.
 */
package app.sqltime;

import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

import app.dates.DateTypes.DateType;

public final class SqlTypes {

    /**
     * {@code true} if {@code java.sql} types classes are available.
     */
    public static final boolean SQL_AVAILABLE;

    /**
     * Date type that creates {@link java.sql.Date} instances.
     */
    public static final DateType<? extends java.util.Date> SQL_DATE_TYPE;

    /**
     * Date type that creates {@link Timestamp} instances.
     */
    public static final DateType<? extends java.util.Date> SQL_TIMESTAMP_TYPE;

    public static final TypeAdapterFactory SQL_DATE_FACTORY;

    public static final TypeAdapterFactory SQL_TIME_FACTORY;

    public static final TypeAdapterFactory SQL_TIMESTAMP_FACTORY;

    static {
        boolean sqlTypesSupport;
        try {
            // A missing class shows up here as ClassNotFoundException, which marks SQL support as
            // unavailable.
            Class.forName("java.sql.Date");
            sqlTypesSupport = true;
        } catch (ClassNotFoundException classNotFoundException) {
            sqlTypesSupport = false;
        }

        SQL_AVAILABLE = sqlTypesSupport;

        if(SQL_AVAILABLE) {
            // Each conversion keeps only the getTime milliseconds of the source date, e.g.
            // 86400000 ms yields a java.sql.Date or Timestamp for that same instant.
            SQL_DATE_TYPE = new DateType<java.sql.Date>(java.sql.Date.class) {
                @Override
                public java.sql.Date convert(java.util.Date value) {
                    return new java.sql.Date(value.getTime());
                }
            };

            SQL_TIMESTAMP_TYPE = new DateType<java.sql.Timestamp>(java.sql.Timestamp.class) {
                @Override
                public java.sql.Timestamp convert(java.util.Date value) {
                    return new java.sql.Timestamp(value.getTime());
                }
            };

            // These factories are assigned only on this branch and the fields are nulled on the
            // other, so each final field gets exactly one value on either path.
            SQL_DATE_FACTORY = DecodeCounter.DATE_FACTORY;
            SQL_TIME_FACTORY = SqlTimeFactory.FACTORY;
            SQL_TIMESTAMP_FACTORY = TimestampAdapter.FACTORY;
        } else {
            SQL_DATE_TYPE = null;
            SQL_TIMESTAMP_TYPE = null;
            SQL_DATE_FACTORY = null;
            SQL_TIME_FACTORY = null;
            SQL_TIMESTAMP_FACTORY = null;
        }
    }

}
