/*
 * Extends androidx FileProvider unchanged, so all of its behaviour comes from the base class.
 */
package com.ixtenix.funnetworks.util;

import androidx.core.content.FileProvider;

public class FunnetworkFileProvider extends FileProvider {
}
