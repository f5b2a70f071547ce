package com.google.android.gms.ads;

/**
 * Sustituto de la peticion del SDK de anuncios (el servicio de anuncios no se sirve aqui ni se
 * reconstruye).
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
