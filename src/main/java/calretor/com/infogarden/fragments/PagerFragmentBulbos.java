/*
 * Builds one of four pages for a paged screen. onCreate keeps the page index from the arguments.
 * onCreateView inflates the matching layout, tags its illustration ImageViews with their drawable
 * resource ids and loads the page's banner ad, whose id number is the page index plus one.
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

public class PagerFragmentBulbos extends Fragment {

    private int numPagina;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments Bundle; a missing "numPagina" key selects page 0.
        numPagina = getArguments().getInt("numPagina", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remains null, and is returned as null, when the index is outside 0 to 3.
        ViewGroup root = null;

        switch (numPagina) {
            case 0:
                // Not attached here because the fragment manager adds the returned view to the
                // container itself. The cast requires a ViewGroup root element.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_bulbos_herramientas, container, false);

                ImageView imgBulbos1 = root.findViewById(R.id.imgBulbos1);
                imgBulbos1.setTag(R.drawable.herramientas_bulbos);

                AdRequest adRequest1 = new AdRequest.Builder().build();
                AdView adView1 = root.findViewById(R.id.banner_pagina_bulbos_1);
                adView1.loadAd(adRequest1);
                break;

            case 1:
                // For example, index 1 inflates the plantacion layout and tags three images with
                // bulbos1 to bulbos3.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_bulbos_plantacion, container, false);
                ImageView imgBulbos2 = root.findViewById(R.id.imgBulbos2);
                ImageView imgBulbos3 = root.findViewById(R.id.imgBulbos3);
                ImageView imgBulbos4 = root.findViewById(R.id.imgBulbos4);

                imgBulbos2.setTag(R.drawable.bulbos1);
                imgBulbos3.setTag(R.drawable.bulbos2);
                imgBulbos4.setTag(R.drawable.bulbos3);

                AdRequest adRequest2 = new AdRequest.Builder().build();
                AdView adView2 = root.findViewById(R.id.banner_pagina_bulbos_2);
                adView2.loadAd(adRequest2);
                break;

            case 2:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_bulbos_cultivo, container, false);
                ImageView imgBulbos5 = root.findViewById(R.id.imgBulbos5);
                imgBulbos5.setTag(R.drawable.bulbos4);

                AdRequest adRequest3 = new AdRequest.Builder().build();
                AdView adView3 = root.findViewById(R.id.banner_pagina_bulbos_3);
                adView3.loadAd(adRequest3);
                break;


            case 3:
                // This page has no tagged images, only the banner.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_bulbos_extraccion, container, false);
                AdRequest adRequest4 = new AdRequest.Builder().build();
                AdView adView4 = root.findViewById(R.id.banner_pagina_bulbos_4);
                adView4.loadAd(adRequest4);
                break;
        }
        return root;
    }
}
