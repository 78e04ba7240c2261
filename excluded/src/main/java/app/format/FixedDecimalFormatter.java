package app.format;

import java.text.DecimalFormat;

public class FixedDecimalFormatter extends ValueFormatter
{

    public int decimals;
    public DecimalFormat format;

    public FixedDecimalFormatter(int decimals)
    {
        this.decimals = decimals;

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < decimals; i++)
        {
            if (i == 0) buffer.append(".");
            buffer.append("0");
        }
        String format = "###,###,###,##0";
        format += buffer.toString();

        this.format = new DecimalFormat(format);
    }

    @Override
    public String format(float value)
    {
        return format.format(value);
    }
}
