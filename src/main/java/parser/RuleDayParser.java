package parser;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.ArrayList;
import java.util.List;

/** A day with rule type 1: the listed exercises are done value rounds in a row. */
public class RuleDayParser implements DayParser {
    private final int value;

    public RuleDayParser(int value) {
        this.value = value;
    }

    @Override
    public List<ActionListVo> parse(List<ActionListVo> actions) {
        List<ActionListVo> rounds = new ArrayList<>();
        for (int i = 0; i < Math.max(value, 1); i++) {
            rounds.addAll(actions);
        }
        return rounds;
    }
}
