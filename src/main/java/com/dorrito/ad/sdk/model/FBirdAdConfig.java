package com.dorrito.ad.sdk.model;

/**
 * The splash ad's settings; SplashAdView takes it and reads none yet.
 */
public class FBirdAdConfig {
}
