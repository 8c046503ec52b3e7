// Stand-in for the platform library's registrar helper that cleans an installer name for a version value.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String safeValue(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
