package com.google.android.gms.common;

/** Stand-in for the Play services exception of the same name, thrown when Play services fail. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Play services error " + errorCode);
    }
}
