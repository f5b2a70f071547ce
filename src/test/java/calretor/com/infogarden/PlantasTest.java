/*
 * Tests the plant list that reads from the app's database: the category spinner, the search box
 * with highlighted matches, favourites set by a long press, and the plant detail and zoom screens.
 * abrir builds the controller, the activity and the RecyclerView field again. The favourites test
 * calls it after destroying the screen to check that the change is still there after reopening it.
 * Rows are read through the adapter, and each one is scrolled to first so its holder is bound.
 */
package calretor.com.infogarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * La lista de plantas con su filtro, busqueda y favoritas, la ficha y su zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantasTest {

    private ActivityController<PantallaListaPlantas> controller;
    private PantallaListaPlantas lista;
    private RecyclerView recycler;

    @Before
    public void abrirLista() {
        abrir();
    }

    private void abrir() {
        controller = Robolectric.buildActivity(PantallaListaPlantas.class).setup();
        lista = controller.get();
        recycler = lista.findViewById(R.id.recyclerPlantas);
    }

    private View fila(int posicion) {
        recycler.scrollToPosition(posicion);
        ShadowLooper.idleMainLooper();
        // Scrolling binds the holder first; without it, findViewHolderForAdapterPosition could
        // return null.
        return recycler.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private CharSequence texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText();
    }

    /**
     * Collects the names shown in txtNombrePlantaLista, in adapter order, by scrolling to each row
     * in turn.
     */
    private List<String> nombresMostrados() {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++)
            nombres.add(texto(fila(i), R.id.txtNombrePlantaLista).toString());
        return nombres;
    }

    private void elegirCategoria(int posicion) {
        ((Spinner) lista.findViewById(R.id.spinner_categoria)).setSelection(posicion);
        // Two seconds of looper time so delayed list updates have finished before rows are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void laListaMuestraTodasLasPlantasOrdenadasYFiltraPorCategoria() {
        // All six plants, sorted alphabetically by this name.
        assertEquals(List.of("Citrus limon", "Echeveria elegans", "Hibiscus rosa-sinensis", "Nerium oleander",
                "Olea europaea", "Pelargonium zonale"), nombresMostrados());
        assertEquals("Lemon tree", texto(fila(0), R.id.txtNombreComunPlantaLista).toString());
        // Echeveria elegans has no common name and shows an empty string.
        assertEquals("", texto(fila(1), R.id.txtNombreComunPlantaLista).toString());
        assertNotNull(((ImageView) fila(0).findViewById(R.id.imgPlantaLista)).getDrawable());

        elegirCategoria(2);
        assertEquals(List.of("Echeveria elegans", "Pelargonium zonale"), nombresMostrados());
        elegirCategoria(3);
        assertEquals(List.of("Hibiscus rosa-sinensis", "Nerium oleander"), nombresMostrados());
        elegirCategoria(4);
        assertEquals(List.of("Citrus limon", "Olea europaea"), nombresMostrados());
        elegirCategoria(1);
        // Category 1 holds the favourites, so it starts empty and the message card appears.
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.cardView_mensaje_plantas).getVisibility());
        elegirCategoria(0);
        assertEquals(6, recycler.getAdapter().getItemCount());
        // Category 0 restores all six plants and makes the message card INVISIBLE again.
        assertEquals(View.INVISIBLE, lista.findViewById(R.id.cardView_mensaje_plantas).getVisibility());

        // Al destruir la pantalla se cierra la base de datos que abrio
        controller.pause().stop().destroy();
        StringBuilder abiertas = new StringBuilder();
        android.database.sqlite.SQLiteDebug.dump(abiertas::append, new String[0]);
        // SQLiteDebug.dump lists the open database connections; after destroy, the path of
        // infogarden.db must be gone from that list.
        assertFalse(abiertas.toString().contains(lista.getDatabasePath("infogarden.db").getPath()));
    }

    @Test
    public void laBusquedaFiltraLasFilasQueHabiaAlAbrirlaYColoreaLaCoincidencia() {
        SearchView buscador = lista.findViewById(R.id.buscadorPlantas);
        Spinner spinner = lista.findViewById(R.id.spinner_categoria);
        // Category 3 is chosen before the search opens; the search then filters only the two rows
        // shown at that moment.
        elegirCategoria(3);

        buscador.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // Opening the search hides the category spinner.
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        buscador.setQuery("ole", false);
        assertEquals(List.of("Nerium oleander"), nombresMostrados());
        Spanned nombre = (Spanned) texto(fila(0), R.id.txtNombrePlantaLista);
        ForegroundColorSpan[] marcas = nombre.getSpans(0, nombre.length(), ForegroundColorSpan.class);
        assertEquals(1, marcas.length);
        assertEquals(7, nombre.getSpanStart(marcas[0]));
        // "ole" inside "Nerium oleander" starts after "Nerium " (7 characters), so the colour span
        // covers [7, 10).
        assertEquals(10, nombre.getSpanEnd(marcas[0]));

        // Por nombre comun: "Hibiscus" es el nombre comun en ingles del hibisco
        buscador.setQuery("HIBISCUS", false);
        assertEquals(List.of("Hibiscus rosa-sinensis"), nombresMostrados());
        // El olivo ("Olive tree") no estaba entre los arbustos al abrir la busqueda
        buscador.setQuery("olive", false);
        assertEquals(0, recycler.getAdapter().getItemCount());

        buscador.setQuery("", false);
        assertEquals(List.of("Hibiscus rosa-sinensis", "Nerium oleander"), nombresMostrados());
        // Clearing the query brings back both rows without colour spans, so the text is no longer
        // a Spanned.
        assertTrue(!(texto(fila(1), R.id.txtNombrePlantaLista) instanceof Spanned));

        buscador.setQuery("ner", true);
        // Submitting a query shows the spinner again.
        assertEquals(View.VISIBLE, spinner.getVisibility());

        buscador.findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        buscador.setQuery("", false);
        buscador.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        // Closing the search with an empty query also brings the spinner back.
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    private boolean muestraTexto(View vista, String texto) {
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString()))
            return true;
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                if (muestraTexto(((ViewGroup) vista).getChildAt(i), texto))
                    return true;
        return false;
    }

    private int marcaFavorita(int posicion) {
        return fila(posicion).findViewById(R.id.imgFavorita).getVisibility();
    }

    @Test
    public void unaPulsacionLargaMarcaLaFavoritaYQuedaGuardada() {
        assertEquals(View.INVISIBLE, marcaFavorita(0));
        fila(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, marcaFavorita(0));
        // The long press shows the star on the row and a confirmation text somewhere in the
        // window.
        assertTrue(muestraTexto(lista.getWindow().getDecorView(), lista.getString(R.string.txt_add_favorita)));

        controller.pause().stop().destroy();
        abrir();
        // The favourite is still marked after the screen is destroyed and opened again.
        assertEquals(View.VISIBLE, marcaFavorita(0));

        // En Favoritas, desmarcarla la quita de la lista y, vacia, aparece el mensaje
        elegirCategoria(1);
        assertEquals(List.of("Citrus limon"), nombresMostrados());
        fila(0).performLongClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With its only entry unmarked, the favourites list is empty and the message card shows.
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.cardView_mensaje_plantas).getVisibility());

        controller.pause().stop().destroy();
        abrir();
        // The unmarking also lasts after the screen is reopened.
        assertEquals(View.INVISIBLE, marcaFavorita(0));
    }

    @Test
    public void tocarUnaPlantaAbreSuFichaYUnaFotoSeAmplia() {
        fila(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent ficha = shadowOf(lista).getNextStartedActivity();
        // Row 1, Echeveria elegans, opens PantallaPlantasInfo.
        assertEquals(PantallaPlantasInfo.class.getName(), ficha.getComponent().getClassName());

        PantallaPlantasInfo info = Robolectric.buildActivity(PantallaPlantasInfo.class, ficha).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The scientific-name field is shown with a leading space.
        assertEquals(" Echeveria elegans", texto(info.getWindow().getDecorView(), R.id.textViewNombreCientifico).toString());
        assertEquals("Mexico.", texto(info.getWindow().getDecorView(), R.id.txtOrigenPlanta).toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.cardViewRiego).getVisibility());
        // El abonado de la echeveria es "null": su tarjeta no se muestra
        assertEquals(View.GONE, info.findViewById(R.id.cardViewAbono).getVisibility());

        LinearLayout galeria = info.findViewById(R.id.layoutGaleria);
        assertEquals(3, galeria.getChildCount());
        ((ViewGroup) galeria.getChildAt(2)).getChildAt(0).performClick();
        Intent zoom = shadowOf(info).getNextStartedActivity();
        assertEquals(PantallaZoomPlantas.class.getName(), zoom.getComponent().getClassName());

        PantallaZoomPlantas pantallaZoom = Robolectric.buildActivity(PantallaZoomPlantas.class, zoom).setup().get();
        assertEquals("Echeveria elegans", pantallaZoom.getSupportActionBar().getTitle().toString());
        // getCreatedFromResId confirms that the zoomed drawable came from R.drawable.echeveria3.
        assertEquals(R.drawable.echeveria3, shadowOf(((ImageView) pantallaZoom.findViewById(R.id.imgZoomPlanta)).getDrawable()).getCreatedFromResId());
        // Las demas teclas, como el volumen, siguen su curso
        assertFalse(pantallaZoom.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        pantallaZoom.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // A back key-down event on its own finishes the zoom screen.
        assertTrue(pantallaZoom.isFinishing());
    }
}
