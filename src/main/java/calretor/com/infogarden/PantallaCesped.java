/*
 * Builds a screen with a toolbar and a ViewPager of PagerFragmentCesped pages. Each page is
 * created with its zero-based index under "numPagina" and titled from tabStripTitles at that same
 * index. ZoomOutPageTransformer shrinks and fades the pages next to the centred one while the user
 * swipes. On a first creation with the animation extra set, a listener waits for the
 * shared-element enter transition to end, then reveals the toolbar and the pager and hides
 * circuloPantallaCesped; in every other case those views are set straight to their final
 * visibility. Tapping an image sends its tagged drawable id to PantallaZoom.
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

import calretor.com.infogarden.fragments.PagerFragmentCesped;

/**
 * Muestra las cinco paginas de cesped en un ViewPager, con el mismo layout que PantallaPodar. Si se abre
 * con "animacion" a true, la toolbar y el ViewPager aparecen con el efecto circular al acabar la
 * transicion del elemento compartido.
 */
public class PantallaCesped extends AppCompatActivity {

    /**
     * Debe ser igual a tabStripTitles.length: getPageTitle busca el titulo por la posicion.
     */
    private static int NUM_PAGINAS = 5;

    /**
     * Becomes INVISIBLE either at once or when the enter transition ends, depending on which path
     * onCreate takes.
     */
    private ImageView circuloPantallaCesped;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * The pager gets its page count, fragments and titles from this adapter.
     */
    private PagerAdapter pagerAdapter;

    /**
     * Resource ids read by zero-based position: page 0 shows tabstrip_cesped_title1 and page 4
     * shows tabstrip_cesped_title5.
     */
    private Integer [] tabStripTitles = new Integer[]{
            R.string.tabstrip_cesped_title1,
            R.string.tabstrip_cesped_title2,
            R.string.tabstrip_cesped_title3,
            R.string.tabstrip_cesped_title4,
            R.string.tabstrip_cesped_title5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_cesped);

        // La vista de fondo de la barra de estado solo se muestra desde la API 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            configurarPantallaCompleta();
        }

        toolbar = findViewById(R.id.cesped_toolBar);
        setSupportActionBar(toolbar);

        // This configuration needs cesped_toolBar to be installed as the action bar first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.pantalla_cesped_title);

        viewPager = findViewById(R.id.viewPager_cesped);

        pagerAdapter = new MainPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // true draws pages from last to first, so while two pages overlap, the lower-index page
        // stays on top.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        circuloPantallaCesped = findViewById(R.id.circuloPantallaCesped);

        // True only when the extra is present and true and the activity is not being recreated
        // from saved state, so rotating the screen never replays the reveal.
        boolean mostrarAnimacion = getIntent().getBooleanExtra("animacion",false) && savedInstanceState == null;

        if (mostrarAnimacion){
            setupEnterAnimations();
        }else {
            // The end state the animated path reaches, set directly.
            toolbar.setVisibility(View.VISIBLE);
            circuloPantallaCesped.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up button is consumed; any other item returns false so the default handling
        // continues.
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
     * La etiqueta de la imagen pulsada guarda el id de su drawable.
     */
    public void imagenAmpliada(View v){

        // The tag must be an Integer: unboxing a missing tag throws NullPointerException, and a
        // tag of another type throws ClassCastException.
        int id_imagen = (Integer)v.getTag();
        Intent it = new Intent(PantallaCesped.this, PantallaZoom.class);
        it.putExtra("id_imgZoom",id_imagen);
        startActivity(it);
    }

    private void configurarPantallaCompleta(){
        View statusBar = findViewById(R.id.fondo_status_bar_cesped);
        statusBar.setVisibility(View.VISIBLE);
    }

    private void setupEnterAnimations(){
        Transition transicion = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
        // Must be set while onCreate runs, ahead of the window's enter transition, or this
        // transition and its listener are not used.
        getWindow().setSharedElementEnterTransition(transicion);

        transicion.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

                // Se quita para que el efecto circular se haga una sola vez.
                transition.removeListener(this);

                // Two reveals started one after the other, with the circle hidden in between; both
                // run at once for 800 ms.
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

    private void efecto_circular(View v){

        int x = v.getWidth() / 2;
        int y = v.getHeight() / 2;

        // Example: a 1440 x 2560 view has its centre at (720, 1280) and a radius of 2560, well
        // past the roughly 1469 px to each corner. max(width, height) never falls below half the
        // diagonal, so the circle always ends with the whole view shown.
        int radius = Math.max(v.getWidth(),v.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(v, x, y, 0, radius);

        anim.setDuration(800);

        // VISIBLE is set first so the user sees the clip grow from radius 0 instead of nothing.
        v.setVisibility(View.VISIBLE);
        anim.start();
    }

    private class ZoomOutPageTransformer implements ViewPager.PageTransformer{
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            // position: 0 means centred, and each unit is one page width, with negative values to
            // the left and positive to the right.
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            // Las paginas fuera de la pantalla (posicion menor que -1 o mayor que 1) se hacen transparentes.
            if (position < -1){

                page.setAlpha(0);
            } else if (position <= 1){

                // Example: at position 0.12, scaleFactor is 0.88; on a 1440 x 2560 page vertMargin
                // is 153.6 and horzMargin 86.4, so translationX is -86.4 + 76.8 = -9.6, and alpha
                // is 0.5 + (0.03 / 0.15) * 0.5 = 0.6. For |position| of 0.15 or more, scale stays
                // at 0.85 and alpha at 0.5.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor)/2;
                float horzMargin = pageWidth * (1 - scaleFactor)/2;
                // Opposite signs on the two sides, so both neighbouring pages move toward the
                // centred page as they are scaled down.
                if (position < 0){
                    page.setTranslationX(horzMargin - vertMargin/2);
                }else {
                    page.setTranslationX(-horzMargin + vertMargin/2);
                }

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Linear map: scale 0.85 gives alpha 0.5 and scale 1 gives alpha 1.
                page.setAlpha(MIN_ALPHA+(scaleFactor-MIN_SCALE)/(1-MIN_SCALE)*(1-MIN_ALPHA));
            }else {
                page.setAlpha(0);
            }
        }
    }

    //PagerAdapter para rellenar el viewpager con paginas.
    private class MainPageAdapter extends FragmentStatePagerAdapter{

        public MainPageAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the kept neighbours go no further than STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // numPagina is 0 to 4 here. A new fragment is built whenever the adapter has none for
            // this position, and any state it saved for the position is applied to it.
            Bundle datos = new Bundle();
            datos.putInt("numPagina",position);
            PagerFragmentCesped pagerFragmentCesped = new PagerFragmentCesped();
            pagerFragmentCesped.setArguments(datos);
            return pagerFragmentCesped;
        }

        @Override
        public int getCount() {
            // The pager requests only positions 0 to NUM_PAGINAS - 1, which matches the length of
            // tabStripTitles.
            return NUM_PAGINAS;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return getResources().getString(tabStripTitles[position]);
        }
    }
}
