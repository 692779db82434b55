/*
 * Static entry points that turn a path or File, with or without a Profileable, into a new Profile.
 * The String overloads wrap the path in a File and delegate.
 */
package edu.prinevia.profile;

import java.io.File;

public class ProfileFactory {
    public static Profile createProfile(String path) {
        return createProfile(new File(path));
    }

    public static Profile createProfile(File file) {
        return new Profile(file);
    }

    public static Profile createProfile(String path, Profileable profileable) {
        return createProfile(new File(path), profileable);
    }

    public static Profile createProfile(File file, Profileable profileable) {
        return new Profile(file, profileable);
    }
}
