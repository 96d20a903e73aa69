/*
 * Supplies compiled statements for SQL that a subclass builds in createSql, reusing one cached
 * statement while no other caller holds it. Callers pair acquire with release.
 */
package app.callbacks2;

import java.util.concurrent.atomic.AtomicBoolean;

import database.Wrapper2;

public abstract class StopConditionFactory {
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile Wrapper2 cachedStatement;
    public final AppDatabase statementSource;

    public StopConditionFactory(AppDatabase statementSource) {
        this.statementSource = statementSource;
    }

    /**
     * checkAccess runs before every handout, cached or fresh, and the cached statement is compiled
     * lazily on first use.
     */
    public Wrapper2 acquire() {
        this.statementSource.checkAccess();
        // The cached statement goes to one caller at a time; others get a freshly compiled one.
        if (this.inUse.compareAndSet(false, true)) {
            if (this.cachedStatement == null) {
                String sql = this.createSql();
                this.cachedStatement = this.statementSource.compileStatement(sql);
            }
            return this.cachedStatement;
        } else {
            String sql = this.createSql();
            return this.statementSource.compileStatement(sql);
        }
    }

    public abstract String createSql();

    /**
     * Only returning the cached statement frees it; a freshly compiled one leaves the flag as it
     * is.
     */
    public void release(Wrapper2 statement) {
        if (statement == this.cachedStatement) {
            inUse.set(false);
        }
    }
}
