/*
 * Checks DeeplinkHandler.checkDeeplinkUri on parsed link strings. Each recognised route after "#/"
 * maps to its DeeplinkState, carrying the number or key from the link. Anything else, including a
 * null URI, maps to NotFount.
 */
package dk.telnera.minkpolice;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dk.telnera.minkpolice.DeeplinkHandler.DeeplinkState;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkHandlerTest
    {
    private static DeeplinkState check(String link)
        {
        // A null link is passed on as a null Uri instead of being parsed, so the handler's null
        // case is exercised too.
        return DeeplinkHandler.INSTANCE.checkDeeplinkUri(link == null ? null : Uri.parse(link));
        }

    @Test
    public void knownLinkFormsAreParsed()
        {
        String base = "https://app.example/en/#/";
        // The expected states are newly built objects, so these checks pass only if states compare
        // by their fields.
        assertEquals(new DeeplinkState.Trap(42), check(base + "trap/42"));
        assertEquals(new DeeplinkState.TrapNew("SN7"), check(base + "trap/new?sn=SN7"));
        assertEquals(new DeeplinkState.ConfirmUser("k1"), check(base + "activate?key=k1"));
        assertEquals(new DeeplinkState.ChangePassword("k2"), check(base + "change-password?key=k2"));
        assertEquals(new DeeplinkState.ConfirmEmail("k3"), check(base + "activate-email?key=k3"));
        }

    @Test
    public void unknownOrBrokenLinksAreNotFound()
        {
        assertEquals(DeeplinkState.NotFount.INSTANCE, check("https://app.example/en/#/groups"));
        // A non-numeric trap id and an activation route without its key fall back to NotFount
        // rather than giving a partial state.
        assertEquals(DeeplinkState.NotFount.INSTANCE, check("https://app.example/en/#/trap/abc"));
        assertEquals(DeeplinkState.NotFount.INSTANCE, check("https://app.example/en/#/activate"));
        assertEquals(DeeplinkState.NotFount.INSTANCE, check("https://app.example/en/"));
        assertEquals(DeeplinkState.NotFount.INSTANCE, check(null));
        }
    }
