package com.ixnoren.trenesenvivo;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/*
  No-op stub: Flipper is not initialized.
*/
public class ReactNativeFlipper {
  /**
   * Both arguments are ignored, so a null context or manager is accepted.
   */
  public static void initializeFlipper(
      Context context,
      ReactInstanceManager reactInstanceManager
  ) { }
}
