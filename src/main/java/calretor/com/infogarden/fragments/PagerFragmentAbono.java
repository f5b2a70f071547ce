/*
 * Builds one of six pages for a paged screen. onCreate stores the page index from the fragment
 * arguments. onCreateView, which the lifecycle runs afterwards, switches on that index to inflate
 * a layout. It then tags each illustration ImageView with its drawable's resource id and starts
 * loading the banner ad in that layout.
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

public class PagerFragmentAbono extends Fragment {

    /**
     * Zero-based page index; the switch handles values 0 to 5.
     */
    private int numPagina;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments Bundle must be supplied. If it lacks the "numPagina" key, the index
        // defaults to 0 and the first page is built.
        numPagina = getArguments().getInt("numPagina", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null for an index outside 0 to 5, so the method then returns null and the fragment
        // has no view.
        ViewGroup root = null;

        switch (numPagina) {
            case 0:
                // attachToRoot is false because the fragment manager attaches the returned view
                // itself. The cast needs the layout's root element to be a ViewGroup.
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_herramientas, container, false);

                ImageView imgAbono1 = root.findViewById(R.id.imgAbono1);
                // The tag is the drawable's resource id boxed as an Integer, not the image itself.
                // Code that holds only this ImageView can read it to learn which drawable it
                // shows.
                imgAbono1.setTag(R.drawable.herramientas_abono);

                // Banner ids are numbered page index plus one. For example, page 0 loads
                // banner_pagina_abono_1 with a default request.
                AdRequest adRequest1 = new AdRequest.Builder().build();
                AdView adView1 = root.findViewById(R.id.banner_pagina_abono_1);
                adView1.loadAd(adRequest1);
                break;

            case 1:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_tipos, container, false);
                ImageView imgAbono2 = root.findViewById(R.id.imgAbono2);

                imgAbono2.setTag(R.drawable.abono);

                AdRequest adRequest2 = new AdRequest.Builder().build();
                AdView adView2 = root.findViewById(R.id.banner_pagina_abono_2);
                adView2.loadAd(adRequest2);
                break;

            case 2:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_invierno, container, false);
                ImageView imgAbono3 = root.findViewById(R.id.imgAbono3);
                imgAbono3.setTag(R.drawable.invierno);

                AdRequest adRequest3 = new AdRequest.Builder().build();
                AdView adView3 = root.findViewById(R.id.banner_pagina_abono_3);
                adView3.loadAd(adRequest3);
                break;

            case 3:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_primavera, container, false);
                ImageView imgAbono4 = root.findViewById(R.id.imgAbono4);
                imgAbono4.setTag(R.drawable.primavera);

                AdRequest adRequest4 = new AdRequest.Builder().build();
                AdView adView4 = root.findViewById(R.id.banner_pagina_abono_4);
                adView4.loadAd(adRequest4);
                break;

            case 4:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_verano, container, false);
                ImageView imgAbono5 = root.findViewById(R.id.imgAbono5);
                ImageView imgAbono6 = root.findViewById(R.id.imgAbono6);

                imgAbono5.setTag(R.drawable.verano);
                imgAbono6.setTag(R.drawable.corbetera);

                AdRequest adRequest5 = new AdRequest.Builder().build();
                AdView adView5 = root.findViewById(R.id.banner_pagina_abono_5);
                adView5.loadAd(adRequest5);
                break;

            case 5:
                root = (ViewGroup) inflater.inflate(R.layout.layout_pagina_abono_otono, container, false);
                // Each of these four ids must exist in this layout. Otherwise findViewById returns
                // null and the matching setTag throws a NullPointerException.
                ImageView imgAbono7 = root.findViewById(R.id.imgAbono7);
                ImageView imgAbono8 = root.findViewById(R.id.imgAbono8);
                ImageView imgAbono9 = root.findViewById(R.id.imgAbono9);
                ImageView imgAbono10 = root.findViewById(R.id.imgAbono10);

                imgAbono7.setTag(R.drawable.otono);
                imgAbono8.setTag(R.drawable.acolchado1);
                imgAbono9.setTag(R.drawable.acolchado2);
                imgAbono10.setTag(R.drawable.acolchado3);

                AdRequest adRequest6 = new AdRequest.Builder().build();
                AdView adView6 = root.findViewById(R.id.banner_pagina_abono_6);
                adView6.loadAd(adRequest6);
                break;
        }

        return root;
    }
}
