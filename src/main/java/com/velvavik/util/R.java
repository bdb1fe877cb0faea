package com.velvavik.util;

public final class R {
    private R(){

    }
}
