package calretor.com.infogarden;

import android.app.Application;

/**
 * Clase Application de la app. Guarda si la pantalla principal esta abierta, para que
 * ReceptorAlarma sepa a donde llevar al usuario al pulsar una notificacion.
 */
public class InfoGarden extends Application {

    private boolean appAbierta = false;

    public boolean isAppAbierta() {
        return appAbierta;
    }

    public void setAppAbierta(boolean appAbierta) {
        this.appAbierta = appAbierta;
    }
}
