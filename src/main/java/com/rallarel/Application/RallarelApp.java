/*
 * Application class based on MultiDexApplication that also calls MultiDex.install during onCreate.
 */
package com.rallarel.Application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class RallarelApp  extends MultiDexApplication {

   @Override
    public void onCreate()
       {
           super.onCreate();
        MultiDex.install(this);

    }
}
