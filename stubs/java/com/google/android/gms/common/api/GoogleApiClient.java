package com.google.android.gms.common.api;

import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google Play services' GoogleApiClient: holds the signed-in account, none until
 * signIn.
 */
public class GoogleApiClient {

    private String accountName;
    private Person person;

    public void signIn(String displayName, String accountName, String profileUrl) {
        this.accountName = accountName;
        person = new Person(displayName, profileUrl);
    }

    public String getAccountName() {
        return accountName;
    }

    public Person getCurrentPerson() {
        return person;
    }
}
