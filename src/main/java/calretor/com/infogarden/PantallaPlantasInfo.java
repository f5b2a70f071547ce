/*
 * Shows the details of one plant passed in the launching intent under "planta". The collapsing
 * toolbar gets its name and first photo. Once the card container has been laid out, mostrarInfo
 * fills each text card, hides cards whose resource text is the literal "null", builds a
 * three-image gallery and reveals every shown card with a circular animation. Tapping a gallery
 * image opens PantallaZoomPlantas with that image's resource id and the plant name. The back key
 * and the toolbar home button both go through onBackPressed.
 */
package calretor.com.infogarden;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import calretor.com.infogarden.pojos.Planta;

public class PantallaPlantasInfo extends AppCompatActivity implements View.OnClickListener {

    private TextView txtNombreCientifico,txtNombreComun,txtSolPlanta,txtAbonoPlanta;
    private TextView txtMultiplicacionPlanta,txtEnfermedadesPlanta,txtOrigenPlanta;
    private TextView txtDescripcionPlanta,txtRiegoPlanta;

    private CardView cardViewNombres,cardViewOrigen,cardViewDescripcion,cardViewRiego;
    private CardView cardViewSol,cardViewAbono,cardViewMultiplicacion,cardViewEnfermedades;
    private CardView cardViewGaleria;

    private LinearLayout layoutCardViews;

    private HorizontalScrollView scrollGaleria;

    /**
     * Read by mostrarInfo and onClick, which both run only after onCreate has set it.
     */
    private Planta planta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pantalla_plantas_info);

        Toolbar toolbar = findViewById(R.id.plantas_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_plantas);
        ImageView imgHeaderPlantas = findViewById(R.id.imgHeaderToolbarPlantas);

        txtNombreCientifico = findViewById(R.id.textViewNombreCientifico);
        txtNombreComun = findViewById(R.id.textViewNombreComun);
        txtOrigenPlanta = findViewById(R.id.txtOrigenPlanta);
        txtDescripcionPlanta = findViewById(R.id.txtDescripcionPlanta);
        txtRiegoPlanta = findViewById(R.id.txtRiegoPlanta);
        txtSolPlanta = findViewById(R.id.txtSolPlanta);
        txtAbonoPlanta = findViewById(R.id.txtAbonoPlanta);
        txtMultiplicacionPlanta = findViewById(R.id.txtAbonoMultiplicacion);
        txtEnfermedadesPlanta = findViewById(R.id.txtAbonoEnfermedades);

        cardViewNombres = findViewById(R.id.cardViewNombres);
        cardViewOrigen = findViewById(R.id.cardViewOrigen);
        cardViewDescripcion = findViewById(R.id.cardViewDescripcion);
        cardViewRiego = findViewById(R.id.cardViewRiego);
        cardViewSol = findViewById(R.id.cardViewSol);
        cardViewAbono = findViewById(R.id.cardViewAbono);
        cardViewMultiplicacion = findViewById(R.id.cardViewMultiplicacion);
        cardViewEnfermedades = findViewById(R.id.cardViewEnfermedades);
        cardViewGaleria = findViewById(R.id.cardViewGaleria);

        layoutCardViews = findViewById(R.id.layoutCardViews);
        scrollGaleria = findViewById(R.id.scrollViewGaleria);

        // getParcelableExtra returns null when the extra is absent, and the result is dereferenced
        // on the next line, so the screen needs the "planta" extra to start.
        planta = getIntent().getParcelableExtra("planta");

        collapsingToolbarLayout.setTitle(planta.getNombre());

        imgHeaderPlantas.setImageResource(planta.getFoto1());

        // mostrarInfo waits for the first layout pass because efecto_mostrar_circular sizes each
        // reveal from the card's width and height, which are still zero before layout.
        layoutCardViews.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Removing the listener first limits mostrarInfo to a single run; a later layout
                // change would otherwise set the texts again and append three more images to the
                // gallery.
                layoutCardViews.removeOnLayoutChangeListener(this);

                mostrarInfo();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.banner_PlantasInfo);
        mAdView.loadAd(adRequest);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // The back key is consumed after calling onBackPressed; any other key returns false at
        // once, without going through the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return true;
        }else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The toolbar's up arrow arrives as android.R.id.home and is treated like back; other
            // items are reported as unhandled.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Every text field except the two names comes from a string resource id held in planta. A card
     * whose resolved text equals the literal "null" is set to GONE, so it takes no space in the
     * list; otherwise its text is set and the card is revealed.
     */
    private void mostrarInfo(){

        // Both names get a leading space before they are placed in their text views.
        final String nombreCientifico = " "+planta.getNombre();
        final String nombreComun = " "+planta.getNombre_comun();
        final String origen = getResources().getString(planta.getOrigen());
        final String descripcion = getResources().getString(planta.getDescripcion());
        final String riego = getResources().getString(planta.getRiego());
        final String sol = getResources().getString(planta.getLuz());
        final String abono = getResources().getString(planta.getAbonado());
        final String multiplicacion = getResources().getString(planta.getMultiplicacion());
        final String enfermedades = getResources().getString(planta.getEnfermedades());

        txtNombreCientifico.setText(nombreCientifico);
        txtNombreComun.setText(nombreComun);
        efecto_mostrar_circular(cardViewNombres);

        if (!origen.equals("null")){
            txtOrigenPlanta.setText(origen);
            efecto_mostrar_circular(cardViewOrigen);
        }else{
            cardViewOrigen.setVisibility(View.GONE);
        }

        if (!descripcion.equals("null")){ 
            txtDescripcionPlanta.setText(descripcion);
            efecto_mostrar_circular(cardViewDescripcion);
        }else{
            cardViewDescripcion.setVisibility(View.GONE);
        }

        if (!riego.equals("null")){
            txtRiegoPlanta.setText(riego);
            efecto_mostrar_circular(cardViewRiego);
        }else{
            cardViewRiego.setVisibility(View.GONE);
        }

        if (!sol.equals("null")){
            txtSolPlanta.setText(sol);
            efecto_mostrar_circular(cardViewSol);
        }else{
            cardViewSol.setVisibility(View.GONE);
        }

        if (!abono.equals("null")){
            txtAbonoPlanta.setText(abono);
            efecto_mostrar_circular(cardViewAbono);
        }else{
            cardViewAbono.setVisibility(View.GONE);
        }

        if (!multiplicacion.equals("null")){
            txtMultiplicacionPlanta.setText(multiplicacion);
            efecto_mostrar_circular(cardViewMultiplicacion);
        }else{
            cardViewMultiplicacion.setVisibility(View.GONE);
        }

        if (!enfermedades.equals("null")){
            txtEnfermedadesPlanta.setText(enfermedades);
            efecto_mostrar_circular(cardViewEnfermedades);
        }else{
            cardViewEnfermedades.setVisibility(View.GONE);
        }

        // Sizes are given in dp and halved: at a density of 2.0, 220 * 2.0 * 0.5 gives a tile 220
        // px wide and 200 px high, with a 10 px right margin.
        final float scala = getResources().getDisplayMetrics().density;
        LinearLayout galeria = findViewById(R.id.layoutGaleria);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(220*scala*0.5f), (int)(200*scala*0.5f));
        layoutParams.setMargins(0,0,(int)(10 * scala * 0.5f),0);

        // The frames and their images share one LayoutParams object, so each image fills its frame
        // exactly; the image ids become 100, 101 and 102.
        for (int i=0; i<3; i++){
            LinearLayout linearLayout = new LinearLayout(PantallaPlantasInfo.this);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setBackgroundColor(ContextCompat.getColor(PantallaPlantasInfo.this,R.color.primaryColor));

            ImageView imageView = new ImageView(PantallaPlantasInfo.this);
            imageView.setId(100+i);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(PantallaPlantasInfo.this);
            // All three images carry the same transition name.
            imageView.setTransitionName("img_zoom");

            switch (i){
                case 0:
                    imageView.setImageResource(planta.getFoto1());
                    // The tag keeps the drawable resource id so that onClick can forward it;
                    // onClick casts it back to Integer.
                    imageView.setTag(planta.getFoto1());
                    break;
                case 1:
                    imageView.setImageResource(planta.getFoto2());
                    imageView.setTag(planta.getFoto2());
                    break;
                case 2:
                    imageView.setImageResource(planta.getFoto3());
                    imageView.setTag(planta.getFoto3());
                    break;
            }

            linearLayout.addView(imageView);
            galeria.addView(linearLayout);
        }

        efecto_mostrar_circular(cardViewGaleria);
    }

    @Override
    public void onClick(View view) {

        Intent it = new Intent(PantallaPlantasInfo.this, PantallaZoomPlantas.class);

        // The tag set in mostrarInfo is the drawable id of the tapped image. The scene transition
        // options are built from this activity alone, with no shared-element pair.
        it.putExtra("imgPlanta", (Integer)view.getTag());
        it.putExtra("nomPlanta", planta.getNombre());

        ActivityOptions opciones = ActivityOptions.makeSceneTransitionAnimation(PantallaPlantasInfo.this);
        startActivity(it, opciones.toBundle());
    }

    /**
     * Reveals v in a circle that grows from its centre over 1500 ms. The end radius max(width,
     * height) always reaches the corners: for a 400x300 view the centre is (200,150), the corners
     * lie 250 px away, and the radius is 400.
     */
    private void efecto_mostrar_circular(View v){

        int x = v.getWidth() / 2;
        int y = v.getHeight() / 2;

        int radius = Math.max(v.getWidth(),v.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(v, x, y, 0, radius);

        anim.setDuration(1500);

        // The view has to be visible while the animator runs, so visibility is switched just
        // before start.
        v.setVisibility(View.VISIBLE);
        anim.start();
    }
}
