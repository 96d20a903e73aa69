/*
 * Specializes Link with Output as its second type argument, adding no members.
 */
package bindings;

public interface BindingSource<T> extends Link<T, Output> {
}
