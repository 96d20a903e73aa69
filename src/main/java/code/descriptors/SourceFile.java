/*
 * Empty source-file contract; its one shared instance, NO_SOURCE_FILE, is what
 * SourceElement.NO_SOURCE returns.
 */
package code.descriptors;

public interface SourceFile {
    SourceFile NO_SOURCE_FILE = new SourceFile() { };
}
