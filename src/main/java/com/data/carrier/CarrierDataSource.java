package com.data.carrier;

import java.util.List;

/** Source of the latest radio readings a CarrierLocationFilter compares. */
public interface CarrierDataSource
{
  /** [Long time of the reading, CellLocation], or an empty list when there is none. */
  List getCellInfo();

  /** [Long time of the scan, List of ScanResult], or an empty list when there is none. */
  List getWifiInfo();
}
