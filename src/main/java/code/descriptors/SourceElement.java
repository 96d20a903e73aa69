/*
 * Links a descriptor to its source file; the shared NO_SOURCE instance always reports
 * SourceFile.NO_SOURCE_FILE and prints as "NO_SOURCE".
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface SourceElement {
    @NotNull
    SourceFile getSourceFile();

    SourceElement NO_SOURCE = new SourceElement() {

        @NotNull
        @Override
        public SourceFile getSourceFile() {
            return SourceFile.NO_SOURCE_FILE;
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
