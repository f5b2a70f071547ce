package calretor.com.infogarden;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import calretor.com.infogarden.adaptadores.AdaptadorRecyclerPlantas;
import calretor.com.infogarden.adaptadores.AdaptadorSpinner;
import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Planta;

import java.util.ArrayList;
import java.util.List;

public class PantallaListaPlantas extends AppCompatActivity implements Animation.AnimationListener,
                SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener {

    private RecyclerView recyclerPlantas;
    private AdaptadorRecyclerPlantas arp;
    private BDAdapter bdAdapter;

    private RelativeLayout layoutPlantas;

    private ImageView imgCirculoPantallaPlantas, imgTransicion, imgPulsacion;

    private Toolbar toolbar;
    private Animation animacionPulsacion;

    /**
     * listaPlantasBD holds every plant in name order. listaPlantas holds the rows on screen.
     * listaPlantasBusqueda holds the rows present when the search was opened.
     */
    private List<Planta> listaPlantasBD = new ArrayList<Planta>();
    private List<Planta> listaPlantas = new ArrayList<Planta>();
    private List<Planta> listaPlantasBusqueda = new ArrayList<Planta>();

    private CardView cardViewFavoritas;

    private Spinner spinnerCategorias;
    private SearchView searchView; /*Instancia un buscador en al app*/

    private int colorNaranja;

    private Planta planta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_plantas);

        // Edge-to-edge is enforced from API 35, so insets are handled by hand only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            configurarPantallaCompleta();
        }

        toolbar = findViewById(R.id.plantas_toolbar_lista);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        bdAdapter = new BDAdapter(this);

        colorNaranja = ContextCompat.getColor(this, R.color.naranja);

        layoutPlantas = findViewById(R.id.layoutPantallaPlantas);

        cardViewFavoritas = findViewById(R.id.cardView_mensaje_plantas);

        imgCirculoPantallaPlantas = findViewById(R.id.circuloPantallaPlantas);

        spinnerCategorias = findViewById(R.id.spinner_categoria);
        /*Instanciamos el Adaptador con los datos de la clase AdaptadorSpinner */
        AdaptadorSpinner arrayAdapter = new AdaptadorSpinner(PantallaListaPlantas.this,
                                        getResources().getStringArray(R.array.categoria_array));
        arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_categorias_dropdown);
        spinnerCategorias.setAdapter(arrayAdapter);

        searchView = findViewById(R.id.buscadorPlantas); /*Instanciamos el buscador definido con su ID en XML*/
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setOnSearchClickListener(this);

        animacionPulsacion = AnimationUtils.loadAnimation(this,R.anim.btns_pantalla_principal);
        animacionPulsacion.setAnimationListener(this);

        obtenerDatosBD();
        /*Inicializamos el adaptador para el RecyclerView*/
        recyclerPlantas = findViewById(R.id.recyclerPlantas);

        // Adapter changes never change the RecyclerView's own size.
        recyclerPlantas.setHasFixedSize(true);
        // listaPlantas is already filled by obtenerDatosBD here. Every later filter clears and
        // refills this same list in place and then calls notifyDataSetChanged, so it must not be
        // reassigned.
        arp = new AdaptadorRecyclerPlantas(listaPlantas);
        recyclerPlantas.setItemAnimator(new DefaultItemAnimator());
        recyclerPlantas.setAdapter(arp);
        recyclerPlantas.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        /*Si nos viene la animación de la pantalla de plantas de la pantalla principal lo ejecuta y sino pone la pantalla directamente con los objetos que la componen*/
        if (getIntent().getBooleanExtra("animacion", false) && savedInstanceState == null)
            setupEnterAnimations();
        else {
            toolbar.setVisibility(View.VISIBLE);
            imgCirculoPantallaPlantas.setVisibility(View.INVISIBLE);
            recyclerPlantas.setVisibility(View.VISIBLE);
        }

        /*Cogemos la posición donde se pulsa y recogemos la planta*/
        arp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int posicion = recyclerPlantas.getChildAdapterPosition(v);

                imgTransicion = v.findViewById(R.id.imgPlantaLista);
                imgPulsacion = v.findViewById(R.id.imgPulsacionListaPlantas);
                // The detail screen is opened from onAnimationEnd, after this press animation
                // finishes. planta and imgTransicion are set in this handler before then.
                imgPulsacion.startAnimation(animacionPulsacion);

                planta = listaPlantas.get(posicion);
            }
        });

        arp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                int posicion = recyclerPlantas.getChildAdapterPosition(v);

                setFavoritas(posicion);

                // Position 1 is Favoritas, so here a long press can only unmark a plant, and its
                // row is removed at once. When the last one goes, the empty-favourites card is
                // revealed.
                if(spinnerCategorias.getSelectedItemPosition()==1){
                    arp.deleteItem(posicion);
                    if(listaPlantas.size() == 0)
                        efecto_mostrar_circular(cardViewFavoritas, 1500);
                }

                arp.notifyDataSetChanged();

                return true;
            }
        });
        /*Filtramos la lista según la categoría seleccionada en el Spinner*/
            spinnerCategorias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions follow the order of R.array.categoria_array. The strings passed
                    // must equal the categoria values loaded from resources, except "Favoritas",
                    // which filters on the favourite flag instead.
                    switch (position) {
                        case 0:
                            cardViewFavoritas.setVisibility(View.INVISIBLE);
                            listaPlantas.clear();
                            listaPlantas.addAll(listaPlantasBD);
                            arp.notifyDataSetChanged();
                            break;
                        case 1:
                            getPlantasCategoria("Favoritas");
                            break;
                        case 2:
                            getPlantasCategoria("Plantas");
                            break;
                        case 3:
                            getPlantasCategoria("Arbustos");
                            break;
                        case 4:
                            getPlantasCategoria("Arboles");
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        /*Cogemos el banner con el SDK de AdMob*/
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.banner_ListaPlantas);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // La base de datos abierta en obtenerDatosBD sirve a las favoritas mientras dura la pantalla
        bdAdapter.cerrarBD();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        // Returning false lets other handlers deal with any item other than home.
        return false;
    }

    private void setupEnterAnimations() {

        Transition transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.changebounds_with_arcmotion);

        getWindow().setSharedElementEnterTransition(transition);

        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself so the reveal runs only once. Its end state matches
                // the else branch in onCreate: toolbar and list visible, circle hidden.
                transition.removeListener(this);
                efecto_mostrar_circular(toolbar, 800);
                imgCirculoPantallaPlantas.setVisibility(View.INVISIBLE);
                efecto_mostrar_circular(recyclerPlantas, 800);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

        });
    }

    private void obtenerDatosBD(){

        bdAdapter.abrirBD();
        Cursor c = bdAdapter.obtenerPlantas();

        while (c.moveToNext()){
            Planta planta = new Planta();
            // Column 0 is not read. Columns 1 to 15 are read as ints, and columns 1, 13 and 14 are
            // string resource ids resolved here. The id in column 1 is also kept as nombreRecurso,
            // the key passed to addFavorita and delFavorita.
            planta.setNombre(getResources().getString(c.getInt(1)));
            planta.setNombreRecurso(c.getInt(1));
            planta.setOrigen(c.getInt(2));
            planta.setDescripcion(c.getInt(3));
            planta.setRiego(c.getInt(4));
            planta.setLuz(c.getInt(5));
            planta.setAbonado(c.getInt(6));
            planta.setMultiplicacion(c.getInt(7));
            planta.setEnfermedades(c.getInt(8));
            planta.setFoto_lista(c.getInt(9));
            planta.setFoto1(c.getInt(10));
            planta.setFoto2(c.getInt(11));
            planta.setFoto3(c.getInt(12));
            planta.setCategoria(getResources().getString(c.getInt(13)));
            planta.setNombre_comun(getResources().getString(c.getInt(14)));
            planta.setFavorita(c.getInt(15));

            listaPlantasBD.add(planta);
        }
        c.close();

        ordenarLista();
    }

    private void ordenarLista(){

        for (int i = 0; i< listaPlantasBD.size(); i++){

            for (int j=i+1; j<listaPlantasBD.size(); j++){

                // Exchange sort by name, O(n²). After pass i, position i holds the smallest
                // remaining name. String.compareTo is case-sensitive, so "Z" sorts before "a".
                if (listaPlantasBD.get(j).getNombre().compareTo(listaPlantasBD.get(i).getNombre())<0){

                    Planta p = listaPlantasBD.get(i);
                    listaPlantasBD.set(i, listaPlantasBD.get(j));
                    listaPlantasBD.set(j, p);
                }
            }
        }

        // The sorted list is the first thing shown, which matches spinner position 0.
        listaPlantas.addAll(listaPlantasBD);
    }
    /*Funcion de animación reveal para mostrar las vistas
    * La vista debe estar INVISIBLE para que se vea el efecto
    * Se hace visible al arrancar la animación*/
    private void efecto_mostrar_circular(View view, long duration) {

        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()));
        anim.setDuration(duration);
        // Made visible just before start so the reveal is seen from its first frame. The radius
        // grows from 0 to the larger side of the view.
        view.setVisibility(View.VISIBLE);
        anim.start();
    }
    /*Funcion aqui el getPlantasCategoria nos filtra las plantas
    * Segun la categoria dependiendo lo seleccionado en el SPINNER se organizará la lista de las plantas*/
    private void getPlantasCategoria(String categoria){

        listaPlantas.clear();
        /*Invisibilizamos el cardview de los mensajes de no salir NADA*/
        cardViewFavoritas.setVisibility(View.INVISIBLE);
        /*Si la categoria es Favoritas añade las plantas marcadas como favoritas, sino solo trae las que concuerden por categoria*/
        if(categoria.equals("Favoritas")) {
            for (Planta p : listaPlantasBD) {

                if (p.getFavorita() == 1)
                    listaPlantas.add(p);
            }
        } else {
            for(Planta p: listaPlantasBD){

                if(p.getCategoria().equals(categoria))
                    listaPlantas.add(p);
            }
        }
        /*Notificamos el ADAPTADOR de los cambios realizados y subimos el RecyclerView*/
        arp.notifyDataSetChanged();
        recyclerPlantas.scrollToPosition(0);

        // An empty result reveals the card only for Favoritas; other categories just show an empty
        // list.
        if(listaPlantas.size() == 0) {
            if(categoria.equals("Favoritas"))
                 efecto_mostrar_circular(cardViewFavoritas, 1500);
        }
    }
    /*Funcion añadir o quitar de la CATEGORIA FAVORITAS*/
     private void setFavoritas(int posicion){

        // Only 0 counts as not favourite; any other value is reset to 0. Only adding shows a
        // Snackbar.
        if(listaPlantas.get(posicion).getFavorita() == 0){

            listaPlantas.get(posicion).setFavorita(1);
            bdAdapter.addFavorita(listaPlantas.get(posicion).getNombreRecurso());
            Snackbar.make(layoutPlantas, R.string.txt_add_favorita, Snackbar.LENGTH_SHORT).show();

        } else {
             /*Si ya es favorita pasa de 1 a 0 y se quita de favoritas en la BD*/
            listaPlantas.get(posicion).setFavorita(0);
            bdAdapter.delFavorita(listaPlantas.get(posicion).getNombreRecurso());
        }
         /*Recorremos listaPlantasBD y actualizamos el estado de favorita de la misma planta*/
        for(Planta p: listaPlantasBD){

            // Plants are matched by name, so names are taken as unique. Only the first match in
            // listaPlantasBD is updated, which keeps the full list in step for the next spinner
            // change.
            if(p.getNombre().equals(listaPlantas.get(posicion).getNombre())){

                p.setFavorita(listaPlantas.get(posicion).getFavorita());
                break;
            }
        }
    }

    /*Configuramos la pantalla completa en versiones compatibles con Android*/
    private void configurarPantallaCompleta(){

        findViewById(R.id.fondo_status_bar_lista_plantas).setVisibility(View.VISIBLE);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.recyclerPlantas), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                // Only the bottom and side insets become margins. The top is left to the status
                // bar background view made visible above.
                mlp.bottomMargin = insets.bottom;
                mlp.leftMargin = insets.left;
                mlp.rightMargin = insets.right;

                // CONSUMED keeps the insets from reaching the list's children.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // planta and imgTransicion come from the last tapped row. "img_planta" must match the
        // transition name of the image in PantallaPlantasInfo. This putExtra call requires Planta
        // to be Serializable or Parcelable.
        Intent intent = new Intent(getApplicationContext(), PantallaPlantasInfo.class);
        intent.putExtra("planta", planta);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, imgTransicion, "img_planta").toBundle());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean onClose() {

        spinnerCategorias.setVisibility(View.VISIBLE);
        // Returning false lets the SearchView run its default close behaviour once the spinner is
        // shown again.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        /*Hacemos visible el SPINNER*/
        spinnerCategorias.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Returns false so the SearchView keeps its default handling. trim() only decides whether the
     * query counts as empty. Blank text removes the highlights and restores the copy taken when
     * the search opened.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
/*Si el texto es mayor que 0 limpia la listaPlantas y recorre la de listaPlantasBusqueda*/
        if (newText.trim().length()>0){
/*Limpia la listaPlantas*/
            listaPlantas.clear();

            for (Planta p : listaPlantasBusqueda){
                /*Si el texto donde filtramos contiene al del p.get().. pasamos a coger y convertimos a String
                 * pone el enlace a la planta pasado por parametro y RECORRE TODA LA LISTA, buscando exactamente donde coincide
                 * la posición y añadiendo el COLOR al texto si lo ha encontrado dentro de la listaPlantasBusqueda si lo encuentra lo añade*/
                /*Tambien busca por nombre COMUN*/
                if(p.getNombre().toLowerCase().contains(newText.toLowerCase())){

                    // The match is found on lower-cased text, and the span runs for the typed
                    // length from that point. For the name "Rosal" and the text "os", posicion is
                    // 1 and characters 1 to 3 are coloured. The untrimmed text is used, so
                    // trailing spaces must match too.
                    int posicion = p.getNombre().toLowerCase().indexOf(newText.toLowerCase());

                    Spannable s = new SpannableString(p.getNombre());
                    s.setSpan(new ForegroundColorSpan(colorNaranja), posicion, posicion + newText.length(), 0);
                    p.setSpannableNombre(s);
                    // Each plant keeps only one highlight. A name match clears any earlier
                    // common-name span, and the branch below does the reverse.
                    p.setSpannableNombreComun(null);

                    listaPlantas.add(p);

                } else if (p.getNombre_comun().toLowerCase().contains(newText.toLowerCase())){

                    int posicion = p.getNombre_comun().toLowerCase().indexOf(newText.toLowerCase());

                    Spannable s = new SpannableString(p.getNombre_comun());
                    s.setSpan(new ForegroundColorSpan(colorNaranja), posicion, posicion + newText.length(), 0);
                    p.setSpannableNombreComun(s);
                    p.setSpannableNombre(null);

                    listaPlantas.add(p);
                }
            }
            arp.notifyDataSetChanged();
        } else {
            /*Si el texto está vacío quitamos los resaltados y restauramos la lista de busqueda*/
            for(Planta p: listaPlantasBusqueda){
                // Clearing both spans stops highlights from an earlier query from showing on the
                // restored rows.
                p.setSpannableNombre(null);
                p.setSpannableNombreComun(null);
            }
            listaPlantas.clear();
            listaPlantas.addAll(listaPlantasBusqueda);
            arp.notifyDataSetChanged();
        }
        return false;
    }
    /*Limpiamos la lista de busqueda y añadimos la listaPlantas donde se haya cogido el dato de busqueda y ponemos a INVISIBLE el SPINNER*/
    @Override
    public void onClick(View v) {
        // Pressing the search icon copies the rows shown at that moment. A search then filters
        // only within the category already picked in the spinner. The spinner stays hidden until
        // the search is closed or submitted.
        listaPlantasBusqueda.clear();
        listaPlantasBusqueda.addAll(listaPlantas);

        spinnerCategorias.setVisibility(View.INVISIBLE);
    }
}
