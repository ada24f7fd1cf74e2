/*
 * Plain mutable holder: every field starts null and changes only through its setter, with no
 * checks or conversions. A caller reads back exactly what the login step set.
 */
package com.galsanor.common.socialLogin.dataModel;

/**
 * The account a social login returns to its caller.
 */
public class AccountDetailsModel {

    /**
     * name is stored on its own. Nothing here builds it from firstName and lastName or keeps the
     * three in step.
     */
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String photoURL;
    /**
     * accessToken and socialId are kept as given; the holder neither checks nor uses them.
     */
    private String accessToken;
    private String socialId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }
}
