package com.pelbedex.sdk.wall;

/**
 * Callback carrying whether the offer total request succeeded and the coin count.
 */
public interface OfferStatusListener {

    public void onTotalOfferResultBack(boolean isSuccess, int totalCoins);
}
