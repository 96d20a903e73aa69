/*
 * Holds a constant set of action types that contains INLINE_VIDEO alone.
 */
package app.util3;

import java.util.EnumSet;

import app.action.ActionType;

public class ActionHandler {
    public static final EnumSet<ActionType> inlineFormats = EnumSet.of(ActionType.INLINE_VIDEO);
}
