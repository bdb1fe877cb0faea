package com.velvavik.core.storage;

public final class R {

    private R() {
        // Prevent instantiation
    }
}
