package com.ixtenix.ixbenia.data;

/**
 * Marks the wall-data half of the parse parameters; IxbeNiaConfigParseTask does the parsing.
 */
public class GWDataParser {
}
