package com.google.android.gms.plus.model.people;

/** Stand-in for Google Plus' Person: a name and a profile URL. */
public class Person {

    private final String displayName;
    private final String url;

    public Person(String displayName, String url) {
        this.displayName = displayName;
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }
}
