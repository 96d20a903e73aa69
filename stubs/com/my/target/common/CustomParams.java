// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.common;

public final class CustomParams {
    private int age = -1;
    private int gender = -1;

    public void setAge(int age) { this.age = age; }
    public int getAge() { return age; }
    public void setGender(int gender) { this.gender = gender; }
    public int getGender() { return gender; }
}
