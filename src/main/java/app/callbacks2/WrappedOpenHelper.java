/*
 * Wraps another OpenHelper: database name, write-ahead logging and getDelegate pass straight
 * through to delegate, while getWritableDatabase checks database for null and then throws
 * NullPointerException either way.
 */
package app.callbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import database.OpenHelper;
import database.Ticket;
import database.Wrapper2;

public final class WrappedOpenHelper implements OpenHelper, DelegatingHelper {
    @NonNull
    public OpenHelper delegate;
    @NonNull
    public NoOpDatabase database;

    /**
     * Holds the SQL text and its arguments, which CipherState.apply compiles and binds in list
     * order; null, Long, Double, String and byte[] values can be bound.
     */
    public static class StatementArgs implements Wrapper2 {
        public String statement;
        public ArrayList<Object> args;
    }

    public static final class NoOpDatabase implements Ticket {
    }

    @Override
    public void close() {
        // No database instance is ever available here, so this always throws.
        Objects.requireNonNull(this.database);
        throw null;
    }

    @Override
    @Nullable
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    @NonNull
    public Ticket getWritableDatabase() {
        Objects.requireNonNull(this.database);
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean z) {
        this.delegate.setWriteAheadLoggingEnabled(z);
    }

    @Override
    @NonNull
    public OpenHelper getDelegate() {
        return this.delegate;
    }
}
