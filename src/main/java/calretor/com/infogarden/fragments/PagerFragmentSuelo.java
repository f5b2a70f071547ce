/*
 * Builds one of three pages for a paged screen. onCreate stores the page index from the arguments.
 * onCreateView inflates the matching layout, tags its illustration ImageViews with their drawable
 * resource ids and loads that layout's banner ad, numbered page index plus one.
 */
package calretor.com.infogarden.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import calretor.com.infogarden.R;

public class PagerFragmentSuelo extends Fragment {

    private int numPagina;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments Bundle; without the "numPagina" key page 0 is shown.
        numPagina = getArguments().getInt("numPagina", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remains null, and is returned, for any index outside 0 to 2.
        ViewGroup root = null;

        switch (numPagina) {
            case 0:
                // attachToRoot is false because the fragment manager attaches the view.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_suelo_herramientas, container, false);

                ImageView imgSueloHerramientas = root.findViewById(R.id.imgSueloHerramientas);
                imgSueloHerramientas.setTag(R.drawable.herramientas_suelo);

                AdRequest adRequest1 = new AdRequest.Builder().build();
                AdView adView1 = root.findViewById(R.id.banner_pagina_suelo_1);
                adView1.loadAd(adRequest1);
                break;

            case 1:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_suelo_plantacion1, container, false);
                ImageView imgSuelo1 = root.findViewById(R.id.imgSuelo1);
                ImageView imgSuelo2 = root.findViewById(R.id.imgSuelo2);
                ImageView imgSuelo3 = root.findViewById(R.id.imgSuelo3);

                // Each tag is the resource id boxed as an Integer, not the drawable itself.
                imgSuelo1.setTag(R.drawable.profundidad_suelo);
                imgSuelo2.setTag(R.drawable.preparar_terreno1);
                imgSuelo3.setTag(R.drawable.preparar_terreno2);

                AdRequest adRequest2 = new AdRequest.Builder().build();
                AdView adView2 = root.findViewById(R.id.banner_pagina_suelo_2);
                adView2.loadAd(adRequest2);
                break;

            case 2:
                // For example, index 2 inflates the plantacion2 layout, tags three images and
                // loads banner_pagina_suelo_3.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_suelo_plantacion2, container, false);
                ImageView imgSuelo4 = root.findViewById(R.id.imgSuelo4);
                ImageView imgSuelo5 = root.findViewById(R.id.imgSuelo5);
                ImageView imgSuelo6 = root.findViewById(R.id.imgSuelo6);

                imgSuelo4.setTag(R.drawable.despues_plantar1);
                imgSuelo5.setTag(R.drawable.despues_plantar2);
                imgSuelo6.setTag(R.drawable.despues_plantar3);

                AdRequest adRequest3 = new AdRequest.Builder().build();
                AdView adView3 = root.findViewById(R.id.banner_pagina_suelo_3);
                adView3.loadAd(adRequest3);
                break;
        }
        return root;
    }
}
