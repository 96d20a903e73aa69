/*
 * Holds user fields for Moshi, mapping yearOfBirth to yob and extensionMap to ext. Year of birth
 * is a boxed Integer so it can be absent, and only the extension map can be replaced after
 * construction, through its setter.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import java.util.Map;

import com.squareup.moshi.Json;

@Keep
public class User {

    @Json(name = "yob")
    private Integer yearOfBirth;

    private String gender;

    @Json(name = "ext")
    private Map<String, Object> extensionMap;

    public User(Integer yearOfBirth, String gender, Map<String, Object> extensionMap) {
        this.yearOfBirth = yearOfBirth;
        this.gender = gender;
        this.extensionMap = extensionMap;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public String getGender() {
        return gender;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }
}
