package app.format;

import chart.Measurement;

public abstract class ValueFormatter
{

    public abstract String format(float value);

    public String formatMeasure(Measurement measurement)
    {
        return format(measurement.value);
    }

}
