package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that stops intercepting a touch gesture once the gesture moves mostly sideways
 * beyond the touch slop, so children keep receiving it. The DOWN position (0) is recorded, and
 * every MOVE (2) is compared against it. UP (1) and CANCEL (3) clear the state.
 */
public class IndexRecyclerView extends RecyclerView {
   public float downX;
   public float downY;
   public final int mTouchSlop;
   /**
    * True once the current gesture is judged horizontal. From then on, every MOVE returns false
    * without reaching the superclass.
    */
   public boolean intercepted;

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      int action = event.getAction();
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action == 3) {
                  this.intercepted = false;
               }
            } else {
               if (this.intercepted) {
                  return false;
               }

               float curY = event.getY();
               float curX = event.getX();
               float diffX = Math.abs(curX - this.downX);
               float diffY = Math.abs(curY - this.downY);
               // With a slop of 16, a move of dx 30 and dy 10 counts as horizontal. A move of dx
               // 30 and dy 40 falls through to the normal RecyclerView handling.
               if (diffX > this.mTouchSlop && diffX > diffY) {
                  this.intercepted = true;
                  return false;
               }
            }
         } else {
            this.intercepted = false;
         }
      } else {
         this.downY = event.getY();
         this.downX = event.getX();
         this.intercepted = false;
      }

      return super.onInterceptTouchEvent(event);
   }

   public IndexRecyclerView(Context context) {
      // Both constructors read the scaled touch slop for this context's display.
      super(context, (AttributeSet)null, 0);
      ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
      this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
   }

   public IndexRecyclerView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet, 0);
      ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
      this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
   }
}
