/*
 * Plain record of one advertisement: a key, the app it refers to, an image address, a target uri,
 * a language and whether it should be shown. An instance can be built empty and filled through the
 * setters, or set all at once through the six-argument constructor; no field is checked or
 * derived.
 */
package calretor.com.infogarden.pojos;

public class Anuncio {

    private String key;
    private String app;
    private String url_imagen;
    private String uri;
    private String idioma;
    private boolean mostrar;

    /**
     * Leaves every string null and mostrar false until the setters run.
     */
    public Anuncio(){}

    public Anuncio(String key, String app, String url_imagen, String uri, String idioma, boolean mostrar) {
        this.key = key;
        this.app = app;
        this.url_imagen = url_imagen;
        this.uri = uri;
        this.idioma = idioma;
        this.mostrar = mostrar;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getUrl_imagen() {
        return url_imagen;
    }

    public void setUrl_imagen(String url_imagen) {
        this.url_imagen = url_imagen;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public boolean isMostrar() {
        return mostrar;
    }

    public void setMostrar(boolean mostrar) {
        this.mostrar = mostrar;
    }
}
