package dk.telnera.minkpolice.engine;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Localizer {
    private static String TAG = "Localizer";

    private Map<String, String> dictionary;
    private Map<String, String> dictionaryBase;

    private static Localizer localizer;

    public static Localizer getInstance(Context context)
    {
        if(localizer == null)
        {
            localizer = new Localizer(context);
        }

        return localizer;
    }

    private Localizer(Context context)
    {
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(getFilePath()), "UTF-16"));
            String nextLine = reader.readLine();

            addLineToDictionary(nextLine, false);

            while(nextLine != null)
            {
                nextLine = reader.readLine();

                addLineToDictionary(nextLine, false);
            }

            reader.close();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(getBaseFilePath())));
            String baseLine = reader.readLine();
            addLineToDictionary(baseLine, true);

            while(baseLine != null)
            {
                baseLine = reader.readLine();

                addLineToDictionary(baseLine, true);
            }
        }
        catch(IOException e)
        {
            Log.e(TAG, e.toString());
        }
        finally
        {
            if(reader != null)
            {
                try
                {
                    reader.close();
                }
                catch(IOException e2)
                {
                    Log.e(TAG, e2.toString());
                }
            }
        }
    }

    private void addLineToDictionary(String dLine, boolean isBase)
    {
        Map<String, String> dic;

        if(isBase)
        {
            if(dictionaryBase == null)
            {
                dictionaryBase = new HashMap<String, String>();
            }

            dic = dictionaryBase;
        }
        else
        {
            if(dictionary == null)
            {
                dictionary = new HashMap<String, String>();
            }

            dic = dictionary;
        }


        if(dLine != null)
        {
            dLine = dLine.replaceAll("\uFFFD","");
            dLine = dLine.replaceAll("\u0000","");

            Log.d(TAG, dLine);
        }

        if(dLine != null && dLine.length() > 0 && !dLine.startsWith("/*") && !dLine.startsWith("//"))
        {
            int lIdPos = dLine.indexOf("\" =");
            int lStringPos = dLine.indexOf("= \"") + 3;
            int lStringEnd = dLine.indexOf("\";");

            if(lIdPos < 1 || lStringPos < 3 || lStringEnd < lStringPos)
            {
                return;
            }

            String id = dLine.substring(1, lIdPos);
            String loc = dLine.substring(lStringPos, lStringEnd);

            dic.put(id, loc);
        }
    }

    public static Localizer recreate(Context context)
    {
        localizer = null;

        return getInstance(context);
    }

    public String getLocalizedString(String id)
    {
        String str = dictionary.get(id);

        if(str != null)
        {
            // iOS strings: turn escape sequences and format specifiers into their Java form
            str = modifyIOSString(str);

            return str;
        }
        else
        {
            str = dictionaryBase.get(id);

            if(str != null)
            {
                str = modifyIOSString(str);
                return str;
            }
            else
            {
                return modifyIOSString(id);
            }
        }

    }


    private String modifyIOSString(String str)
    {
        str = str.replace("\\n","\n");
        str = str.replace("\\\"","\"");
        str = str.replaceAll("%@","%s");
        str = str.replaceAll("%u","%s");
        str = str.replaceAll("%.0f","%d");
        str = str.replaceAll("%lu","%s");
        str = str.replace("\\'","\'");

        return str;
    }

    public static String getLanguageCode()
    {
        return Localizer.getDefaultLocale().getLanguage();
    }

    public static Locale getDefaultLocale()
    {
        Locale defaultLoc = null;

        String langugeCode = Locale.getDefault().getLanguage();

        if(langugeCode.contains("de"))
        {
            defaultLoc = Locale.getDefault();
        }
        else if(langugeCode.contains("da"))
        {
            defaultLoc = Locale.getDefault();
        }
        else // If we do not have the language, we display English text.
        {
            defaultLoc = Locale.ENGLISH;
        }

        return defaultLoc;
    }

    private String getFilePath() {
        String languageCode = getLanguageCode();

        if(languageCode.contains("de"))
            return "localization/de/Localizable.strings";
        else if(languageCode.contains("da"))
            return "localization/dk/Localizable.strings";
        else
            return getBaseFilePath();
    }

    private String getBaseFilePath() {
        return "localization/en/Localizable.strings";
    }
}
