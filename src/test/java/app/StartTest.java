package app;

import app.core.BaseScreen;
import com.fenrotix.GameDriver;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {
    /** The logo, the loading screen and then the main menu, with every asset found. */
    @Test
    public void startReachesMainMenu() throws Exception {
        GameDriver.start(new GameDriver.Host(), true);
        assertTrue(BaseScreen.top() instanceof app.game2.MainMenuScreen);
        assertTrue(GameDriver.host.called("reminder 1 in 2 days"));
    }
}
