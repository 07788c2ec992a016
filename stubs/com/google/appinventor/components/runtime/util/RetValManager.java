// Stand-in for App Inventor's RetValManager, the channel that carries results and errors back to
// the live-editing REPL: with no REPL here, an error is logged as it is given, null included.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", error);
  }
}
