// Stand-in for Google+ Person (the service is not rebuilt here): a profile from the stand-in's
// player directory.
package com.google.android.gms.plus.model.people;

public final class Person {
    private final String mId;
    private final String mDisplayName;
    private final String mUrl;
    private final String mCurrentLocation;
    private final Image mImage;
    private final int mGender;

    public Person(String id, String displayName, String url, String currentLocation, String imageUrl, int gender) {
        mId = id;
        mDisplayName = displayName;
        mUrl = url;
        mCurrentLocation = currentLocation;
        mImage = new Image(imageUrl);
        mGender = gender;
    }

    public String getId() {
        return mId;
    }

    public boolean hasDisplayName() {
        return mDisplayName != null;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean hasUrl() {
        return mUrl != null;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean hasCurrentLocation() {
        return mCurrentLocation != null;
    }

    public String getCurrentLocation() {
        return mCurrentLocation;
    }

    public boolean hasImage() {
        return mImage.mUrl != null;
    }

    public Image getImage() {
        return mImage;
    }

    public boolean hasGender() {
        // Fixed to true in this stub, while the real Person reports whether a gender is known.
        return true;
    }

    public int getGender() {
        return mGender;
    }

    public static final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;
    }

    public static final class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
