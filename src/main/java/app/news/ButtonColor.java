/*
 * Button styles chosen from the bTy value in AdFactory; "nobutton" maps to NO_BUTTON.
 */
package app.news;

public enum ButtonColor {
    YELLOW,
    LIME,
    GRASS,
    ORANGE,
    GOLD,
    ROSE,
    MAGENTA,
    RED,
    BURGUNDY,
    PURPLE,
    LIGHT_PURPLE,
    GRAY,
    BLACK,
    COBALT,
    CYAN,
    AZURE,
    LAVENDER,
    NO_BUTTON
}
