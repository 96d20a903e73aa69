/*
 * Specializes Link with Input as its second type argument, adding no members.
 */
package bindings;

public interface BindingSink<T> extends Link<T, Input> {
}
