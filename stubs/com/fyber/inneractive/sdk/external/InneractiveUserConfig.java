// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    public enum Gender { MALE, FEMALE }

    private Gender gender;
    private int age;
    private String zipCode;

    public InneractiveUserConfig setGender(Gender gender) { this.gender = gender; return this; }
    public Gender getGender() { return gender; }
    public InneractiveUserConfig setAge(int age) { this.age = age; return this; }
    public int getAge() { return age; }
    public InneractiveUserConfig setZipCode(String zipCode) { this.zipCode = zipCode; return this; }
    public String getZipCode() { return zipCode; }
}
