// Stand-in for the Facebook SDK's Profile: the signed-in user's name, which the "me" graph request answers with.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String name;

    public Profile(String id, String firstName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public static synchronized Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Only held in memory, where the SDK's setter also caches the profile and broadcasts the
     * change.
     */
    public static synchronized void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
