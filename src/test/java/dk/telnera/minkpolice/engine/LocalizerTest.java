/*
 * Runs Localizer against the real strings files by switching the JVM default locale and rebuilding
 * the instance with recreate. Found keys return their text, and unknown keys come back as the key
 * itself. German and Danish are kept as the default locale, while French resolves to English.
 */
package dk.telnera.minkpolice.engine;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalizerTest
    {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Saved when the test is built, so restoreLocale can reset the default locale and rebuild the
     * Localizer, and later tests do not inherit the last locale.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale()
        {
        Locale.setDefault(saved);
        Localizer.recreate(app);
        }

    @Test
    public void stringsFileGivesValuesAndMissingKeysShowThemselves()
        {
        Locale.setDefault(Locale.UK);
        // The default locale is set first and the Localizer rebuilt after it, so the lookups use
        // the newly chosen language.
        Localizer localizer = Localizer.recreate(app);
        assertEquals("Magnet sensor", localizer.getLocalizedString("MinkPoliceType"));
        assertEquals("Alarm from trap %s.\nOpen the trap: %s", localizer.getLocalizedString("Share Event Body"));
        assertEquals("No such key", localizer.getLocalizedString("No such key"));
        }

    @Test
    public void languageFollowsTheLocale()
        {
        for (Locale locale : new Locale[]{Locale.GERMANY, new Locale("da", "DK"), Locale.FRANCE})
            {
            Locale.setDefault(locale);
            // The identity check against Locale.FRANCE works because the loop holds that very
            // constant; the other two locales are expected back unchanged.
            assertEquals(locale == Locale.FRANCE ? Locale.ENGLISH : locale, Localizer.getDefaultLocale());
            // the de and dk files hold no entries yet, so the English base answers
            assertEquals("Tilt sensor", Localizer.recreate(app).getLocalizedString("TiltType"));
            }
        }
    }
