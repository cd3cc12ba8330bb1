package com.utils;

/**
 * Facebook audience choices; toString gives the label stored by the Facebook settings screen.
 */
public class Privacy {

    public enum PrivacySettings {
        EVERYONE("Public"),
        ALL_FRIENDS("Friends");

        private final String label;

        PrivacySettings(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
