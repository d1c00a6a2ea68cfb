package com.data.carrier;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

final class WifiState
{
  Location location;
  List<WifiEntry> entries = new ArrayList<WifiEntry>();
}
