package parser;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

/** A day without a rule: the exercises as listed. */
public class DefaultDayParser implements DayParser {
    @Override
    public List<ActionListVo> parse(List<ActionListVo> actions) {
        return actions;
    }
}
