package calretor.com.infogarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PantallaPrincipalTest {

    @Test
    public void laIntencionDelLanzadorAbreLaPantallaPrincipal() {
        InfoGarden app = (InfoGarden) RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<PantallaPrincipal> controller = Robolectric.buildActivity(PantallaPrincipal.class, lanzador).setup();
        AppCompatActivity activity = controller.get();

        assertEquals("InfoGarden", activity.getSupportActionBar().getTitle().toString());
        assertTrue(app.isAppAbierta());

        controller.destroy();
        assertFalse(app.isAppAbierta());
    }
}
