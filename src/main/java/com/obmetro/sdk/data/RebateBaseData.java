package com.obmetro.sdk.data;

/**
 * The common base of the data answered for the SDK's pages.
 */
public class RebateBaseData {
}
