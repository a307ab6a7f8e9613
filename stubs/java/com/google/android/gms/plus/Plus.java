package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for Google Plus: answers from the client's signed-in account (null when signed out). */
public final class Plus {

    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.getCurrentPerson();
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            return client.getAccountName();
        }
    }
}
