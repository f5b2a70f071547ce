/*
 * Robolectric tests drive the guide's section screens, the pest list with its detail screen, and
 * the zoom screen. comprobarSeccion builds one section activity and checks its toolbar title and
 * pager pages. It then taps an image on a chosen page and passes the started intent to
 * comprobarZoom. comprobarZoom builds the zoom activity from that intent, checks which drawable it
 * shows, and checks that Back finishes it. The pest test clicks each list row in turn and follows
 * the recorded detail intent. It then zooms one image of that detail.
 */
package calretor.com.infogarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Las secciones de la guia con sus paginas, las plagas y la pantalla de zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class SeccionesTest {

    /**
     * Abre el zoom con la intencion dada, comprueba la imagen que muestra y lo cierra con Atras.
     */
    private void comprobarZoom(Intent zoom, int imagen) {
        assertEquals(PantallaZoom.class.getName(), zoom.getComponent().getClassName());
        PantallaZoom pantallaZoom = Robolectric.buildActivity(PantallaZoom.class, zoom).setup().get();
        // Compares the resource id the drawable was created from, not the drawable itself, so the
        // expected value is a drawable resource id.
        assertEquals(imagen, shadowOf(((ImageView) pantallaZoom.findViewById(R.id.imgZoom)).getDrawable()).getCreatedFromResId());
        // Only a key-down event is sent; under Robolectric the activity is not destroyed, so the
        // result is read from isFinishing.
        pantallaZoom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pantallaZoom.isFinishing());
    }

    /**
     * pagina is a zero-based pager index, and idImagen must belong to that page's view. For
     * example, abono asks for index 4 of 6, which is its fifth page.
     */
    private void comprobarSeccion(Class<? extends AppCompatActivity> clase, int idPager, int titulo, int paginas,
                                  int tituloUltima, int pagina, int idImagen, int imagen) {
        AppCompatActivity seccion = Robolectric.buildActivity(clase).setup().get();
        assertEquals(seccion.getString(titulo), seccion.getSupportActionBar().getTitle().toString());
        ViewPager pager = seccion.findViewById(idPager);
        assertEquals(paginas, pager.getAdapter().getCount());
        // The last page title is read at paginas - 1; with 6 pages that is index 5.
        assertEquals(seccion.getString(tituloUltima), pager.getAdapter().getPageTitle(paginas - 1).toString());

        // Smooth scrolling is off so the page changes at once. The looper is then idled so the
        // pager's posted work runs and the page's views exist before the lookup below.
        pager.setCurrentItem(pagina, false);
        ShadowLooper.idleMainLooper();
        seccion.findViewById(idImagen).performClick();
        // Takes the intent that the image click recorded; it is consumed, so each click is read
        // once.
        comprobarZoom(shadowOf(seccion).getNextStartedActivity(), imagen);

        // Simulates the toolbar's up arrow, which must finish the section.
        shadowOf(seccion).clickMenuItem(android.R.id.home);
        assertTrue(seccion.isFinishing());
    }

    @Test
    public void cadaSeccionPasaSusPaginasYAmpliaSusImagenes() {
        comprobarSeccion(PantallaAbono.class, R.id.viewPager_abono, R.string.pantalla_abono_title, 6,
                R.string.tabstrip_abono_title6, 4, R.id.imgAbono6, R.drawable.corbetera);
        comprobarSeccion(PantallaBulbos.class, R.id.viewPager_bulbos, R.string.pantalla_bulbos_title, 4,
                R.string.tabstrip_bulbos_title4, 2, R.id.imgBulbos5, R.drawable.bulbos4);
        comprobarSeccion(PantallaCesped.class, R.id.viewPager_cesped, R.string.pantalla_cesped_title, 5,
                R.string.tabstrip_cesped_title5, 4, R.id.imgCesped13, R.drawable.cesped13);
        comprobarSeccion(PantallaPodar.class, R.id.viewPager_cesped, R.string.pantalla_podar_title, 5,
                R.string.tabstrip_podar_title5, 3, R.id.imgPodar9, R.drawable.podar11);
        comprobarSeccion(PantallaSuelo.class, R.id.viewPager_suelo, R.string.pantalla_suelo_title, 3,
                R.string.tabstrip_suelo_title3, 1, R.id.imgSuelo1, R.drawable.profundidad_suelo);

        // Abierta con la animacion y recreada (al girar), ya no espera una transicion que no llega
        Intent conAnimacion = new Intent(RuntimeEnvironment.getApplication(), PantallaSuelo.class).putExtra("animacion", true);
        // recreate() stands in for a rotation, and the intent with the animacion extra is reused.
        // The checks below require the toolbar and pager to end up visible.
        PantallaSuelo suelo = Robolectric.buildActivity(PantallaSuelo.class, conAnimacion).setup().recreate().get();
        assertEquals(View.VISIBLE, suelo.findViewById(R.id.suelo_toolBar).getVisibility());
        assertEquals(View.VISIBLE, suelo.findViewById(R.id.viewPager_suelo).getVisibility());
    }

    @Test
    public void cadaPlagaAbreSuDetalleConSuTituloEImagenes() {
        PantallaListaPlagas lista = Robolectric.buildActivity(PantallaListaPlagas.class).setup().get();
        RecyclerView recycler = lista.findViewById(R.id.recyclerPlagas);
        // Rows are read through getChildAt, which only returns rows already laid out; this works
        // because all four are on screen.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(lista.getString(R.string.listaPlagas_1),
                ((TextView) recycler.getChildAt(0).findViewById(R.id.txtNombrePlagaLista)).getText().toString());

        // These three arrays run in parallel: entry i describes the pest in list row i.
        int[] titulos = {R.string.listaPlagas_1, R.string.listaPlagas_2, R.string.listaPlagas_3, R.string.listaPlagas_4};
        int[] imagenes = {R.id.imgPlaga4, R.id.imgPlaga9, R.id.imgPlaga11, R.id.imgPlaga17};
        int[] dibujos = {R.drawable.plaga4, R.drawable.plaga9, R.drawable.plaga7, R.drawable.plaga12};
        for (int i = 0; i < 4; i++) {
            recycler.getChildAt(i).performClick();
            // Advances the main looper by one second, so any click handling posted with a delay up
            // to that runs before the intent is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent detalle = shadowOf(lista).getNextStartedActivity();
            assertEquals(PantallaPlagaDetalle.class.getName(), detalle.getComponent().getClassName());

            PantallaPlagaDetalle plaga = Robolectric.buildActivity(PantallaPlagaDetalle.class, detalle).setup().get();
            assertEquals(plaga.getString(titulos[i]), plaga.getSupportActionBar().getTitle().toString());
            plaga.findViewById(imagenes[i]).performClick();
            comprobarZoom(shadowOf(plaga).getNextStartedActivity(), dibujos[i]);
        }
    }
}
