package parser;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

/** Turns the exercises read for a day into the day's exercise list. */
public interface DayParser {
    List<ActionListVo> parse(List<ActionListVo> actions);
}
