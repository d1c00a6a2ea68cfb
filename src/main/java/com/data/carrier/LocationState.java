package com.data.carrier;

import android.location.Location;

final class LocationState
{
  Location lastLocation;
  CellSnapshot lastCell = new CellSnapshot(null);
}
