package com.lanlelia.mac_address_plus;

public final class R {
  private R() {}
}
