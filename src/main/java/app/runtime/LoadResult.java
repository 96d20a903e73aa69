/*
 * Lists the outcomes of a load process, each with a lowercase hyphenated label.
 */
package app.runtime;

/**
 * Load process result.
 */
public enum LoadResult {
    FINISHED_FILL("finished-fill"),

    FINISHED_NO_FILL("finished-no-fill"),

    FINISHED_TIMEOUT("finished-timeout"),

    FINISHED_FAIL("finished-fail"),

    FINISHED_INTERRUPTED("finished-interrupted"),

    NOT_FINISHED_LOADING("not-finished-loading"),

    NO_ADAPTERS("no-adapters")
    ;

    /**
     * The label is a hyphenated text form of the constant, for example "finished-no-fill".
     */
    public String label;

    LoadResult(String label) {
        this.label = label;
    }
}
