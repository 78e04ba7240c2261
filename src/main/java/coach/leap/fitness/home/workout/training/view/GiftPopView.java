package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;

import com.solrodex.fliptimerviewlibrary.CountDownClockSimple;

import java.util.HashMap;

import app.subscription.SubscriptionPrefs;

/**
 * Offer banner that is hidden for subscribers. For other users it shows one of two states, chosen
 * by time since AppSp's new-user time. Within the first hour it shows a discount, a title and a
 * countdown to the hour's end. After that it shows a greeting with the user name and an open
 * label. Child views are looked up once and kept in a map, and detaching stops the countdown.
 */
public final class GiftPopView extends FrameLayout {
   /**
    * Maps boxed view ids to views and is created on first use. An id that was not found is stored
    * as null, which reads as a miss, so it is searched again next time.
    */
   public HashMap viewCache;
   public CountDownClockSimple countDownView;
   /**
    * Recomputed from SubscriptionPrefs on every updateOfferState call.
    */
   public boolean isPremium;

   /**
    * Inflates the layout into this view itself, then sets the state. All three constructors call
    * it.
    */
   public final void initView() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.layout_gift_pop, this);
      this.updateOfferState();
   }

   public static final void refresh(GiftPopView view) {
      view.updateOfferState();
   }

   /**
    * Refreshes only once tv_title can be found. The lookup also caches tv_title for later calls.
    */
   public final void refreshIfLoaded() {
      TextView titleView = (TextView)this.findCachedView(R.id.tv_title);
      if (titleView != null) {
         this.updateOfferState();
      }

   }

   public final void updateOfferState() {
      // Looked up directly, not through the cache, and may be null. That is why every later use is
      // checked.
      this.countDownView = (CountDownClockSimple)this.findViewById(R.id.countDownView);
      this.isPremium = SubscriptionPrefs.INSTANCE.isSubscribed();
      if (!this.isPremium) {
         this.setVisibility(View.VISIBLE);
         // 3600000 ms is one hour. A user whose new-user time was 30 minutes ago has 1800000
         // elapsed, which is not greater, so the else branch shows the offer.
         if (System.currentTimeMillis() - AppSp.INSTANCE.getNewUserTime() > 3600000L) {
            TextView promoteView = (TextView)this.findCachedView(R.id.tv_promote);
            promoteView.setVisibility(View.INVISIBLE);
            TextView checkOfferView = (TextView)this.findCachedView(R.id.tv_check_offer);
            checkOfferView.setVisibility(View.VISIBLE);
            if (this.countDownView != null) {
               this.countDownView.setVisibility(View.GONE);
            }

            TextView openView = (TextView)this.findCachedView(R.id.tv_open);
            openView.setVisibility(View.VISIBLE);
            TextView leftView = (TextView)this.findCachedView(R.id.tv_left);
            leftView.setVisibility(View.GONE);
            TextView titleView = (TextView)this.findCachedView(R.id.tv_title);
            titleView.setText(this.getContext().getString(R.string.hey, AppSp.INSTANCE.getUserName()));
         } else {
            TextView promoteView = (TextView)this.findCachedView(R.id.tv_promote);
            promoteView.setVisibility(View.VISIBLE);
            TextView checkOfferView = (TextView)this.findCachedView(R.id.tv_check_offer);
            checkOfferView.setVisibility(View.INVISIBLE);
            if (this.countDownView != null) {
               this.countDownView.setVisibility(View.VISIBLE);
            }

            TextView leftView = (TextView)this.findCachedView(R.id.tv_left);
            leftView.setVisibility(View.VISIBLE);
            TextView openView = (TextView)this.findCachedView(R.id.tv_open);
            openView.setVisibility(View.GONE);
            promoteView = (TextView)this.findCachedView(R.id.tv_promote);
            // The discount text always uses the literal 50%, and the whole formatted string is
            // upper-cased.
            String discount = this.getContext().getString(R.string.x_discount, "50%");
            promoteView.setText(discount.toUpperCase());
            TextView titleView = (TextView)this.findCachedView(R.id.tv_title);
            titleView.setText(this.getContext().getString(R.string.special_offer_for_new));
         }

         Typeface font = ResourcesCompat.getFont(this.getContext(), R.font.exo2_bold);
         if (font != null) {
            if (this.countDownView != null) {
               this.countDownView.setCustomTypeface(font);
            }
         }

         if (this.countDownView != null) {
            // Starts from the time left in the hour. With 1800000 ms elapsed, it counts down
            // 1800000 ms. This call runs in both branches.
            this.countDownView.startCountDown(3600000L - (System.currentTimeMillis() - AppSp.INSTANCE.getNewUserTime()));
         }

         if (this.countDownView != null) {
            // Clears the listener from any earlier refresh before attaching a new one bound to
            // this view.
            this.countDownView.setCountdownListener(null);
         }

         if (this.countDownView != null) {
            this.countDownView.setCountdownListener(new OfferCountdownListener(this));
         }

         // tv_left's template is filled with an empty argument. The root layout's click handler is
         // set again on every refresh.
         TextView leftView = (TextView)this.findCachedView(R.id.tv_left);
         leftView.setText(this.getContext().getString(R.string.x_time_left, ""));
         ((ConstraintLayout)this.findCachedView(R.id.ly_root)).setOnClickListener(new OfferClickListener(this));
      } else {
         // Subscribers get no countdown, listener or click handler from this call.
         this.setVisibility(View.GONE);
      }

   }

   @Override
   public void onDetachedFromWindow() {
      // Stops the timer and drops the listener, so the countdown no longer calls back into a
      // detached view.
      if (this.countDownView != null) {
         this.countDownView.resetCountdownTimer();
      }

      if (this.countDownView != null) {
         this.countDownView.setCountdownListener(null);
      }

      super.onDetachedFromWindow();
   }

   public GiftPopView(Context context) {
      super(context);
      this.initView();
   }

   public GiftPopView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.initView();
   }

   public GiftPopView(Context context, AttributeSet attributeSet, int styleSet) {
      super(context, attributeSet, styleSet);
      this.initView();
   }

   /**
    * Returns the cached view for id, or finds and caches it. This only searches this view's own
    * subtree.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
