/*
 * Holds a birth year and an optional label. When the year is positive, it stores the age as text:
 * the current calendar year minus the birth year, ignoring month and day. Otherwise age stays
 * null.
 */
package app.verification;

import androidx.annotation.Nullable;

import java.util.Calendar;

public class AgeInfo {
	public AgeInfo(int birthYear, @Nullable String origin) {
		this.birthYear = birthYear;
		this.label = origin;
		if (birthYear > 0) {
			Calendar now = Calendar.getInstance();
			int currentYear = now.get(Calendar.YEAR);
			age = String.valueOf(currentYear - this.birthYear);
		}
	}

	public String label;
	public int birthYear;
	public String age = null;
}
