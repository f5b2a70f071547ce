/*
 * Hosts a five-page pager of PagerFragmentPodar pages, each told its index through the "numPagina"
 * argument, with titles taken from tabStripTitles and a zoom-out effect while swiping. When the
 * screen is launched with the "animacion" extra and is not being recreated, the toolbar and pager
 * are revealed with a circular animation only once the window's shared-element enter transition
 * ends, and the circle image is hidden at that point. Otherwise they are shown at once.
 * imagenAmpliada opens PantallaZoom with the resource id held in the given view's tag.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calretor.com.infogarden.fragments.PagerFragmentPodar;

public class PantallaPodar extends AppCompatActivity {

    /**
     * Must not exceed the length of tabStripTitles, since getPageTitle indexes that array by page
     * position.
     */
    private static int NUM_PAGINAS = 5;

    private ImageView circuloPantallaCesped;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private PagerAdapter pagerAdapter;

    private Integer [] tabStripTitles = new Integer[]{
            R.string.tabstrip_podar_title1,
            R.string.tabstrip_podar_title2,
            R.string.tabstrip_podar_title3,
            R.string.tabstrip_podar_title4,
            R.string.tabstrip_podar_title5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_cesped);

        // On API level 35 and newer, configurarPantallaCompleta makes a background view for the
        // status bar area visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            configurarPantallaCompleta();
        }

        toolbar = findViewById(R.id.cesped_toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.pantalla_podar_title);

        viewPager = findViewById(R.id.viewPager_cesped);

        pagerAdapter = new MainPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        circuloPantallaCesped = findViewById(R.id.circuloPantallaCesped);

        // A missing extra counts as false, and so does a recreated screen, which gets no enter
        // transition. The views are then shown at once and the circle is hidden.
        boolean mostrarAnimacion = getIntent().getBooleanExtra("animacion",false) && savedInstanceState == null;

        if (mostrarAnimacion){
            setupEnterAnimations();
        }else {
            toolbar.setVisibility(View.VISIBLE);
            circuloPantallaCesped.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The view's tag must hold an Integer resource id; a null tag fails when unboxed, and any
     * other type fails the cast.
     */
    public void imagenAmpliada(View v){

        int id_imagen = (Integer)v.getTag();
        Intent it = new Intent(PantallaPodar.this, PantallaZoom.class);
        it.putExtra("id_imgZoom",id_imagen);
        startActivity(it);
    }

    private void configurarPantallaCompleta(){
        View statusBar = findViewById(R.id.fondo_status_bar_cesped);
        statusBar.setVisibility(View.VISIBLE);
    }

    /**
     * The inflated transition becomes the window's shared-element enter transition, and its
     * listener runs the reveal once the transition ends.
     */
    private void setupEnterAnimations(){
        Transition transicion = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transicion);

        transicion.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

                // The listener removes itself so the reveal runs only for this one transition.
                transition.removeListener(this);

                // Ends in the same visibility state as the non-animated branch in onCreate,
                // reached here through circular reveals.
                efecto_circular(toolbar);
                circuloPantallaCesped.setVisibility(View.INVISIBLE);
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

    /**
     * Reveals v from its centre over 800 ms; the radius max(width, height) is always at least the
     * centre-to-corner distance, so the whole view is uncovered.
     */
    private void efecto_circular(View v){

        int x = v.getWidth() / 2;
        int y = v.getHeight() / 2;

        int radius = Math.max(v.getWidth(),v.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(v, x, y, 0, radius);

        anim.setDuration(800);

        v.setVisibility(View.VISIBLE);
        anim.start();
    }

    private class ZoomOutPageTransformer implements ViewPager.PageTransformer{
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            // Pages fully off screen, left (below -1) or right (above 1), are made transparent.
            if (position < -1){

                page.setAlpha(0);
            } else if (position <= 1){

                // Scale falls from 1 at the centre to MIN_SCALE at distance 0.15 and stays there,
                // and alpha maps that scale linearly onto 0.5 to 1. At position 0.1 the scale is
                // 0.9 and the alpha is 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor)/2;
                float horzMargin = pageWidth * (1 - scaleFactor)/2;
                // The shift pulls the shrunken page back toward the centre. For a 1000x2000 page
                // at scale 0.9, horzMargin is 50 and vertMargin is 100, so the translation is 0.
                if (position < 0){
                    page.setTranslationX(horzMargin - vertMargin/2);
                }else {
                    page.setTranslationX(-horzMargin + vertMargin/2);
                }

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                page.setAlpha(MIN_ALPHA+(scaleFactor-MIN_SCALE)/(1-MIN_SCALE)*(1-MIN_ALPHA));
            }else {
                page.setAlpha(0);
            }
        }
    }

    //PagerAdapter para rellenar el viewpager con paginas.
    private class MainPageAdapter extends FragmentStatePagerAdapter{

        public MainPageAdapter(FragmentManager fm) {
            // Only the page currently shown reaches the resumed state; the others are held at
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is built on every call, carrying its index, 0 to 4, as "numPagina".
            Bundle datos = new Bundle();
            datos.putInt("numPagina",position);
            PagerFragmentPodar pagerFragmentPodar = new PagerFragmentPodar();
            pagerFragmentPodar.setArguments(datos);
            return pagerFragmentPodar;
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
}
