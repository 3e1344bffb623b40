package com.nordetix.ad.adapter;

/**
 * Result of a native ad request, handed to the listeners.
 */
public class AdResult {
}
