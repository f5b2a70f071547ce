/*
 * Picks one of four detail layouts from the "numPantalla" extra, loads that layout's ad banner and
 * tags each of its images with a drawable id, then sets the toolbar title from the "nomPantalla"
 * string resource id. imagenAmpliada reads a tag back and opens PantallaZoom with it. On newer
 * Android versions the screen is laid out edge to edge, with the scroll view's margins following
 * the system bar insets.
 */
package calretor.com.infogarden;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PantallaPlagaDetalle extends AppCompatActivity {

    /**
     * Only the views of the chosen layout are looked up, so the others stay null for the life of
     * the activity.
     */
    private ImageView imgPlaga1,
                      imgPlaga2,
                      imgPlaga3,
                      imgPlaga4,
                      imgPlaga5,
                      imgPlaga6,
                      imgPlaga7,
                      imgPlaga8,
                      imgPlaga9,
                      imgPlaga10,
                      imgPlaga11,
                      imgPlaga12,
                      imgPlaga13,
                      imgPlaga14,
                      imgPlaga15,
                      imgPlaga16,
                      imgPlaga17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to 0, which shows the first layout.
        int numPantalla = getIntent().getIntExtra("numPantalla", 0);
        // This value goes straight to setTitle(int), so it must be a string resource id.
        int nomPantalla = getIntent().getIntExtra("nomPantalla", 0);

        // One request serves whichever banner the chosen layout holds.
        AdRequest adRequest= new AdRequest.Builder().build();

        /*Añadimos a cada IMG su TAG con el recurso de la imagen para
         * luego poder AMPLIAR la IMAGEN al pulsarla
         * Para el otro Layout funcionara igual sacaremos las imagenes con zoom*/
        switch (numPantalla){

            case 0:
                setContentView(R.layout.layout_pantalla_plaga_cesped);
                AdView adView0 = findViewById(R.id.banner_PlagaCesped);
                adView0.loadAd(adRequest);

                imgPlaga1 = findViewById(R.id.imgPlaga1);
                imgPlaga2 = findViewById(R.id.imgPlaga2);
                imgPlaga3 = findViewById(R.id.imgPlaga3);
                imgPlaga4 = findViewById(R.id.imgPlaga4);

                // The tag is the drawable id that imagenAmpliada forwards for zoom, and it must be
                // an Integer for that cast to work.
                imgPlaga1.setTag(R.drawable.plaga1);
                imgPlaga2.setTag(R.drawable.plaga2);
                imgPlaga3.setTag(R.drawable.plaga3);
                imgPlaga4.setTag(R.drawable.plaga4);
                break;
            case 1:
                setContentView(R.layout.layout_pantalla_plaga_setos);
                AdView adView1 = findViewById(R.id.banner_PlagaSetos);
                adView1.loadAd(adRequest);

                imgPlaga5 = findViewById(R.id.imgPlaga5);
                imgPlaga6 = findViewById(R.id.imgPlaga6);
                imgPlaga7 = findViewById(R.id.imgPlaga7);
                imgPlaga8 = findViewById(R.id.imgPlaga8);
                imgPlaga9 = findViewById(R.id.imgPlaga9);

                imgPlaga5.setTag(R.drawable.plaga5);
                imgPlaga6.setTag(R.drawable.plaga6);
                imgPlaga7.setTag(R.drawable.plaga7);
                imgPlaga8.setTag(R.drawable.plaga8);
                imgPlaga9.setTag(R.drawable.plaga9);
                break;
            case 2:
                setContentView(R.layout.layout_pantalla_plaga_arbustos);
                AdView adView2 = findViewById(R.id.banner_PlagaArbustos);
                adView2.loadAd(adRequest);

                imgPlaga10 = findViewById(R.id.imgPlaga10);
                imgPlaga11 = findViewById(R.id.imgPlaga11);
                imgPlaga12 = findViewById(R.id.imgPlaga12);
                imgPlaga13 = findViewById(R.id.imgPlaga13);

                imgPlaga10.setTag(R.drawable.plaga10);
                // Several views reuse drawables from other cases. For example, imgPlaga11 carries
                // plaga7 like imgPlaga7, so both open the same zoomed image.
                imgPlaga11.setTag(R.drawable.plaga7);
                imgPlaga12.setTag(R.drawable.plaga5);
                imgPlaga13.setTag(R.drawable.plaga6);
                break;
            case 3:
                setContentView(R.layout.layout_pantalla_plaga_huerta);
                AdView adView3 = findViewById(R.id.banner_PlagaHuerta);
                adView3.loadAd(adRequest);

                imgPlaga14 = findViewById(R.id.imgPlaga14);
                imgPlaga15 = findViewById(R.id.imgPlaga15);
                imgPlaga16 = findViewById(R.id.imgPlaga16);
                imgPlaga17 = findViewById(R.id.imgPlaga17);

                imgPlaga14.setTag(R.drawable.plaga10);
                imgPlaga15.setTag(R.drawable.plaga11);
                imgPlaga16.setTag(R.drawable.plaga5);
                imgPlaga17.setTag(R.drawable.plaga12);
                break;
        }

        // This runs after setContentView because it looks up views inside the inflated layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            configurarPantallaCompleta();

        /*Añadimos TOOLBAR*/
        Toolbar toolbar_detalle_plaga = findViewById(R.id.toolbarPlagaDetalles);
        // Each of the four layouts must contain a toolbar with this id for the action bar calls
        // below.
        setSupportActionBar(toolbar_detalle_plaga);
        /*Activamos el botón de volver en la toolbar*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        /*Ponemos el nombre dependiendo lo que se haya seleccionado*/
        getSupportActionBar().setTitle(nomPantalla);
    }

    /**
     * Expects one of the views tagged in onCreate. Its Integer tag is unboxed into the drawable id
     * that is sent to PantallaZoom under "id_imgZoom".
     */
    public void imagenAmpliada(View v){

        int id_imgZoom = (Integer) v.getTag();

        Intent i = new Intent(this, PantallaZoom.class);
        i.putExtra("id_imgZoom", id_imgZoom);
        startActivity(i);
    }
/*Configuramos la pantalla completa en versiones compatibles con Android*/
    private void configurarPantallaCompleta(){

        // Only the bottom, left and right margins follow the insets below. The top edge is covered
        // by this status bar background view instead.
        findViewById(R.id.fondo_status_bar_detalle_plaga).setVisibility(View.VISIBLE);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scrollDetallesPlaga), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {

                // Uses systemBars insets, so both the status bar and the navigation bar sizes are
                // included. On a device with a bottom navigation bar, insets.bottom is its height,
                // and that height becomes the scroll view's bottom margin.
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                mlp.bottomMargin = insets.bottom;
                mlp.leftMargin = insets.left;
                mlp.rightMargin = insets.right;

                // Returning CONSUMED means the scroll view's children receive no insets of their
                // own.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
}
