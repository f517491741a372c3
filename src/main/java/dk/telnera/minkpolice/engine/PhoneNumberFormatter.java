/*
 * Splits a typed phone number into a country code, an operator code and a final seven-digit part,
 * then formats them as text such as "+45 (1) 234-56-78". Known country codes come from the
 * CountryCodes string array resource and are loaded once in the constructor. parse fills a
 * PhoneNumber, and getPhoneNumber turns that PhoneNumber into text.
 */
package dk.telnera.minkpolice.engine;

import android.content.Context;

import dk.telnera.minkpolice.R;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumberFormatter {

    private Context _context;
    private Map<String, String> _codes;

    public PhoneNumberFormatter(Context context) {
        _context = context;
        initCodes();
    }

    public PhoneNumber parse(String phoneNumber) {
        PhoneNumber pn = new PhoneNumber();

        // Only these five characters are removed; any other character stays in the template and is
        // counted as a digit.
        String template = phoneNumber
                .replace("+", "")
                .replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");

        String partWithoutCode = null;

        // Input with fewer than seven characters becomes the phone part alone, and the country and
        // operator codes stay empty.
        if (template.length() >= 7) {
            pn.phone = template.substring(template.length() - 7);
            partWithoutCode = template.substring(0, template.length() - 7);
        } else {
            pn.phone = template;
        }

        if (partWithoutCode != null) {

            int index = 1;
            // Tests prefixes from one character up to six, but always shorter than the whole
            // remaining part. The longest prefix that matches wins, because each later match
            // overwrites the one before.
            while (partWithoutCode.length() > index) {
                String code = partWithoutCode.substring(0, index);

                if(_codes.containsKey(code))
                {
                    pn.countryCode = code;
                }

                if(index == 6)
                    break;

                index++;
            }

            // With template "4512345678" and "45" as a key, the prefix "451" gives country "45"
            // and operator "1". Only the leading code is removed. With no match, the code
            // is "" and the prefix is unchanged.
            pn.operatorCode = partWithoutCode.substring(pn.countryCode.length());
        }


        return pn;
    }

    private void initCodes() {
        _codes = new HashMap<>();

        // Each entry must contain a comma: the text before it becomes the key, and the second
        // field is stored as the value.
        String[] array = _context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < array.length; i++) {
            String data = array[i];
            String[] items = data.split(",");

            _codes.put(items[0], items[1]);
        }
    }

    public static class PhoneNumber
    {
        private String plus = "+";
        private String countryCode = "";
        private String operatorCode = "";
        private String phone = "";

        public String getPhoneNumber() {
            String returnValue = "";
            String combined = this.countryCode + this.operatorCode + this.phone;

            // Groups digits from the right: the last two, then the two before them, then up to
            // three more. For example, "123456" becomes "12-34-56" and "123" becomes "1-23".
            if (combined.length() >= 2) {
                String part1 = combined.substring(combined.length() - 2);
                returnValue = part1;

                if (combined.length() >= 4) {
                    String part2 = combined.substring(combined.length() - 4, combined.length() - 2) + "-" + part1;
                    returnValue = part2;

                    // With codes "45" and "1" and phone "2345678", the combined string is
                    // "4512345678", which gives "234-56-78". The codes are then put back in front:
                    // "+45 (1) 234-56-78".
                    if (combined.length() >= 7) {
                        String part3 = combined.substring(combined.length() - 7, combined.length() - 4) + "-" + part2;
                        returnValue = part3;
                    } else if (combined.length() >= 5) {
                        String part3 = combined.substring(0, combined.length() - 4) + "-" + part2;
                        returnValue = part3;
                    }
                } else if (combined.length() >= 3) {
                    String part2 = combined.substring(0, combined.length() - 2) + "-" + part1;
                    returnValue = part2;
                }
            } else {
                // Too short to group, keep the digits as they are
                returnValue = combined;
            }

            if (!this.operatorCode.equals("")) {
                returnValue = " (" + this.operatorCode + ") " + returnValue;
            }

            // An empty result gets no "+", so an empty PhoneNumber formats as "".
            if(!returnValue.equals(""))
            {
                returnValue = plus + countryCode + returnValue;
            }

            return returnValue;
        }
    }
}
