/*
 * Builds one of five pages for a paged screen. The page index is read from the arguments in
 * onCreate, before the view is made. onCreateView then switches on it to inflate a layout, tag
 * each illustration ImageView with its drawable resource id and load the banner ad held in that
 * layout.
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

public class PagerFragmentPodar extends Fragment {

    /**
     * Zero-based page index; the switch handles 0 to 4.
     */
    private int numPagina;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments Bundle is required; a missing "numPagina" key falls back to page 0.
        numPagina = getArguments().getInt("numPagina", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when the index is outside 0 to 4, so null is returned.
        ViewGroup root = null;

        switch (numPagina) {
            case 0:
                // Not attached to container here because the fragment manager adds the returned
                // view itself.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_podar_herramientas, container, false);

                ImageView imgPodar1 = root.findViewById(R.id.imgPodar1);
                // The tag is the resource id as a boxed Integer, so code holding only the view can
                // recover the drawable id.
                imgPodar1.setTag(R.drawable.herramientas_podar);

                // Each page builds its own default request for its own banner, which is numbered
                // page index plus one.
                AdRequest adRequest1 = new AdRequest.Builder().build();
                AdView adView1 = root.findViewById(R.id.banner_pagina_podar_1);
                adView1.loadAd(adRequest1);
                break;

            case 1:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_podar_seguridad, container, false);
                ImageView imgPodar2 = root.findViewById(R.id.imgPodar2);
                ImageView imgPodar3 = root.findViewById(R.id.imgPodar3);
                ImageView imgPodar4 = root.findViewById(R.id.imgPodar4);

                imgPodar2.setTag(R.drawable.podar1);
                imgPodar3.setTag(R.drawable.podar2);
                imgPodar4.setTag(R.drawable.podar3);

                AdRequest adRequest2 = new AdRequest.Builder().build();
                AdView adView2 = root.findViewById(R.id.banner_pagina_podar_2);
                adView2.loadAd(adRequest2);
                break;

            case 2:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_podar_podar, container, false);
                ImageView imgPodar5 = root.findViewById(R.id.imgPodar5);
                imgPodar5.setTag(R.drawable.podar4);

                AdRequest adRequest3 = new AdRequest.Builder().build();
                AdView adView3 = root.findViewById(R.id.banner_pagina_podar_3);
                adView3.loadAd(adRequest3);
                break;


            case 3:
                // For example, index 3 inflates the talar layout, tags four images and loads
                // banner_pagina_podar_4.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_podar_talar, container, false);
                ImageView imgPodar6 = root.findViewById(R.id.imgPodar6);
                ImageView imgPodar7 = root.findViewById(R.id.imgPodar7);
                ImageView imgPodar8 = root.findViewById(R.id.imgPodar8);
                ImageView imgPodar9 = root.findViewById(R.id.imgPodar9);

                imgPodar6.setTag(R.drawable.podar5);
                imgPodar7.setTag(R.drawable.podar6);
                imgPodar8.setTag(R.drawable.podar7);
                imgPodar9.setTag(R.drawable.podar11);

                AdRequest adRequest4 = new AdRequest.Builder().build();
                AdView adView4 = root.findViewById(R.id.banner_pagina_podar_4);
                adView4.loadAd(adRequest4);
                break;

            case 4:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_podar_tronco, container, false);
                ImageView imgPodar10 = root.findViewById(R.id.imgPodar10);
                ImageView imgPodar11 = root.findViewById(R.id.imgPodar11);
                ImageView imgPodar12 = root.findViewById(R.id.imgPodar12);

                imgPodar10.setTag(R.drawable.podar8);
                imgPodar11.setTag(R.drawable.podar9);
                imgPodar12.setTag(R.drawable.podar10);

                AdRequest adRequest5 = new AdRequest.Builder().build();
                AdView adView5 = root.findViewById(R.id.banner_pagina_podar_5);
                adView5.loadAd(adRequest5);
                break;
        }
        return root;
    }
}
