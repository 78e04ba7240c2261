package app.format;

import java.text.DecimalFormat;

public class VariableDecimalFormatter extends ValueFormatter
{

    public DecimalFormat format;

    public VariableDecimalFormatter(int decimals)
    {
        setDecimals(decimals);
    }

    @Override
    public String format(float value)
    {
        return format.format(value);
    }

    public void setDecimals(int decimals)
    {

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
}
