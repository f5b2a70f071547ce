/*
 * Drives the alert screens under Robolectric. Alerts are stored straight through BDAdapter, and a
 * boot broadcast makes the app schedule their alarms. The list screen, the creation screen, alarm
 * firing and notifications are then checked against the shadow AlarmManager and
 * NotificationManager. Application, BDAdapter and AlarmManager are fetched again before each test,
 * and exact alarms are allowed unless a test turns them off. Helpers idle the main looper after
 * opening screens or clicking, so posted and delayed work has run before assertions. Scheduled
 * alarms are matched to alerts by their PendingIntent request code, which the assertions expect to
 * equal the alert code.
 */
package calretor.com.infogarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Alerta;

/**
 * La lista de alertas, crear alertas, el disparo de una alarma y el arranque.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertasTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to shift dates and expected trigger
     * times by whole days.
     */
    private static final long DIA = 86400000L;

    private Application app;
    private BDAdapter bd;
    private AlarmManager alarmas;

    @Before
    public void preparar() {
        app = RuntimeEnvironment.getApplication();
        bd = new BDAdapter(app);
        alarmas = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Every test starts with exact alarms allowed; the tests that check the refusal path
        // switch it off after this point.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /**
     * Formats a timestamp in the default time zone as two-digit day, two-digit month and full year
     * joined by dashes; the assertions compare it with the date part of the stored alert date.
     */
    private static String fecha(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Calendar months are zero-based, so the + 1 turns Calendar month 2 into "03".
        return String.format("%02d-%02d-%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
    }

    /** Una alerta de una sola vez a la hora en punto, dias desde hoy (negativo: pasada). */
    private Alerta alertaUnaVez(int codigo, int dias) {
        // Starts from today at 10:00 and moves by whole days, so dias = -2 gives 10:00 two days
        // ago and dias = 2 gives 10:00 two days ahead.
        long millis = hoyALas(10, 0) + dias * DIA;
        // The date text and the timestamp describe the same moment, so code reading either one
        // sees the same alert time.
        return new Alerta(codigo, "no_periodica", "--", -1, fecha(millis) + " 10:00", "10", "00",
                "Abonar", "El limonero", millis, -1);
    }

    private Alerta alertaDiaria(int codigo) {
        // Stored with timestamp 0; the boot test expects its first alarm at today's 08:30 plus one
        // day.
        return new Alerta(codigo, "periodica", "Daily 08:30", 0, "--", "08", "30", "Regar", "Los geranios", 0, -1);
    }

    @Test
    public void sinAlertasSeMuestraLaTarjetaInformativa() {
        PantallaListaAlertas lista = Robolectric.buildActivity(PantallaListaAlertas.class).setup().get();
        // One second of looper time lets delayed posts, such as the list load, run before the
        // visibility checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, lista.findViewById(R.id.cardViewInfoAlertas2).getVisibility());
        // With no alerts the info card is shown and the RecyclerView is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, lista.findViewById(R.id.recyclerAlertas).getVisibility());
    }

    private PantallaListaAlertas abrirLista() {
        PantallaListaAlertas lista = Robolectric.buildActivity(PantallaListaAlertas.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return lista;
    }

    private View fila(PantallaListaAlertas lista, int posicion) {
        RecyclerView recycler = lista.findViewById(R.id.recyclerAlertas);
        // Scrolling first makes the RecyclerView bind a holder for that position;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw.
        recycler.scrollToPosition(posicion);
        ShadowLooper.idleMainLooper();
        return recycler.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private int filas(PantallaListaAlertas lista) {
        // Counts the adapter's items, which is the number of alerts left by the current filter,
        // not the views on screen.
        return ((RecyclerView) lista.findViewById(R.id.recyclerAlertas)).getAdapter().getItemCount();
    }

    @Test
    public void laListaFiltraCaducaYBorraAlertas() {
        bd.addAlerta(alertaDiaria(1));
        bd.addAlerta(alertaUnaVez(2, 2));
        // Three alerts: daily (code 1), one-off in two days (code 2) and one-off two days past
        // (code 4).
        bd.addAlerta(alertaUnaVez(4, -2));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Only the two alerts not in the past get an alarm after the boot broadcast.
        assertEquals(2, shadowOf(alarmas).getScheduledAlarms().size());

        PantallaListaAlertas lista = abrirLista();
        // The expired one-off is still listed, so all three alerts appear as rows.
        assertEquals(3, filas(lista));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.recyclerAlertas).getVisibility());
        // La alerta pasada queda caducada, tachada y contada
        assertEquals(1, bd.getAlerta(4).getCaducada());
        CharSequence titulo = ((TextView) fila(lista, 2).findViewById(R.id.titAlertaRecycler)).getText();
        // The test expects the expired alert at row 2, with exactly one strikethrough span over
        // its title.
        assertEquals(1, ((Spanned) titulo).getSpans(0, titulo.length(), StrikethroughSpan.class).length);
        // The expected text is the English resource string, and it counts the single expired
        // alert.
        assertTrue(muestraTexto(lista.getWindow().getDecorView(), "You have 1 expired alert"));

        Spinner tipo = lista.findViewById(R.id.spinner_lista_alertas);
        tipo.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Spinner position 1 keeps 1 of the 3 rows and position 2 keeps 2.
        assertEquals(1, filas(lista));
        tipo.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, filas(lista));
        // Back to position 0 so all rows are shown again; the deletion below relies on row 0 being
        // the daily alert with code 1.
        tipo.setSelection(0);
        ShadowLooper.idleMainLooper();

        // Pulsacion larga sobre la periodica: se selecciona y se borra con su alarma
        fila(lista, 0).performLongClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The long press enters selection mode: the delete button appears and the new-alert button
        // is hidden.
        assertEquals(View.VISIBLE, lista.findViewById(R.id.btnBorrarAlerta).getVisibility());
        assertTrue(lista.findViewById(R.id.btnNuevaAlerta).getVisibility() != View.VISIBLE);
        lista.findViewById(R.id.btnBorrarAlerta).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(bd.getAlerta(1));
        assertEquals(2, filas(lista));
        // Deleting removes the alert from the database and cancels its alarm, leaving only the
        // alarm of the one-off in two days.
        assertEquals(1, shadowOf(alarmas).getScheduledAlarms().size());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.btnNuevaAlerta).getVisibility());
    }

    @Test
    public void laNuevaAlertaRecibeElCodigoLibreMasBajoSiHayPermisoDeAlarmas() {
        bd.addAlerta(alertaDiaria(1));
        bd.addAlerta(alertaDiaria(2));
        // Codes 1, 2 and 4 are taken, so the lowest free code is 3.
        bd.addAlerta(alertaDiaria(4));
        PantallaListaAlertas lista = abrirLista();

        lista.findViewById(R.id.btnNuevaAlerta).performClick();
        Intent crear = shadowOf(lista).getNextStartedActivity();
        assertEquals(PantallaCrearAlerta.class.getName(), crear.getComponent().getClassName());
        // With exact alarms allowed, the button starts PantallaCrearAlerta and passes the code in
        // the "CodigoAlerta" extra.
        assertEquals(3, crear.getIntExtra("CodigoAlerta", 0));

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        lista.findViewById(R.id.btnNuevaAlerta).performClick();
        // Without the permission no activity starts; a dialog is shown instead.
        assertNull(shadowOf(lista).getNextStartedActivity());
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button opens the system screen that asks for exact-alarm
        // permission.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(lista).getNextStartedActivity().getAction());
    }

    /**
     * Depth-first search of the view tree that returns true at the first TextView whose whole text
     * equals the given text; partial matches do not count.
     */
    private boolean muestraTexto(View vista, String texto) {
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString()))
            return true;
        if (vista instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) vista).getChildCount(); i++)
                if (muestraTexto(((android.view.ViewGroup) vista).getChildAt(i), texto))
                    return true;
        return false;
    }

    private PantallaCrearAlerta abrirCrear(Intent intent) {
        // The intent carries the alert code; one second of looper time lets delayed setup finish.
        PantallaCrearAlerta crear = Robolectric.buildActivity(PantallaCrearAlerta.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return crear;
    }

    private void pulsar(PantallaCrearAlerta crear, int id) {
        crear.findViewById(id).performClick();
        // Draining the looper after the click puts dialogs and listeners posted by it in place
        // before the next step.
        ShadowLooper.idleMainLooper();
    }

    private void elegirHora(PantallaCrearAlerta crear, int idTexto, int hora, int minuto) {
        pulsar(crear, idTexto);
        android.app.TimePickerDialog reloj = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set on the dialog and confirmed with its OK button, so it reaches the screen
        // through the screen's own listener.
        reloj.updateTime(hora, minuto);
        reloj.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void escribir(PantallaCrearAlerta crear, int id, String texto) {
        android.widget.EditText campo = crear.findViewById(id);
        // Appends one character at a time, as typing would, so text watchers see each keystroke.
        for (char letra : texto.toCharArray())
            campo.append(String.valueOf(letra));
    }

    /**
     * Only hour and minute are set, so the current seconds and milliseconds stay; the result is up
     * to a minute past the exact time, which assertCasi absorbs.
     */
    private static long hoyALas(int hora, int minuto) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hora);
        cal.set(Calendar.MINUTE, minuto);
        return cal.getTimeInMillis();
    }

    /**
     * Returns the trigger time of the alarm whose PendingIntent request code equals the alert
     * code, or -1 when none is scheduled.
     */
    private long alarmaDe(int codigo) {
        for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf(alarmas).getScheduledAlarms())
            if (shadowOf(alarma.operation).getRequestCode() == codigo)
                return alarma.getTriggerAtMs();
        return -1;
    }

    private static void assertCasi(long esperado, long real) {
        // Allows less than 60000 ms of difference, which covers the seconds hoyALas keeps and the
        // time the test takes to run.
        assertTrue("esperado " + esperado + " y fue " + real, Math.abs(esperado - real) < 60000);
    }

    @Test
    public void unaAlertaDiariaSeGuardaSeProgramaYApareceEnLaLista() {
        PantallaListaAlertas lista = abrirLista();
        lista.findViewById(R.id.btnNuevaAlerta).performClick();
        // The request intent is kept so its result can be delivered back to the list afterwards.
        Intent peticion = shadowOf(lista).getNextStartedActivity();

        PantallaCrearAlerta crear = abrirCrear(peticion);
        pulsar(crear, R.id.radioAlertaPeriodica);
        pulsar(crear, R.id.radioAlertaDiaria);
        elegirHora(crear, R.id.textViewHoraPeriodica, 7, 5);
        escribir(crear, R.id.editTextTextoAlerta, "los geranios");
        pulsar(crear, R.id.btnCrearAlerta);

        assertTrue(crear.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crear).getResultCode());
        Alerta alerta = bd.getAlerta(1);
        assertEquals("periodica", alerta.getTipoAlerta());
        // The title spinner was never touched, and "Water" is the title the test expects.
        assertEquals("Water", alerta.getTituloAlerta());
        // Typed "los geranios" is stored as "Los geranios", with a capital first letter.
        assertEquals("Los geranios", alerta.getTextoAlerta());
        assertEquals("Daily 07:05", alerta.getPeriodoAlertaText());
        // The first alarm is expected at today's 07:05 plus one day.
        assertCasi(hoyALas(7, 5) + DIA, alarmaDe(1));
        // The stored timestamp must equal the scheduled trigger time exactly.
        assertEquals(alarmaDe(1), alerta.getTimeMillisAlerta());

        // Delivering RESULT_OK to the list makes it show the new alert as its only row.
        shadowOf(lista).receiveResult(peticion, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, filas(lista));
        assertEquals("Water", ((TextView) fila(lista, 0).findViewById(R.id.titAlertaRecycler)).getText().toString());
    }

    private Intent conCodigo(int codigo) {
        // Builds the same kind of intent the list sends, so the creation screen can be opened
        // directly with a chosen code.
        return new Intent(app, PantallaCrearAlerta.class).putExtra("CodigoAlerta", codigo);
    }

    @Test
    public void losPeriodosMensualYDeVariosDiasProgramanSuPrimeraAlarma() {
        PantallaCrearAlerta crear = abrirCrear(conCodigo(1));
        pulsar(crear, R.id.radioAlertaPeriodica);
        pulsar(crear, R.id.radioAlertaMensual);
        elegirHora(crear, R.id.textViewHoraPeriodica, 9, 0);
        escribir(crear, R.id.editTextTextoAlerta, "abono");
        pulsar(crear, R.id.btnCrearAlerta);
        // The monthly alert's first alarm is expected at today's 09:00 plus 2628000000 ms, the
        // monthly offset this assertion uses.
        assertCasi(hoyALas(9, 0) + 2628000000L, alarmaDe(1));

        crear = abrirCrear(conCodigo(2));
        pulsar(crear, R.id.radioAlertaPeriodica);
        pulsar(crear, R.id.radioAlertaPersonalizada);
        ((android.widget.SeekBar) crear.findViewById(R.id.seekBarDias)).setProgress(5);
        elegirHora(crear, R.id.textViewHoraPeriodica, 9, 0);
        escribir(crear, R.id.editTextTextoAlerta, "riego");
        pulsar(crear, R.id.btnCrearAlerta);
        // SeekBar progress 5 is stored as 5 days and shown in the period text as "Every 5 days
        // 09:00".
        assertEquals(5, bd.getAlerta(2).getDiasPeriodoPersonalizado());
        assertEquals("Every 5 days 09:00", bd.getAlerta(2).getPeriodoAlertaText());
        // The first alarm of the custom period is today's 09:00 plus five days.
        assertCasi(hoyALas(9, 0) + 5 * DIA, alarmaDe(2));
    }

    /**
     * Opens the date dialog, sets its CalendarView to the timestamp and confirms; the time of day
     * is chosen separately in another dialog.
     */
    private void elegirFecha(PantallaCrearAlerta crear, long millis) {
        pulsar(crear, R.id.textViewFecha);
        android.app.AlertDialog dialogo = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.CalendarView) dialogo.findViewById(R.id.calendarView)).setDate(millis);
        dialogo.getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unaAlertaDeUnaVezConTituloLibreSeGuardaParaSuFechaYHora() {
        PantallaCrearAlerta crear = abrirCrear(conCodigo(3));
        pulsar(crear, R.id.radioAlertaNoPeriodica);
        // Three days from now; the date field takes its day and the time is then set to 10:30.
        long dentroDeTresDias = System.currentTimeMillis() + 3 * DIA;
        elegirFecha(crear, dentroDeTresDias);
        elegirHora(crear, R.id.textViewHoraNoPeriodica, 10, 30);
        ((Spinner) crear.findViewById(R.id.spinner_alerta)).setSelection(6);
        ShadowLooper.idleMainLooper();
        // Spinner position 6 makes the free-title field visible.
        assertEquals(View.VISIBLE, crear.findViewById(R.id.textInputTitulo).getVisibility());
        escribir(crear, R.id.editTextTituloAlerta, "poda");
        escribir(crear, R.id.editTextTextoAlerta, "los setos");
        pulsar(crear, R.id.btnCrearAlerta);

        Alerta alerta = bd.getAlerta(3);
        assertEquals("no_periodica", alerta.getTipoAlerta());
        // Typed "poda" is stored as "Poda".
        assertEquals("Poda", alerta.getTituloAlerta());
        assertEquals(fecha(dentroDeTresDias) + " 10:30", alerta.getFechaAlerta());
        assertCasi(hoyALas(10, 30) + 3 * DIA, alerta.getTimeMillisAlerta());
        // The one-off alert's alarm is scheduled at exactly its stored timestamp.
        assertEquals(alerta.getTimeMillisAlerta(), alarmaDe(3));
    }

    /**
     * Presses create and returns the text of the latest toast, which names the first missing piece
     * of data.
     */
    private String errorAlCrear(PantallaCrearAlerta crear) {
        pulsar(crear, R.id.btnCrearAlerta);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cadaDatoQueFaltaDaSuAvisoYNoGuardaNada() {
        PantallaCrearAlerta crear = abrirCrear(conCodigo(1));
        pulsar(crear, R.id.radioAlertaPeriodica);
        // Periodic with no period chosen gives error_alerta_2.
        assertEquals(crear.getString(R.string.error_alerta_2), errorAlCrear(crear));
        pulsar(crear, R.id.radioAlertaSemanal);
        // After choosing weekly, the missing time gives error_alerta_4, and once the time is set
        // the missing text gives error_alerta_1.
        assertEquals(crear.getString(R.string.error_alerta_4), errorAlCrear(crear));
        elegirHora(crear, R.id.textViewHoraPeriodica, 8, 0);
        assertEquals(crear.getString(R.string.error_alerta_1), errorAlCrear(crear));
        // Sin permiso de alarmas exactas no se guarda una alerta que no sonaria
        escribir(crear, R.id.editTextTextoAlerta, "riego");
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Every field is filled in, but the refused exact-alarm permission gives error_alerta_6.
        assertEquals(crear.getString(R.string.error_alerta_6), errorAlCrear(crear));

        pulsar(crear, R.id.radioAlertaNoPeriodica);
        // A one-off alert with no date gives error_alerta_3.
        assertEquals(crear.getString(R.string.error_alerta_3), errorAlCrear(crear));
        elegirFecha(crear, System.currentTimeMillis() - DIA);
        elegirHora(crear, R.id.textViewHoraNoPeriodica, 23, 59);
        escribir(crear, R.id.editTextTextoAlerta, "tarde");
        // Yesterday at 23:59 is already past, so error_alerta_5 is expected.
        assertEquals(crear.getString(R.string.error_alerta_5), errorAlCrear(crear));

        // None of the attempts saved an alert or scheduled an alarm, and the screen stays open.
        assertTrue(bd.getAlertas().isEmpty());
        assertTrue(shadowOf(alarmas).getScheduledAlarms().isEmpty());
        assertTrue(!crear.isFinishing());
    }

    /**
     * Returns the ScheduledAlarm itself, which fireAlarm needs, or null when none has this request
     * code.
     */
    private ShadowAlarmManager.ScheduledAlarm programada(int codigo) {
        for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf(alarmas).getScheduledAlarms())
            if (shadowOf(alarma.operation).getRequestCode() == codigo)
                return alarma;
        return null;
    }

    @Test
    public void alSonarLaAlarmaSeNotificaYSeCaducaOSeReprograma() {
        bd.addAlerta(alertaDiaria(1));
        bd.addAlerta(alertaUnaVez(2, 2));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        android.app.NotificationManager avisos = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Alerta de una vez, con la app cerrada
        shadowOf(alarmas).fireAlarm(programada(2));
        ShadowLooper.idleMainLooper();
        // The notification id is the alert code, and it is posted on the "Alerts" channel with the
        // alert's title and text.
        android.app.Notification aviso = shadowOf(avisos).getNotification(2);
        assertEquals("Alerts", aviso.getChannelId());
        assertEquals("Abonar", aviso.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("El limonero", aviso.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(1, bd.getAlerta(2).getCaducada());
        // A fired one-off alert is marked expired and no alarm is left for it.
        assertNull(programada(2));

        // Al tocarla se abre la pantalla principal y, tras ella, la lista de alertas
        Intent alTocar = shadowOf(aviso.contentIntent).getSavedIntent();
        PantallaPrincipal principal = Robolectric.buildActivity(PantallaPrincipal.class, alTocar).setup().get();
        // The content intent opens PantallaPrincipal, which then starts the alert list.
        assertEquals(PantallaListaAlertas.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());

        // Alerta periodica: su siguiente alarma, un periodo despues
        shadowOf(alarmas).fireAlarm(programada(1));
        ShadowLooper.idleMainLooper();
        assertEquals("Regar", shadowOf(avisos).getNotification(1).extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(0, bd.getAlerta(1).getCaducada());
        // The daily alert stays unexpired and is re-armed for today's 08:30 plus one day.
        assertCasi(hoyALas(8, 30) + DIA, programada(1).getTriggerAtMs());
        // Con la app abierta, tocar el aviso ya no abre otra pantalla principal
        assertTrue(shadowOf(shadowOf(avisos).getNotification(1).contentIntent).getSavedIntent().getComponent() == null);
    }

    @Test
    public void alArrancarSeReprogramanLasAlertasPendientesYCaducanLasPasadas() {
        bd.addAlerta(alertaDiaria(1));
        // A weekly alert that has never fired (timestamp 0) expects its alarm at today's 18:00
        // plus seven days.
        Alerta semanal = new Alerta(2, "periodica", "Weekly 18:00", 1, "--", "18", "00", "Podar", "Los rosales", 0, -1);
        bd.addAlerta(semanal);
        // A three-day period expects today's 07:00 plus three days.
        Alerta cadaTres = new Alerta(3, "periodica", "Every 3 days 07:00", 4, "--", "07", "00", "Regar", "El huerto", 0, 3);
        bd.addAlerta(cadaTres);
        Alerta futura = alertaUnaVez(4, 5);
        bd.addAlerta(futura);
        bd.addAlerta(alertaUnaVez(5, -1));
        Alerta yaCaducada = alertaUnaVez(6, 5);
        yaCaducada.setCaducada(1);
        // An alert already marked expired gets no alarm, even though its date is five days ahead.
        bd.addAlerta(yaCaducada);
        // Semanal que sono por primera vez hace cinco dias: sigue en su dia de la semana
        bd.addAlerta(new Alerta(7, "periodica", "Weekly 18:00", 1, "--", "18", "00", "Podar", "Los setos",
                hoyALas(18, 0) - 5 * DIA, -1));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        // Five alarms for codes 1, 2, 3, 4 and 7; code 5 is past and becomes expired, and code 6
        // was already expired.
        assertEquals(5, shadowOf(alarmas).getScheduledAlarms().size());
        // Fired five days ago at 18:00, so the next alarm keeps the weekday: 7 − 5 = 2 days after
        // today's 18:00.
        assertCasi(hoyALas(18, 0) + 2 * DIA, programada(7).getTriggerAtMs());
        assertCasi(hoyALas(8, 30) + DIA, programada(1).getTriggerAtMs());
        assertCasi(hoyALas(18, 0) + 7 * DIA, programada(2).getTriggerAtMs());
        assertCasi(hoyALas(7, 0) + 3 * DIA, programada(3).getTriggerAtMs());
        // The future one-off is armed at its stored timestamp.
        assertCasi(futura.getTimeMillisAlerta(), programada(4).getTriggerAtMs());
        assertEquals(1, bd.getAlerta(5).getCaducada());
        assertNull(programada(5));
        assertNull(programada(6));
    }
}
