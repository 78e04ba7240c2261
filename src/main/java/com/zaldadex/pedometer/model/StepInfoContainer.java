/*
 * Holds per-day StepInfo records in memory and adds each step event to the record whose
 * FitnessHelper date code matches the event. serialize flattens the list to text, and syncToday
 * merges every held day into its stored record, saves it through AppUtils and returns today's
 * record.
 */
package com.zaldadex.pedometer.model;

import app.util2.AppUtils;

import android.content.Context;

import app.fitness.helper.FitnessHelper;

import java.util.ArrayList;

public class StepInfoContainer {
   public ArrayList<StepInfo> stepInfos = null;
   
   /**
    * Starts with one record for the day of timestamp; the context-only constructor starts with an
    * empty list.
    */
   public StepInfoContainer(Context context, long timestamp) {
      stepInfos = new ArrayList<StepInfo>(2);
      StepInfo todayStepInfo = new StepInfo(context, timestamp);
      stepInfos.add(todayStepInfo);
   }
   
   public int getTotalSteps() {
      int total = 0;
      for (StepInfo info : stepInfos) {
         total += info.getTotalSteps();
      }
      return total;
   }
   
   public String serialize() {
      StringBuilder sb = new StringBuilder(1024);
      for (StepInfo info : stepInfos) {
         sb.append(info.mDate);
         sb.append(',');
         sb.append(info.toBase64String());
         sb.append(',');
      }
      // Drops the trailing comma, so two days give "d1,b1,d2,b2"; an empty list yields an empty
      // string.
      if (sb.length() > 0)
         sb.setLength(sb.length() - 1);
      return sb.toString();
   }
   
   public void addStep(Context context, long timestamp, int duration, int steps) {
      long date = FitnessHelper.toDateCodeFromMillis(timestamp);
      boolean success = false;
      for (StepInfo info : stepInfos) {
         if (date == info.mDate) {
            success |= info.addStep(context, timestamp, duration, steps);
         }
      }
      // When no held record matches the date, or every matching record rejects the step, a new
      // record for that day is created and appended.
      if (!success) {
         StepInfo todayStepInfo = new StepInfo(context, timestamp);
         todayStepInfo.addStep(context, timestamp, duration, steps);
         stepInfos.add(todayStepInfo);
      }
   }
   
   public StepInfoContainer(Context context) {
      stepInfos = new ArrayList<>(2);
   }
   
   public StepInfo syncToday(Context context, StepInfo todayInfo) {
      StepInfo todayEntry = null;
      long now = System.currentTimeMillis();
      long today = FitnessHelper.toDateCodeFromMillis(now);
      for (StepInfo info : stepInfos) {
         StepInfo entry = todayInfo;
         // Today's steps merge into the caller's todayInfo. Other days are loaded from storage and
         // merged, and if nothing is stored the held record itself is saved.
         if (info.mDate != todayInfo.mDate) {
            entry = AppUtils.queryStepInfoByDate(context, info.mDate);
         }
         
         if (entry != null)
            entry.merge(context, info);  // merge in-memory steps into the stored record
         
         if (entry == null) entry = info;  // if no entries are found in database
         
         // save record back to db.
         AppUtils.saveStepInfo(context, entry);
   
         if (today == entry.mDate) {
            todayEntry = entry;
         }
      }
      
      // no entry for today in the list
      if (todayEntry == null) {
         // When no held record is for today, today's record comes from storage or, failing that,
         // is a new empty one; it is returned but not saved here.
         todayEntry = AppUtils.queryStepInfoByDate(context, today);
         if (todayEntry == null) {
            todayEntry = new StepInfo(context, now);
         }
      }
      
      return todayEntry;
   }
}
