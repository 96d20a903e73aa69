package app.browser;

/**
 * Class that holds int value.
 */
public class IntValue {

    /**
     * Integer value
     */
    public int value;

    /**
     * Constructor
     * @param value initial integer value.
     */
    public IntValue(int value) {
        this.value = value;
    }

    /**
     * Constructor
     * @param value initial integer value.
     * @param flag not used.
     */
    public IntValue(int value, boolean flag) {
        // The flag does not change construction; both constructors behave the same.
        this.value = value;
    }
}
