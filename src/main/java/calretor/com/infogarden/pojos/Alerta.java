/*
 * Holds one user alert in the form the alarm receivers read it: a type string, a period index with
 * its display text, the date, hour and minute as strings, the notification title and body, a first
 * trigger time in milliseconds, a custom period length in days, an expiry marker and a
 * list-selection flag. The receivers parse the stored strings and turn the period index into
 * milliseconds, so the formats noted below are the ones they expect.
 */
package calretor.com.infogarden.pojos;

public class Alerta {

    private int codigo;
    /**
     * ReceptorArranque treats only the exact value "periodica" as periodic, and ReceptorAlarma
     * treats only "no_periodica" as one-time, so stored types must be exactly one of these two.
     */
    private String tipoAlerta;
    private String periodoAlertaText;
    /**
     * Index that ReceptorArranque maps to a period: 0 daily, 1 weekly, 2 every 14 days, 3 every
     * 730 hours, 4 every diasPeriodoPersonalizado days.
     */
    private int periodoAlerta;
    /**
     * ReceptorArranque parses this as day, month and year separated by '-', and keeps only the
     * first four characters of the year token.
     */
    private String fechaAlerta;
    /**
     * This field and minutoAlerta are digit strings that both receivers convert with
     * Integer.valueOf and set as HOUR_OF_DAY and MINUTE, so the hour is on a 24-hour clock;
     * non-numeric text throws NumberFormatException.
     */
    private String horaAlerta;
    private String minutoAlerta;
    private String tituloAlerta;
    private String textoAlerta;
    private boolean seleccionado;
    /**
     * For one-time alerts, this is only compared with the current time to decide whether to
     * re-register. For periodic alerts it is the first trigger time, from which ReceptorArranque
     * counts whole periods after a restart.
     */
    private long timeMillisAlerta;
    /**
     * Multiplied by one day in milliseconds only when periodoAlerta is 4; for example, 3 days
     * gives 259,200,000 ms.
     */
    private int diasPeriodoPersonalizado;
    /**
     * ReceptorArranque re-registers a one-time alert only while this value is 0; it never reads
     * this value for periodic alerts.
     */
    private int caducada;

    /**
     * The other fields keep their Java defaults (0, null), so an alert filled only through setters
     * counts as not expired.
     */
    public Alerta(){
        seleccionado = false;
    }

    public Alerta(int codigo, String tipoAlerta, String periodoAlertaText, int periodoAlerta, String fechaAlerta, String horaAlerta,
                  String minutoAlerta, String tituloAlerta, String textoAlerta, long timeMillisAlerta, int diasPeriodoPersonalizado) {
        this.codigo = codigo;
        this.tipoAlerta = tipoAlerta;
        this.periodoAlertaText = periodoAlertaText;
        this.periodoAlerta = periodoAlerta;
        this.fechaAlerta = fechaAlerta;
        this.horaAlerta = horaAlerta;
        this.minutoAlerta = minutoAlerta;
        this.tituloAlerta = tituloAlerta;
        this.textoAlerta = textoAlerta;
        this.timeMillisAlerta = timeMillisAlerta;
        this.diasPeriodoPersonalizado = diasPeriodoPersonalizado;
        seleccionado = false;
        caducada = 0;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getTipoAlerta() {
        return tipoAlerta;
    }

    public void setTipoAlerta(String tipoAlerta) {
        this.tipoAlerta = tipoAlerta;
    }

    public String getPeriodoAlertaText() {
        return periodoAlertaText;
    }

    public void setPeriodoAlertaText(String periodoAlertaText) {
        this.periodoAlertaText = periodoAlertaText;
    }

    public int getPeriodoAlerta() {
        return periodoAlerta;
    }

    public void setPeriodoAlerta(int periodoAlerta) {
        this.periodoAlerta = periodoAlerta;
    }

    public String getHoraAlerta() {
        return horaAlerta;
    }

    public void setHoraAlerta(String horaAlerta) {
        this.horaAlerta = horaAlerta;
    }

    public String getMinutoAlerta() {
        return minutoAlerta;
    }

    public void setMinutoAlerta(String minutoAlerta) {
        this.minutoAlerta = minutoAlerta;
    }

    public String getTituloAlerta() {
        return tituloAlerta;
    }

    public void setTituloAlerta(String tituloAlerta) {
        this.tituloAlerta = tituloAlerta;
    }

    public String getTextoAlerta() {
        return textoAlerta;
    }

    public void setTextoAlerta(String textoAlerta) {
        this.textoAlerta = textoAlerta;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public String getFechaAlerta() {
        return fechaAlerta;
    }

    public void setFechaAlerta(String fechaAlerta) {
        this.fechaAlerta = fechaAlerta;
    }

    public int getCaducada() {
        return caducada;
    }

    public void setCaducada(int caducada) {
        this.caducada = caducada;
    }

    public long getTimeMillisAlerta() {
        return timeMillisAlerta;
    }

    public void setTimeMillisAlerta(long timeMillisAlerta) {
        this.timeMillisAlerta = timeMillisAlerta;
    }

    public int getDiasPeriodoPersonalizado() {
        return diasPeriodoPersonalizado;
    }

    public void setDiasPeriodoPersonalizado(int diasPeriodoPersonalizado) {
        this.diasPeriodoPersonalizado = diasPeriodoPersonalizado;
    }
}
