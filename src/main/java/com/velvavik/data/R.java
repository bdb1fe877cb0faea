package com.velvavik.data;

public final class R {
  private R() {
  }
}
