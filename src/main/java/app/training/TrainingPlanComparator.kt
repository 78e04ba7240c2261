package app.training

import com.cylalor.workouthelper.vo.MyTrainingPlan
import java.util.Comparator

// Orders training plans by creation time, newest first.
class TrainingPlanComparator<T> :
    Comparator<T> {

    /**
     * Arguments are swapped so larger createTime sorts first; any element that is not
     * MyTrainingPlan throws ClassCastException.
     */
    override fun compare(trainingPlan1: T, trainingPlan2: T) = compareValues((trainingPlan2 as MyTrainingPlan).createTime, (trainingPlan1 as MyTrainingPlan).createTime)
}
