package app.billing

import app.health.HealthPreferences
import app.subscription.SubscriptionPrefs
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * The switches screens pick content by: the user's gender (HealthPreferences, 1 male, 2 female),
 * the coach's gender (WorkoutSp.coachGender, 1 male, 2 female) and the premium state
 * (SubscriptionPrefs, read only).
 */
object FeatureFlags {
    // user gender
    @JvmStatic fun getGender(): Int = HealthPreferences.getGender()
    /**
     * Every gender setter ends here; setGender(true) stores 1.
     */
    @JvmStatic fun saveGender(gender: Int) = HealthPreferences.setGender(gender)
    @JvmStatic fun setUserGender(gender: Int) = saveGender(gender)
    @JvmStatic fun setGender(isMale: Boolean) = saveGender(if (isMale) 1 else 2)
    /**
     * Any gender other than 1, including unset, gets the female content.
     */
    @JvmStatic fun isMale(): Boolean = getGender() == 1
    /** Male content (body images, part names) for a male user. */
    @JvmStatic fun isEnabled(): Boolean = isMale()
    /** Default weight in pounds: 80 kg for men, 65 kg for women. */
    @JvmStatic fun defaultWeight(): Double = if (isMale()) 176.36980974790205 else 143.30047042017043
    @JvmStatic fun getDefaultWeight(): Double = defaultWeight()

    // coach gender
    @JvmStatic fun setCoachGender(gender: Int) { WorkoutSp.coachGender = gender }
    @JvmStatic fun saveCoachType(gender: Int) = setCoachGender(gender)
    @JvmStatic fun setGenderFlag(gender: Int) = setCoachGender(gender)
    /**
     * Any coach value other than 1 means a female coach, and all the aliases below change
     * together.
     */
    @JvmStatic fun isMaleCoach(): Boolean = WorkoutSp.coachGender == 1
    @JvmStatic fun isNewCoachFlow(): Boolean = isMaleCoach()
    /** Male coach videos and frames. */
    @JvmStatic fun isMan(): Boolean = isMaleCoach()
    @JvmStatic fun current(): Boolean = isMaleCoach()
    @JvmStatic fun getFlag(): Boolean = isMaleCoach()
    @JvmStatic fun primaryEnabled(): Boolean = isMaleCoach()
    @JvmStatic fun secondaryEnabled(): Boolean = isMaleCoach()
    @JvmStatic fun shouldPlayInBackground(): Boolean = isMaleCoach()
    @JvmStatic fun shouldStartPlayer(): Boolean = isMaleCoach()
    @JvmStatic fun appReleased(): Boolean = isMaleCoach()
    @JvmStatic fun getUnitSetting(): Boolean = isMaleCoach()

    // premium state
    @JvmStatic fun isVip(): Boolean = SubscriptionPrefs.isSubscribed
    /**
     * Read-only: nothing in this object changes the subscription state.
     */
    @JvmStatic fun isProEnabled(): Boolean = isVip()
    @JvmStatic fun isFreeAccessEnabled(): Boolean = isVip()
}
