/*
 * Normalises latitude and longitude text as it is typed: it inserts a decimal point after a fixed
 * number of leading integer digits and then clamps the result to the valid coordinate range. parse
 * reshapes the characters, getStringLatLng turns the result into a number without throwing on
 * partial inputs like "-", and parseLatitude and parseLongitude combine the two with their own
 * digit count and bounds.
 */
package dk.telnera.minkpolice.engine;

public class LatLngNumberFormatter {
    /**
     * How many integer digits come before the inserted decimal point: 2 for latitude and 3 for
     * longitude.
     */
    private final int NUMBER_TO_COMMA_LATITUDE = 2;
    private final int NUMBER_TO_COMMA_LONGITUDE = 3;
    private final int MAX_LATITUDE = 90;
    private final int MIN_LATITUDE = -90;
    private final int MAX_LONGITUDE = 180;
    private final int MIN_LONGITUDE = -180;

    public LatLngNumberFormatter()
    {}

    public String parseLatitude(String text)
    {
        // Example: "9512" becomes "95.12", which is above 90, so "90" is returned. "4512" becomes
        // "45.12" and is kept.
        text = parse(text, NUMBER_TO_COMMA_LATITUDE);
        double numberCheck = getStringLatLng(text);
        if(numberCheck > MAX_LATITUDE)
        {
            // A clamped value loses every typed decimal, so the result is the plain integer bound.
            text = String.valueOf(MAX_LATITUDE);
        }
        else if(numberCheck < MIN_LATITUDE)
        {
            text = String.valueOf(MIN_LATITUDE);
        }

        return text;
    }

    public String parseLongitude(String text)
    {
        text = parse(text, NUMBER_TO_COMMA_LONGITUDE);
        double numberCheck = getStringLatLng(text);
        if(numberCheck > MAX_LONGITUDE)
        {
            text = String.valueOf(MAX_LONGITUDE);
        }
        else if(numberCheck < MIN_LONGITUDE)
        {
            text = String.valueOf(MIN_LONGITUDE);
        }

        return text;
    }

    /**
     * Partial entries that Double.valueOf cannot read are treated as 0, so a lone "-" or "."
     * passes the range check unchanged.
     */
    public double getStringLatLng(String value)
    {
        if(value.length() == 0)
        {
            return 0;
        }
        else if(value.length() == 1)
        {
            // A single "." or "-" is treated as 0. Any other single character, such as a digit, is
            // parsed as a number.
            if(value.contains("-") || value.contains("."))
                return 0;
            else
                return Double.valueOf(value);
        }
        else if(value.equals("-."))
        {
            return 0;
        }
        else {
            return Double.valueOf(value);
        }
    }


    private String parse(String value, int numberBeforeComma)
    {
        String numberStr = value;

        if(numberStr == null)
        {
            return null;
        }

        // Leading sign, kept and put back in front of the result
        String first = "";

        if(numberStr.length() > 0)
        {
            // The sign is kept only when it is the first character. Later minus signs are stripped
            // below.
            if(numberStr.substring(0, 1).equals("-"))
            {
                first = "-";
                numberStr = numberStr.substring(1, numberStr.length());
            }
        }

        // A decimal point right after the sign, or at the start, is dropped. Example: "-.5"
        // becomes "5", which is then treated as an integer digit.
        if(numberStr.length() > 0) {
            if(numberStr.substring(0, 1).equals("."))
            {
                numberStr = numberStr.substring(1, numberStr.length());
            }
        }

        numberStr = numberStr.replace("-", "");

        String[] st = numberStr.split("\\.");

        // Java's split drops trailing empty strings, so "12." gives one part. The contains check
        // below keeps that typed trailing point.
        if(st.length == 1)
        {
            if(st[0].length() > numberBeforeComma)
            {
                numberStr = st[0].substring(0,numberBeforeComma) + "." +
                        st[0].substring(numberBeforeComma, st[0].length());
            }
            else
            {
                if(numberStr.contains(".")) {
                    numberStr = st[0] + ".";
                }
            }
        }
        else if(st.length == 2)
        {
            // Integer digits past the limit move behind the inserted point, and the typed fraction
            // follows them. Example with latitude: "12345.6" becomes "12.345" plus "6", giving
            // "12.3456".
            if(st[0].length() > numberBeforeComma)
            {
                numberStr = st[0].substring(0,numberBeforeComma) + "." +
                        st[0].substring(numberBeforeComma, st[0].length());
            }
            else
            {
                numberStr = st[0] + ".";
            }
            numberStr += st[1];
        }

        // Input with more than one decimal point matches neither branch and is returned with only
        // the sign and leading-point handling applied.
        return first + numberStr;
    }
}
