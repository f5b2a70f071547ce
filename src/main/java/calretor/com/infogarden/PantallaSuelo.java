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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calretor.com.infogarden.fragments.PagerFragmentSuelo;

/**
 * Shows three swipeable pages of PagerFragmentSuelo. When launched with the "animacion" extra set
 * to true, it plays a circular reveal after the shared element enter transition.
 */
public class PantallaSuelo extends AppCompatActivity{

    //Declaracion de variables

    private Integer[] tabStripTitles={R.string.tabstrip_suelo_title1, R.string.tabstrip_suelo_title2,
            R.string.tabstrip_suelo_title3};
    /**
     * Must not exceed the length of tabStripTitles. getPageTitle indexes that array by position,
     * so a larger count throws ArrayIndexOutOfBoundsException.
     */
    private static int NUM_PAGINAS=3;

    private Toolbar toolbar;
    private ImageView circuloPantallaSuelo;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

//-------------------------------------------------------------------------------------------

    //Ciclo de vida

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pantalla_suelo);

        // The status bar background view is only made visible on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            configurarPantallaCompleta();
        }

        toolbar = findViewById(R.id.suelo_toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.pantalla_suelo_title);

        circuloPantallaSuelo=findViewById(R.id.circuloPantallaSuelo);

        //Creo objeto para el viewPager
        viewPager=findViewById(R.id.viewPager_suelo);

        // The adapter is attached before deciding on the animation, so the pages exist in both
        // paths.
        pagerAdapter=new PantallaSuelo.MainPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());

        // A missing extra counts as false, so the screen appears without the reveal. A recreated
        // screen (after a rotation, say) gets no enter transition, so it appears the same way.
        boolean mostrarAnimacion = getIntent().getBooleanExtra("animacion", false) && savedInstanceState == null;

        if (mostrarAnimacion) {
            setupEnterAnimations();
        }else{
            // Sets directly the end state the reveal would reach: toolbar and pager visible,
            // circle hidden.
            toolbar.setVisibility(View.VISIBLE);
            circuloPantallaSuelo.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras de la actionBar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
        return false;
    }

//-------------------------------------------------------------------------------------------

    //Este metodo sirve para abrir la pantalla de zoom a pantalla completa con la imagen pulsada

    public void imagenAmpliada(View view){
        // The tag must hold an Integer. A null tag fails the unboxing with NullPointerException,
        // and any other type fails with ClassCastException.
        int idImagen=(int) view.getTag();
        Intent imgZoom=new Intent(this,PantallaZoom.class);
        imgZoom.putExtra("id_imgZoom",idImagen);
        startActivity(imgZoom);
    }

//-------------------------------------------------------------------------------------------

    //Adaptador para el viewPager

    private class MainPageAdapter extends FragmentStatePagerAdapter{

        public MainPageAdapter(FragmentManager fm) {
            // Only the visible page is resumed. Pages that leave the retained range are destroyed
            // with their state saved, so getItem can run again for the same position.
            super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle=new Bundle();
            bundle.putInt("numPagina",position);

            Fragment fragment=new PagerFragmentSuelo();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGINAS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabStripTitles[position]);
        }
    }

//-------------------------------------------------------------------------------------------

    //Esta clase es necesaria para dar animacion de zoom al deslizar dentro del viewPager

    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            // Position is the page offset from the centre: 0 is centred, -1 is one page to the
            // left and 1 is one page to the right.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: position 0.5 gives scale max(0.85, 0.5) = 0.85. With height 1000 and
                // width 600, vertMargin = 75 and horzMargin = 45, so a right-hand page shifts by
                // -45 + 37.5 = -7.5 px.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha follows the scale: 0.5 at scale 0.85 and 1.0 at scale 1, so pages that are
                // further away are both smaller and fainter.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

//-------------------------------------------------------------------------------------------

    //Muestra la vista de fondo de la barra de estado

    private void configurarPantallaCompleta() {
        View fondoStatusBar=findViewById(R.id.fondo_status_bar_suelo);
        fondoStatusBar.setVisibility(View.VISIBLE);

    }

//-------------------------------------------------------------------------------------------

    //Este metodo lo uso para realizar la animacion de circulo al iniciar la pantalla

    private void setupEnterAnimations() {
        // The transition only applies to the shared element entering this window, and the reveal
        // waits until it ends.
        Transition transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener means the reveal runs only once, even if the transition
                // instance ends again.
                transition.removeListener(this);
                // Order matters: the toolbar is revealed first, then the placeholder circle is
                // hidden, then the pager is revealed.
                efecto_circular(toolbar);
                circuloPantallaSuelo.setVisibility(View.INVISIBLE);
                efecto_circular(viewPager);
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

//-------------------------------------------------------------------------------------------


    // Metodo para la animacion circular

    private void efecto_circular(View view) {
//        CircularReveal es el nombre de la animación que voy a utilizar sobre la vista recibida.
//        Es necesario indicarle el centro donde vamos a situar nuestra animación y la razón final.
//        El centro se situa en mitad de la vista

        Animator reveal = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()));

        // The view is made visible just before start so the circle uncovers it from radius 0 up to
        // its larger side, for example 1080 for a 1080x600 view, over 800 ms.
        reveal.setDuration(800);
        view.setVisibility(View.VISIBLE);
        reveal.start();
    }

//-------------------------------------------------------------------------------------------

}
