// A plain stand-in for the interstitial ad component: there is no ad SDK and no network here, so
// LoadAd only logs the ad unit it was asked to load.
package com.google.appinventor.components.runtime;

import android.util.Log;

public class ThunkableAdMobInterstitial implements Component {
  private String adUnitId;
  private boolean testMode;

  public ThunkableAdMobInterstitial(Form container) {
  }

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void TestMode(boolean testMode) {
    this.testMode = testMode;
  }

  public void LoadAd() {
    Log.i("ThunkableAdMobInterstitial", "LoadAd " + adUnitId + (testMode ? " in test mode" : ""));
  }
}
