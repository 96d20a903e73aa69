/*
 * A three-way flag telling whether the IBA setting is unset, false or true.
 */
package app.adapter;

public enum IbaState {
    IBA_NOT_SET,
    IBA_SET_TO_FALSE,
    IBA_SET_TO_TRUE
}
