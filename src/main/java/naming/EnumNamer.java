package naming;

/**
 * Gives the external name of an enum constant.
 */
public interface EnumNamer {
    String nameOf(Enum value);
}
