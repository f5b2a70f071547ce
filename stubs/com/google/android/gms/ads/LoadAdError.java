package com.google.android.gms.ads;

/**
 * Sustituto del error de carga del SDK de anuncios. Los anuncios sustitutos nunca fallan, asi que no se
 * crea ninguno.
 */
public class LoadAdError {
}
