/*
 * Opens PantallaPrincipal with the package's launcher intent and checks its toolbar, banner and
 * section cards, the navigation drawer, the back key and the language switch. It also checks the
 * app-open flag kept by the InfoGarden application. Every test uses the controller built in setup,
 * so tests that destroy the screen do it through that controller. Card clicks are followed by a
 * second of looper time, because the section opens only after the press effect ends.
 */
package calretor.com.infogarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * La pantalla principal abierta desde el lanzador, sus tarjetas, menu lateral e idioma.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallaPrincipalTest {

    private InfoGarden app;
    private ActivityController<PantallaPrincipal> controller;
    private PantallaPrincipal pantalla;

    @Before
    public void abrirDesdeElLanzador() {
        app = (InfoGarden) RuntimeEnvironment.getApplication();
        // The package's launcher intent, so the screen starts the way a tap on its icon would
        // start it.
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(PantallaPrincipal.class, lanzador).setup();
        pantalla = controller.get();
    }

    @Test
    public void elLanzadorAbreLaPantallaPrincipalYLaAppQuedaAbiertaHastaDestruirla() {
        assertEquals("InfoGarden", pantalla.getSupportActionBar().getTitle().toString());
        assertTrue(((androidx.appcompat.widget.Toolbar) pantalla.findViewById(R.id.main_toolBar)).getNavigationIcon() != null);
        assertTrue(pantalla.findViewById(R.id.banner_PantallaPrincipal).isShown());
        int[] tarjetas = {R.id.cardView_plantas, R.id.cardView_abono, R.id.cardView_suelo, R.id.cardView_bulbosas,
                R.id.cardView_cesped, R.id.cardView_podar, R.id.cardView_plagas, R.id.cardView_alertas};
        for (int id : tarjetas)
            assertTrue(pantalla.findViewById(id).isShown());
        // isAppAbierta is true while the screen is alive and turns false once it is destroyed.
        assertTrue(app.isAppAbierta());

        controller.pause().stop().destroy();
        assertFalse(app.isAppAbierta());
    }

    /**
     * Clicks a card, lets the press effect run for a second of looper time, and returns the
     * started intent, or null when nothing started.
     */
    private Intent pulsarTarjeta(int idTarjeta) {
        pantalla.findViewById(idTarjeta).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(pantalla).getNextStartedActivity();
    }

    @Test
    public void cadaTarjetaAbreSuSeccionConAnimacionAlAcabarElEfecto() {
        int[] tarjetas = {R.id.cardView_plantas, R.id.cardView_abono, R.id.cardView_suelo, R.id.cardView_bulbosas,
                R.id.cardView_cesped, R.id.cardView_podar, R.id.cardView_plagas, R.id.cardView_alertas};
        // The arrays are matched by index: card i must open screen i.
        Class<?>[] secciones = {PantallaListaPlantas.class, PantallaAbono.class, PantallaSuelo.class, PantallaBulbos.class,
                PantallaCesped.class, PantallaPodar.class, PantallaListaPlagas.class, PantallaListaAlertas.class};
        for (int i = 0; i < tarjetas.length; i++) {
            Intent abierta = pulsarTarjeta(tarjetas[i]);
            assertEquals(secciones[i].getName(), abierta.getComponent().getClassName());
            // Every section intent carries the "animacion" extra set to true.
            assertTrue(abierta.getBooleanExtra("animacion", false));
        }
    }

    @Test
    public void conNotificacionesDesactivadasLaTarjetaDeAlertasLlevaALosAjustes() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        // With notifications disabled, the alerts card starts nothing and shows a dialog instead.
        assertNull(pulsarTarjeta(R.id.cardView_alertas));
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog's positive button opens the system application settings.
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(pantalla).getNextStartedActivity().getAction());
    }

    @Test
    public void alVolverDeUnaSeccionSeMuestraElIntersticialUnaSolaVez() {
        // Cleared so only the log lines from this test are counted.
        ShadowLog.clear();
        for (int vuelta = 0; vuelta < 2; vuelta++) {
            Intent abierta = pulsarTarjeta(R.id.cardView_suelo);
            shadowOf(pantalla).receiveResult(abierta, Activity.RESULT_CANCELED, null);
        }
        // Two returns from a section with RESULT_CANCELED leave a single "InterstitialAd" log
        // line, so the interstitial ad is shown only on the first return.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private Intent elegirEnMenu(int idEntrada) {
        NavigationView menu = pantalla.findViewById(R.id.leftDrawer);
        // Runs the menu entry's action directly without opening the drawer, then returns the next
        // started intent.
        menu.getMenu().performIdentifierAction(idEntrada, 0);
        return shadowOf(pantalla).getNextStartedActivity();
    }

    @Test
    public void cadaEntradaDelMenuLateralAbreSuPantalla() {
        int[] entradas = {R.id.drawer_fichas, R.id.drawer_abono, R.id.drawer_podar, R.id.drawer_suelo, R.id.drawer_plagas,
                R.id.drawer_info, R.id.drawer_alertas, R.id.drawer_plantas, R.id.drawer_cesped};
        // Matched by index with the menu entries above.
        Class<?>[] pantallas = {PantallaListaPlantas.class, PantallaAbono.class, PantallaPodar.class, PantallaSuelo.class,
                PantallaListaPlagas.class, PantallaInfo.class, PantallaListaAlertas.class, PantallaBulbos.class, PantallaCesped.class};
        for (int i = 0; i < entradas.length; i++)
            assertEquals(pantallas[i].getName(), elegirEnMenu(entradas[i]).getComponent().getClassName());

        assertEquals(Intent.ACTION_VIEW, elegirEnMenu(R.id.drawer_politicas).getAction());
        // The policies entry fires an ACTION_VIEW intent, and the apps entry opens a link whose
        // host is play.google.com.
        assertEquals("play.google.com", elegirEnMenu(R.id.drawer_apps).getData().getHost());

        elegirEnMenu(R.id.drawer_salir);
        // The exit entry finishes the screen.
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void sinNotificacionesLaEntradaDeAlertasMuestraElDialogo() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        assertNull(elegirEnMenu(R.id.drawer_alertas));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void pulsarAtras() {
        // A full back press, key down then key up.
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Robolectric no dibuja la ventana: se da el paso de dibujo que termina de cerrar el menu
        pantalla.findViewById(R.id.drawer_layout).computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void atrasCierraPrimeroElMenuLateralYDespuesLaPantalla() {
        DrawerLayout drawer = pantalla.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);

        pulsarAtras();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer.
        assertFalse(pantalla.isFinishing());

        pulsarAtras();
        // With the drawer closed, the second back press finishes the screen.
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void elIdiomaCambiaEntreEspanolEInglesYSeOlvidaAlCerrar() {
        boolean empiezaEnEspanol = java.util.Locale.getDefault().getLanguage().equals("es");
        // The target is whichever of Spanish and English the default locale is not.
        String esperado = empiezaEnEspanol ? "en" : "es";

        Intent reinicio = elegirEnMenu(R.id.drawer_idioma);
        assertEquals(PantallaPrincipal.class.getName(), reinicio.getComponent().getClassName());
        assertTrue((reinicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The language entry stores the new code under "Idioma" and restarts PantallaPrincipal
        // with FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(esperado, PreferenceManager.getDefaultSharedPreferences(app).getString("Idioma", null));

        // Como en Android, la nueva pantalla se crea antes de destruir la anterior
        controller.pause();
        ActivityController<PantallaPrincipal> reiniciada = Robolectric.buildActivity(PantallaPrincipal.class, reinicio).setup();
        controller.stop().destroy();
        // La anterior, destruida despues, no da la app por cerrada ni borra el idioma elegido
        assertTrue(app.isAppAbierta());
        assertEquals(esperado, PreferenceManager.getDefaultSharedPreferences(app).getString("Idioma", null));
        PantallaPrincipal nueva = reiniciada.get();
        // The second child of the plant card layout is its label, and its text shows the chosen
        // language.
        TextView tarjeta = (TextView) ((android.view.ViewGroup) nueva.findViewById(R.id.layoutPulsacionPlanta)).getChildAt(1);
        assertEquals(esperado.equals("es") ? "Fichas de plantas" : "Plant sheets", tarjeta.getText().toString());

        // La nueva pantalla vuelve a cambiar al otro idioma
        NavigationView menu = nueva.findViewById(R.id.leftDrawer);
        menu.getMenu().performIdentifierAction(R.id.drawer_idioma, 0);
        // Switching again stores the language the test started with.
        assertEquals(empiezaEnEspanol ? "es" : "en", PreferenceManager.getDefaultSharedPreferences(app).getString("Idioma", null));
        ActivityController<PantallaPrincipal> otra = Robolectric.buildActivity(PantallaPrincipal.class, shadowOf(nueva).getNextStartedActivity()).setup();
        reiniciada.pause().stop().destroy();

        otra.pause().stop().destroy();
        assertFalse(app.isAppAbierta());
        // Destroying the last screen marks the app closed and clears the saved language, so it
        // does not carry over to the next start.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("Idioma", null));
    }

    @Test
    public void laPantallaDeInformacionSeAbreDesdeElMenuYVuelveConArriba() {
        Intent info = elegirEnMenu(R.id.drawer_info);
        PantallaInfo pantallaInfo = Robolectric.buildActivity(PantallaInfo.class, info).setup().get();
        // The info screen takes its toolbar title from pantalla_info_title.
        assertEquals(pantallaInfo.getString(R.string.pantalla_info_title), pantallaInfo.getSupportActionBar().getTitle().toString());

        shadowOf(pantallaInfo).clickMenuItem(android.R.id.home);
        // The home (up) item finishes the info screen.
        assertTrue(pantallaInfo.isFinishing());
    }
}
