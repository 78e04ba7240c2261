package guide;

import workout.ui.DoActionFragment;

/**
 * The exercise step of the guide flow: it always runs the 3-second count-in and has no back
 * button (DoActionFragment checks for this type).
 */
public class GuideActionFragment extends DoActionFragment {
}
