package com.android.volley.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class n {

   /**
    * Uses the default stack chosen by the two-argument overload.
    */
   public static RequestQueue a(Context context) {
      return a(context, null);
   }

   /**
    * The cache lives under "volley" in the app cache dir; the queue is started before it is
    * returned.
    */
   public static RequestQueue a(Context context, HttpStack stack) {
      File cacheDir = new File(context.getCacheDir(), "volley");
      String userAgent = "volley/0";

      try {
         String packageName = context.getPackageName();
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
         // Falls back to "volley/0" when the package lookup fails.
         userAgent = packageName + "/" + packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException ex) {}

      if (stack == null) {
         // SDK 9 and above use HurlStack; older releases wrap AndroidHttpClient with the user agent.
         if (Build.VERSION.SDK_INT >= 9) {
            stack = new HurlStack();
         } else {
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
         }
      }

      BasicNetwork network = new BasicNetwork(stack);

      RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
      queue.start();

      return queue;
   }
}
