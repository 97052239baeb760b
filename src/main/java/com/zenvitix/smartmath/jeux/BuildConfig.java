package com.zenvitix.smartmath.jeux;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvitix.smartmath";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final String Developer_Store_ID = "YOUR_DEVELOPER_STORE_ID";
  public static final String GOOGLE_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String GOOGLE_REWARD = "YOUR_REWARDED_AD_UNIT_ID";
  public static final String PRIVACY_POLICY_URL = "https://privacy.example/policy";
}
