package com.pelbedex.sdk.tool;

/**
 * Passed along with a stream copy; it carries no callbacks.
 */
public interface StreamTransferListener {
}
