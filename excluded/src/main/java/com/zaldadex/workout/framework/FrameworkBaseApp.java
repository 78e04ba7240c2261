/*
 * Application base class that, in the default process only, sets up global state at startup: the
 * settings provider, the workout database session, tracking and analytics, and a first-run unit
 * default. onCreate runs these steps in a fixed order, and each step that can fail sits in its own
 * try block, so one failure does not stop the later steps. The stored new-user flag is copied into
 * AppStatus.newUser before applyUnitsByLocale reads it, so that order must be kept.
 */
package com.zaldadex.workout.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.ui.base.BaseApp;
import androidx.multidex.MultiDex;

import java.util.Objects;

import lib.core.context.AppContextHolder;
import lib.core.settings.SettingsManager;
import lib.core.settings.SettingsProvider;
import lib.fitness.workout.app.locale.LocaleManager;
import lib.fitness.workout.app.state.AppStatus;
import lib.fitness.workout.app.state.UserPrefs;
import lib.fitness.workout.db.DaoMaster;
import lib.fitness.workout.db.DaoSession;
import lib.fitness.workout.setup.WorkoutAnalyticsHandler;
import lib.fitness.workout.setup.impl.WorkoutInitializer;
import lib.fitness.workout.setup.impl.WorkoutSettingsProvider;
import lib.fitness.workout.ui.state.LaunchState;
import lib.fitness.workout.units.UnitSettings;
import lib.tracking.analytics.Analytics;
import lib.tracking.logger.Tracker;
import lib.tracking.logger.config.TrackerConfig;

import r.a.b.b.d_2;

import s.a.b_2;

import storage.local.step.db.util.DpUtils;

public abstract class FrameworkBaseApp extends BaseApp {
   /**
    * Subclasses can override this to supply a different provider; initSettings installs whatever
    * it returns.
    */
   public SettingsProvider createSettings() {
      return new WorkoutSettingsProvider();
   }
   
   @Override
   public void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // MultiDex has to be installed before any class from a secondary dex is loaded, so it runs
      // right after the base context is attached.
      MultiDex.install(base);
      if (!Objects.equals(getApplicationID(), getCurrProcessName())) {
      }
   }
   
   public void initSettings() {
      SettingsManager.setProvider(createSettings());
   }
   
   public final void applyUnitsByLocale() {
      if (AppStatus.newUser) {
         String country = LocaleManager.currentLocale.getCountry();
         String countryCode = country.toLowerCase();
         // Countries in this list get unit 0 and all others get unit 1; e.g. country "GB"
         // lowercases to "gb" and selects 0, while "DE" gives "de" and selects 1. Only new users
         // get this default, so an existing user's choice is left alone.
         if (!countryCode.equals("us") && !countryCode.equals("gb")
               && !countryCode.equals("ca") && !countryCode.equals("au")
               && !countryCode.equals("nz") && !countryCode.equals("ie")
               && !countryCode.equals("in") && !countryCode.equals("my")
               && !countryCode.equals("lk") && !countryCode.equals("hk")) {
            UnitSettings.setUnit(1);
         } else {
            UnitSettings.setUnit(0);
         }
      }
   }
   
   @Override
   public void onCreate() {
      super.onCreate();
      Context applicationContext = this.getApplicationContext();
      // This is set before the process check, so every process has the context holder filled, not
      // only the default one.
      AppContextHolder.context = applicationContext.getApplicationContext();
      if (!this.isDefaultProcess()) {
         return;
      }
      
      if (!AppStatus.canInit(this, null, 2)) {
         return;
      }
      
      AppStatus.verbose = false;
      Object[] args = new Object[0];
      b_2.c.a("Application onCreate", args);
      WorkoutInitializer.init(this);
      try {
         SQLiteDatabase db = new DaoMaster.DbOpenHelper(this, "workout.db").getWritableDatabase();
         DaoMaster master = new DaoMaster(db);
         DpUtils.daoSession = new DaoSession(master.a, d_2.Session,
            master.b);
      } catch (Exception error) {
         error.printStackTrace();
      }
      
      Tracker.debugMode = false;
      Tracker.config = TrackerConfig.create();
      try {
         // Analytics is switched off on devices that the tracker reports as test devices.
         boolean enabled = !Tracker.isTestDevice(this);
         Analytics.handler = new WorkoutAnalyticsHandler(enabled);
      } catch (Exception error) {
         error.printStackTrace();
      } catch (Error error) {
         error.printStackTrace();
      }
   
      LaunchState.appCreated = true;
      
      try {
         // The stored flag is cleared at once, so the locale-based unit default is applied on the
         // first launch only; AppStatus.newUser carries that fact for the rest of this run.
         if (UserPrefs.instance.isNewUser()) {
            AppStatus.newUser = true;
            UserPrefs.instance.setNewUser(false);
         }
         
         this.initSettings();
         this.applyUnitsByLocale();
      } catch (Throwable error) {
         error.printStackTrace();
      }
   }
}
