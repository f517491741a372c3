package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dk.telnera.minkpolice.AppTest;

public class LoginJobTest extends AppTest
    {
    @Test
    public void logInShowsTheUsersTrapGroups()
        {
        login(USER);
        assertTrue(shows("North fields"));
        }
    }
