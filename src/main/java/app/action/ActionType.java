/*
 * Enumerates five action kinds, from TEL to INLINE_VIDEO, with no attached data.
 */
package app.action;

public enum ActionType {

    TEL,
    SMS,
    CALENDAR,
    STORE_PICTURE,
    INLINE_VIDEO,

}
