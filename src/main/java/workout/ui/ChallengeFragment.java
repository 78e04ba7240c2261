package workout.ui;

/** The exercise step of a challenge (a workout opened with is_challenge): played as one exercise step. */
public class ChallengeFragment extends DoActionFragment {
}
