package edu.prinevia.profile;

import java.io.File;

/**
 * Paths are wrapped in a File. Nothing is created or checked on disk until write.
 */
public class ProfileFactory {
    public static Profile createProfile(String path) {
        File file = new File(path);
        return createProfile(file);
    }

    public static Profile createProfile(File file) {
        return new Profile(file);
    }

    public static Profile createProfile(String path, Profileable profileable) {
        File file = new File(path);
        return createProfile(file, profileable);
    }

    public static Profile createProfile(File file, Profileable profileable) {
        return new Profile(file, profileable);
    }
}
