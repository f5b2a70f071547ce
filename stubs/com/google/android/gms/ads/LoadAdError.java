package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's load error. The stand-in ads never fail, so none is ever made.
 */
public class LoadAdError {
}
