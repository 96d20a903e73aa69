/*
 * Holds a map of named values passed along to task callbacks.
 */
package app.runtime;

import java.util.Map;

public class TaskContext {
    public Map<String, Object> values;

    public TaskContext(Map<String, Object> values) {
        this.values = values;
    }
}
