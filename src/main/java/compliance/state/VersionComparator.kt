/*
 * Orders dotted version strings by their first two numeric parts and classifies which part
 * differs. Each string is split on dots, and compareVersionPart parses the part at the VersionPart
 * index as an Int. Major decides unless equal, then minor, and later parts are ignored, so "1.2.3"
 * vs "1.2.9" yields 0. Strings with fewer than two parts or non-numeric parts throw.
 */
package compliance.state

internal class VersionComparator : Comparator<String> {

    override fun compare(firstVersion: String, secondVersion: String): Int {
        // Identical strings return 0 before parsing, so "1" vs "1" succeeds despite having no
        // minor part.
        if (firstVersion == secondVersion) return 0
        val firstVersionParts = firstVersion.split(".")
        val secondVersionParts = secondVersion.split(".")

        return with(firstVersionParts to secondVersionParts) {
            when (val majorResult = compareVersionPart(VersionPart.MAJOR, first, second)) {
                Compare.EQUAL -> when (val minorResult = compareVersionPart(VersionPart.MINOR, first, second)) {
                    Compare.EQUAL -> Compare.EQUAL
                    else -> minorResult
                }

                else -> majorResult
            }
        }.getCompare()
    }

    private fun compareVersionPart(part: VersionPart, first: List<String>, second: List<String>): Compare {
        val firstPart = first[part.index].toInt()
        val secondPart = second[part.index].toInt()
        return when {
            firstPart == secondPart -> Compare.EQUAL
            firstPart > secondPart -> Compare.FIRST_GREATER
            else -> Compare.SECOND_GREATER
        }
    }

    /**
     * Which part of the version the newer one raised; NONE when major and minor are equal.
     */
    fun getBumpUpdateState(newVersion: String, currentVersion: String): BumpUpdateState {
        val newParts = newVersion.split(".")
        val currentParts = currentVersion.split(".")
        return when {
            // Any major difference gives MAJOR, even a downgrade: "3.5" vs "2.0" returns MAJOR.
            compareVersionPart(VersionPart.MAJOR, newParts, currentParts) != Compare.EQUAL -> BumpUpdateState.MAJOR
            compareVersionPart(VersionPart.MINOR, newParts, currentParts) != Compare.EQUAL -> BumpUpdateState.MINOR
            else -> BumpUpdateState.NONE
        }
    }

    private enum class VersionPart(val index: Int) {
        MAJOR(0),
        MINOR(1)
    }

    /**
     * Value follows the Comparator sign convention, positive when the first argument is greater.
     */
    private enum class Compare(val value: Int) {
        EQUAL(0),
        FIRST_GREATER(1),
        SECOND_GREATER(-1);

        fun getCompare(): Int = value
    }
}

internal enum class BumpUpdateState {
    MAJOR,
    MINOR,
    NONE
}
