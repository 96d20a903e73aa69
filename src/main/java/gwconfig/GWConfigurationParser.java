package gwconfig;

/**
 * Marks the configuration half of the parse parameters; IxbeNiaConfigParseTask does the parsing.
 */
public class GWConfigurationParser {
}
