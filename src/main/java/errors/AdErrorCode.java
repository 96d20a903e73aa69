/*
 * Ad error categories, each paired with a lowercase hyphenated string kept in value.
 */
package errors;

public enum AdErrorCode {
    AD_NOT_READY("ad-not-ready"),
    AD_EXPIRED("ad-expired"),
    AD_INCOMPLETE("ad-incomplete"),
    OTHER("other");



    public String value;

    AdErrorCode(String value) {
        this.value = value;
    }
}
