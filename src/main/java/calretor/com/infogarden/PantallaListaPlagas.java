/*
 * Shows a fixed list of four pest names, held as string resource ids, in a vertical RecyclerView,
 * and opens a detail screen for the one tapped. A tap records the row position and the row's press
 * image, then plays a press animation; this activity is that animation's listener, and
 * onAnimationEnd uses the stored position to fill the Intent extras and start the detail activity.
 * When opened with the "animacion" extra, the toolbar and list stay hidden until the shared
 * element enter transition ends, then appear with a circular reveal. A banner ad is loaded into
 * the layout.
 */
package calretor.com.infogarden;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import calretor.com.infogarden.adaptadores.AdaptadorRecyclerPlagas;

import java.util.ArrayList;

public class PantallaListaPlagas extends AppCompatActivity implements Animation.AnimationListener {
    private AdaptadorRecyclerPlagas arp;
    private RecyclerView recyclerPlagas;
    private Animation animacionPulsacion;
    private ImageView imgPulsacion;
    /**
     * Written by the row click listener and read in onAnimationEnd; both this and imgPulsacion
     * belong to the most recent tap, since one Animation object serves every row.
     */
    private int posicionPulsada;
    private ArrayList<Integer> listaPlagas=new ArrayList<>();// Guardaremos el id del string que queremos mostrar
    private ImageView circuloPantallaPlagas;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_lista_plagas);

        // The status bar background view is only shown on Android 15 and later.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM)
            configurarPantallaCompleta();

        //toolBar
        toolbar=findViewById(R.id.toolBarListaPlagas);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.txtPantallaPlaga_title);


        // Covers the screen during the enter transition and is hidden once the toolbar and list
        // are revealed.
        circuloPantallaPlagas=findViewById(R.id.circuloPantallaPlagas);

        //Llenamos la lista con los string que se mostraran.
        listaPlagas.add(R.string.listaPlagas_1);// La tenemos que pasar como id para luego pasarle a la pantalla plagas detalle
        listaPlagas.add(R.string.listaPlagas_2);
        listaPlagas.add(R.string.listaPlagas_3);
        listaPlagas.add(R.string.listaPlagas_4);

        //Recycler
        recyclerPlagas=findViewById(R.id.recyclerPlagas);
        recyclerPlagas.setHasFixedSize(true);
        arp=new AdaptadorRecyclerPlagas(listaPlagas);
        recyclerPlagas.setAdapter(arp);
        recyclerPlagas.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false));

        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from waiting on a transition that will not run again; it shows the views at once
        // instead.
        if (getIntent().getBooleanExtra("animacion",false) && savedInstanceState == null) {
            // Animaciones al entrar en ActivityTransiciones
            setupEnterAnimations();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            circuloPantallaPlagas.setVisibility(View.INVISIBLE);
            recyclerPlagas.setVisibility(View.VISIBLE);
        }

        //Listener
        arp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                posicionPulsada=recyclerPlagas.getChildAdapterPosition(view);// Con esto recogemos la posicion donde se ha pulsado
                imgPulsacion=view.findViewById(R.id.imgPulsacionListaPlagas);
                imgPulsacion.setVisibility(View.VISIBLE);

                imgPulsacion.startAnimation(animacionPulsacion);
            }
        });

        // Loaded after the click listener is registered; this works because the listener only
        // reads animacionPulsacion when a tap arrives, after onCreate has returned.
        animacionPulsacion= AnimationUtils.loadAnimation(this,R.anim.btns_pantalla_principal);
        animacionPulsacion.setAnimationListener(this);

        AdRequest adRequest=new AdRequest.Builder().build();
        AdView adView=findViewById(R.id.banner_ListaPlagas);
        adView.loadAd(adRequest);// Cargar un anuncio en nuestra View
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // cuando se toca el icono en el actionbar, volvemos la activity anterior
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The press image is hidden first so the row looks normal when the user comes back from
        // the detail screen.
        imgPulsacion.setVisibility(View.INVISIBLE);
        Intent intent=new Intent(PantallaListaPlagas.this,PantallaPlagaDetalle.class);

        // The position maps straight to numPantalla and the matching title id, for example a tap
        // on the third row gives numPantalla 2 and listaPlagas_3; any other position adds no
        // extras, but the activity still starts.
        switch(posicionPulsada){
            case 0:
                intent.putExtra("numPantalla",0);
                intent.putExtra("nomPantalla",R.string.listaPlagas_1);
                break;
            case 1:
                intent.putExtra("numPantalla",1);
                intent.putExtra("nomPantalla",R.string.listaPlagas_2);
                break;
            case 2:
                intent.putExtra("numPantalla",2);
                intent.putExtra("nomPantalla",R.string.listaPlagas_3);
                break;
            case 3:
                intent.putExtra("numPantalla",3);
                intent.putExtra("nomPantalla",R.string.listaPlagas_4);
                break;
        }

        startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        View fondo_status_bar = findViewById(R.id.fondo_status_bar_lista_plagas);
        fondo_status_bar.setVisibility(View.VISIBLE);
    }

    private void configurarPantallaCompleta(){
        // Para el color de la statusbar, se debe añadir una view especial en el layout de ésta actividad que esta oculta y que será la que mostremos como fondo para la statusbar

        View fondo_status_bar = findViewById(R.id.fondo_status_bar_lista_plagas);
        fondo_status_bar.setVisibility(View.VISIBLE);
    }

    private void setupEnterAnimations() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) { }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself so the reveal runs only once for this transition
                // object.
                transition.removeListener(this);
                efecto_circular(toolbar);
                circuloPantallaPlagas.setVisibility(View.INVISIBLE);
                efecto_circular(recyclerPlagas);
            }

            @Override
            public void onTransitionCancel(Transition transition) { }

            @Override
            public void onTransitionPause(Transition transition) { }

            @Override
            public void onTransitionResume(Transition transition) {}
        });
    }

    /**
     * Reveals the view from its centre out to a radius equal to its larger side; for a 400 by 300
     * view the centre is (200, 150) and the radius 400, more than the 250 to each corner, so the
     * whole view is uncovered.
     */
    private void efecto_circular (View view) {
        int cx, cy;
        // Coordenadas del centro de la view
        cx = view.getWidth() / 2;
        cy = view.getHeight() / 2;

        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0,
                Math.max(view.getWidth(), view.getHeight()));
        animator.setDuration(800);
        // Made visible just before the animator starts, so views that were invisible in the layout
        // can be revealed.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }
}
