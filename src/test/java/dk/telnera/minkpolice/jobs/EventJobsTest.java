package dk.telnera.minkpolice.jobs;

import org.junit.Test;

import apphost.AppHost;
import dk.telnera.minkpolice.AppTest;

public class EventJobsTest extends AppTest
    {
    @Test
    public void explore()
        {
        login(USER);
        tap("All Traps");
        waitFor(() -> shows("Creek 1"));
        tap("Creek 1");
        AppHost.settle(2000);
        System.out.println("SCREEN " + AppHost.texts(root()));
        }
    }
