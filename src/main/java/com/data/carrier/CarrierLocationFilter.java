package com.data.carrier;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.CellLocation;

import java.util.List;

public final class CarrierLocationFilter
{
  private static int timeLimit = 1000;
  WifiState wifiState = new WifiState();
  LocationState locationState = new LocationState();

  private static int distanceLimit = 50;

  private static int maxDistance = 200;

  private CarrierDataSource dataSource;

  public CarrierLocationFilter(CarrierDataSource paramCarrierDataSource)
  {
    this.dataSource = paramCarrierDataSource;
  }

  public static void setThresholds(int paramInt1, int paramInt2)
  {
    timeLimit = paramInt1;
    distanceLimit = paramInt2 / 4;
    maxDistance = paramInt2;
  }

  public final boolean checkCellChange(Location paramLocation)
  {
    boolean bool1 = false;
    if (this.dataSource != null)
    {
      List localList = this.dataSource.getCellInfo();
      if (localList.size() >= 2)
      {
        long l1 = paramLocation.getTime() - ((Long)localList.get(0)).longValue();

        boolean bool2 = l1 <= 600000L;

        // with a known last location the reading must also be at least timeLimit old
        if (this.locationState.lastLocation != null)
          bool2 = bool2 && l1 >= timeLimit;
        if (bool2)
        {
          CellSnapshot localCellSnapshot1 = new CellSnapshot((CellLocation)localList.get(1));
          CellSnapshot localCellSnapshot2 = this.locationState.lastCell;

          boolean same = (localCellSnapshot1.type == localCellSnapshot2.type) && (localCellSnapshot1.cid == localCellSnapshot2.cid) && (localCellSnapshot1.lac == localCellSnapshot2.lac) && (localCellSnapshot1.mnc == localCellSnapshot2.mnc) && (localCellSnapshot1.mcc == localCellSnapshot2.mcc);
          if (!same)
          {
            this.locationState.lastCell = localCellSnapshot1;
            bool1 = true;
          }
          else
          {
            bool1 = this.locationState.lastLocation == null || paramLocation.distanceTo(this.locationState.lastLocation) > maxDistance;
          }
        }
      }
    }
    return bool1;
  }

  public final boolean checkWifiChange(Location paramLocation)
  {
    boolean bool1 = false;
    if (this.dataSource != null)
    {
      List localList = this.dataSource.getWifiInfo();
      if (localList.size() >= 2)
      {
        long l1 = paramLocation.getTime() - ((Long)localList.get(0)).longValue();

        boolean bool2 = l1 <= 60000L;

        // with a known last location the scan must also be at least timeLimit old
        if (this.wifiState.location != null)
          bool2 = bool2 && l1 >= timeLimit;

        if (bool2)
        {

          localList = (List)localList.get(1);
          if ((localList != null) && (localList.size() > 0))
          {
            List Entries = this.wifiState.entries;

              if (localList != null) {
                  new StringBuilder("new WifiResult size:").append(localList.size());
              }
              if (Entries != null) {
                  new StringBuilder("Last WifiResult size:").append(Entries.size());
              }
              int k = 0;

              if (localList == null)
              {
                  if (Entries == null)
                      k = 1;
              }
              else if (Entries != null) {
                  if (Entries.size() > 0) {
                      if (((float) Math.abs(localList.size() - Entries.size()) / Entries.size()) < 0.2) {
                          k = 1;
                      }

                  }
                  else if (localList.size() == Entries.size()) {
                      k = 1;
                  }

              }

              if (k != 0 && Entries.size() > 0)
            {
              // lists of similar size are compared entry by entry: differing BSSIDs plus the size difference must stay under 20 %
              int j = Math.min(localList.size(), Entries.size());
              int diff = Math.abs(localList.size() - Entries.size());
              for (int i = 0; i < j; i++)
              {
                String str;
                if (localList.get(i) == null) {
                  str = "";
                }
                else {
                  str = ((ScanResult)localList.get(i)).BSSID;
                }
                String str1;
                if (Entries.get(i) == null) {
                  str1 = "";
                }
                else
                {
                  str1 = ((WifiEntry)Entries.get(i)).bssid;
                }
                if (!str.equalsIgnoreCase(str1))
                  diff++;
              }

              if ((float) diff / Entries.size() < 0.2) k = 1;
              else  k = 0;
            }

            if (k == 0)
            {

              this.wifiState.entries.clear();
              int size = localList.size();
              for (int j = 0; j < size; j++)
              {
                this.wifiState.entries.add(new WifiEntry((((ScanResult)localList.get(j)).BSSID)));
              }
                bool1 = true;
            }
            else
            {
              bool1 = this.wifiState.location == null || paramLocation.distanceTo(this.wifiState.location) > distanceLimit;
            }
          }
        }
      }
    }
    return bool1;
  }
}
