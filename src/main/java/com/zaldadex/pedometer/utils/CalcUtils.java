/*
 * Turns step counts into distance, speed and calories, using user settings read from StepUtils
 * preferences. The settings live in static fields, normalized to cm and kg. getInstance rebuilds
 * the instance whenever it is missing or any setting is zero or unset, and computeMetrics and
 * calcDistance read those fields.
 */
package com.zaldadex.pedometer.utils;

import android.content.Context;

import app.steps.util.StepUtils;

public class CalcUtils {
   public static CalcUtils instance = null;
   public static float stepLength = 0;
   public static float stepDuration = 0;
   public static float weight = 0;
   public static int gender = -1;
   
   public static float cmToInches(float cm) {
      float inches = 0.3937F;
      return inches * cm;
   }
   
   public CalcUtils(Context context) {
      // default step duration is 1.0
      float _stepDuration = StepUtils.getCounterPrefs(context)
         .getFloat("key_step_duration", 1.0F);
      
      float _stepLength = StepUtils.getStepStride(context);
      // Unit types other than 0 store stride in inches and weight in pounds; dividing by 0.3937
      // and 2.2046 turns them into cm and kg, e.g. a 30 in stride becomes about 76.2 cm.
      if (StepUtils.getUnitType(context) != 0)
         _stepLength = _stepLength / 0.3937F;  // convert inches to cm
      
      float _weight = StepUtils.getWeight(context);
      if (StepUtils.getUnitType(context) != 0)
         _weight /= 2.2046F;  // convert lb to kg
      
      setParameters(_stepLength, _stepDuration, _weight);
      
      gender = StepUtils.getCounterPrefs(context).getInt("key_gender", 0) != 0 ? 1 : 0;
   }
   
   public static CalcUtils getInstance(Context context) {
      if (instance == null
         || stepLength == 0
         || stepDuration == 0
         || weight == 0
         || gender < 0) {
         instance = new CalcUtils(context);
      }
      return instance;
   }
   
   /**
    * @param _stepLength  in cm
    * @param _weight  in kg
    */
   public void setParameters(float _stepLength, float stepDuration, float _weight) {
      stepLength = _stepLength;
      this.stepDuration = stepDuration;
      weight = _weight;
   }
   
   public class Metrics {
      public double calories;
      public float distance;
      public float duration;
      public float speed;
   }
   
   public Metrics computeMetrics(int stepCount, int durationInSeconds) {
      Metrics metrics = new Metrics();
      
      // Distance is steps times stride in cm, divided by 100000 cm per km; e.g. 1000 steps at 70
      // cm gives 0.7 km. With zero or negative steps every metric stays 0.
      if (stepCount > 0) {
         // to km
         float distance = stepCount * stepLength / 100000;
         
         // to hour
         float duration = durationInSeconds / 3600F;
         
         float speed = 0F;
         if (durationInSeconds > 0) {
            // avoid divide by 0 error
            speed = distance / duration;  // per hour
         }
         
         // Calories are a cubic in speed (km/h), times weight (kg), times hours. E.g. 0.7 km in
         // 600 s is 1/6 h at 4.2 km/h, so the cubic is about 3.595, and at 70 kg that gives 3.595
         // × 70 / 6 ≈ 41.9.
         double calorie = (0.0215 * Math.pow(speed, 3) - 0.1765 * Math.pow(speed, 2)
            + 0.8710 * speed +
            1.4577) * weight * duration;
   
   
         if (Double.isInfinite(calorie) || Double.isNaN(calorie))
            calorie = 0.0;
         
         metrics.calories = calorie;
         metrics.distance = distance;
         metrics.speed = speed;
         metrics.duration = duration;
      }
      
      return metrics;
   }
   
   /** Weights are kept to one decimal place, e.g. 33.069 becomes 33.1. */
   public static float normalizeWeight(float weight) {
      return new java.math.BigDecimal(weight).setScale(1, java.math.BigDecimal.ROUND_HALF_UP).floatValue();
   }
   
   public float calcDistance(int stepCount) {  // in kilometer
      return stepCount * stepLength / 100000;
   }
}
