package com.data.carrier;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

final class CellSnapshot
{
  int type;
  int cid;
  int lac;
  int mnc;
  int mcc;

  CellSnapshot(CellLocation paramCellLocation)
  {
    if (paramCellLocation instanceof GsmCellLocation)
    {
      GsmCellLocation localGsmCellLocation = (GsmCellLocation)paramCellLocation;
      this.type = 1;
      this.cid = localGsmCellLocation.getCid();
      this.lac = localGsmCellLocation.getLac();
    }
    else if (paramCellLocation instanceof CdmaCellLocation)
    {
      CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)paramCellLocation;
      this.type = 2;
      this.cid = localCdmaCellLocation.getBaseStationId();
      this.lac = localCdmaCellLocation.getNetworkId();
      this.mnc = localCdmaCellLocation.getSystemId();
    }
  }
}
