/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixtenix.ixbenia.data;

public class DecodeCounter {
}
