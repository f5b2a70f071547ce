/*
 * Builds one of five pages for a paged screen. onCreate records the page index passed in the
 * arguments. onCreateView uses it to inflate one layout, tag that layout's ImageViews with the
 * resource ids of their drawables and start loading its banner ad. Page 0 has no tagged images.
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

public class PagerFragmentCesped extends Fragment {

    /**
     * Zero-based page index; the switch handles 0 to 4.
     */
    private int numPagina;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments Bundle must be set; without the "numPagina" key the first page is shown.
        numPagina = getArguments().getInt("numPagina", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left null for any index outside 0 to 4, and then returned as null.
        ViewGroup root = null;

        switch (numPagina) {
            case 0:
                // attachToRoot is false because the fragment manager adds the view. The cast needs
                // a ViewGroup root element.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_cesped_elegir, container, false);

                // Banner ids run one above the page index, so page 0 uses banner_pagina_cesped_1
                // and page 4 uses banner_pagina_cesped_5.
                AdRequest adRequest0 = new AdRequest.Builder().build();
                AdView adView0 = root.findViewById(R.id.banner_pagina_cesped_1);
                adView0.loadAd(adRequest0);
                break;

            case 1:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_cesped_preparar_terreno, container, false);

                ImageView imgCesped1 = root.findViewById(R.id.imgCesped1);
                // Stores the drawable's resource id as a boxed Integer tag. Code holding only the
                // view can read it to tell which drawable it shows.
                imgCesped1.setTag(R.drawable.cesped1);

                AdRequest adRequest1 = new AdRequest.Builder().build();
                AdView adView1 = root.findViewById(R.id.banner_pagina_cesped_2);
                adView1.loadAd(adRequest1);
                break;

            case 2:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_cesped_preparar_suelo, container, false);
                ImageView imgCesped2 = root.findViewById(R.id.imgCesped2);
                ImageView imgCesped3 = root.findViewById(R.id.imgCesped3);
                ImageView imgCesped4 = root.findViewById(R.id.imgCesped4);
                ImageView imgCesped5 = root.findViewById(R.id.imgCesped5);

                imgCesped2.setTag(R.drawable.cesped2);
                imgCesped3.setTag(R.drawable.cesped3);
                imgCesped4.setTag(R.drawable.cesped4);
                imgCesped5.setTag(R.drawable.cesped5);

                AdRequest adRequest2 = new AdRequest.Builder().build();
                AdView adView2 = root.findViewById(R.id.banner_pagina_cesped_3);
                adView2.loadAd(adRequest2);
                break;

            case 3:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_cesped_plantacion, container, false);
                ImageView imgCesped6 = root.findViewById(R.id.imgCesped6);
                ImageView imgCesped7 = root.findViewById(R.id.imgCesped7);
                ImageView imgCesped8 = root.findViewById(R.id.imgCesped8);

                imgCesped6.setTag(R.drawable.cesped6);
                imgCesped7.setTag(R.drawable.cesped7);
                imgCesped8.setTag(R.drawable.cesped8);

                AdRequest adRequest3 = new AdRequest.Builder().build();
                AdView adView3 = root.findViewById(R.id.banner_pagina_cesped_4);
                adView3.loadAd(adRequest3);
                break;


            case 4:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_cesped_mantenimiento, container, false);
                // This page has the most images: five ids. Each must exist in the layout, or the
                // following setTag throws a NullPointerException.
                ImageView imgCesped9 = root.findViewById(R.id.imgCesped9);
                ImageView imgCesped10 = root.findViewById(R.id.imgCesped10);
                ImageView imgCesped11 = root.findViewById(R.id.imgCesped11);
                ImageView imgCesped12 = root.findViewById(R.id.imgCesped12);
                ImageView imgCesped13 = root.findViewById(R.id.imgCesped13);

                imgCesped9.setTag(R.drawable.cesped9);
                imgCesped10.setTag(R.drawable.cesped10);
                imgCesped11.setTag(R.drawable.cesped11);
                imgCesped12.setTag(R.drawable.cesped12);
                imgCesped13.setTag(R.drawable.cesped13);

                AdRequest adRequest4 = new AdRequest.Builder().build();
                AdView adView4 = root.findViewById(R.id.banner_pagina_cesped_5);
                adView4.loadAd(adRequest4);
                break;
        }
        return root;
    }
}
