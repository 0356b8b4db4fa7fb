/*
 * Stand-in for Firebase Remote Config (no Remote Config server can be had here): the settings
 * that setConfigSettingsAsync takes. The app builds them with no option set.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    /**
     * Has no setters, unlike Firebase's Builder, which sets fetch timeout and minimum interval.
     */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
