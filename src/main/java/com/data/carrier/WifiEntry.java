package com.data.carrier;

final class WifiEntry
{
  String bssid;

  WifiEntry(String paramString)
  {
    this.bssid = paramString;
  }
}
