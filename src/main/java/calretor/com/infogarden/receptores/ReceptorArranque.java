/*
 * Each time it receives a broadcast, it reloads every stored alert. It registers an alarm clock
 * for each periodic alert and for each one-time alert not yet marked expired, each aimed at
 * ReceptorAlarma with the extras and request code that receiver reads. A one-time alert whose time
 * has already passed is marked through BDAdapter.updateAlerta instead. The fields hold the
 * adapter, the alert list, the AlarmManager and the latest PendingIntent for one onReceive call.
 * onReceive sets alarmManager and calls getAlertasBD before the helpers, which depend on both.
 */
package calretor.com.infogarden.receptores;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Alerta;

import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

public class ReceptorArranque extends BroadcastReceiver {

    /**
     * 24 hours in milliseconds.
     */
    private final long DIARIA_MILLIS = 86400000L;
    /**
     * 7 days in milliseconds.
     */
    private final long SEMANAL_MILLIS = 604800000L;
    /**
     * 14 days in milliseconds.
     */
    private final long QUINCENAL_MILLIS = 1209600000L;
    /**
     * 730 hours in milliseconds, about 30.4 days.
     */
    private final long MENSUAL_MILLIS = 2628000000L;
    /**
     * One day in milliseconds; it is multiplied by the alert's custom day count.
     */
    private final long CUSTOM_MILLIS = 86400000L;
    private BDAdapter bdAdapter;
    private List<Alerta> listAlertas;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        getAlertasBD(context);

        // Only the exact value "periodica" is periodic here; every other type goes to the one-time
        // branch, which skips the alert once caducada is non-zero.
        for (Alerta alerta : listAlertas) {
            if (alerta.getTipoAlerta().equals("periodica"))
                crearAlertaPeriodica(context, alerta);
            else {
                if (alerta.getCaducada() == 0)
                    crearAlertaNoPeriodica(context, alerta);
            }
        }
    }

    //Obtener las alertas de la base de datos.
    private void getAlertasBD(Context context){

        bdAdapter = new BDAdapter(context);
        listAlertas = bdAdapter.getAlertas();
    }

    //Crear alerta periódica.
    private void crearAlertaPeriodica(Context context, Alerta alerta){
        int hora = Integer.valueOf(alerta.getHoraAlerta());
        int minuto = Integer.valueOf(alerta.getMinutoAlerta());
        long periodoAlerta = 0;

        // A value outside 0-4 leaves the period at 0. The alarm then targets the stored first
        // trigger time (today's hour and minute when none is stored), and ReceptorAlarma schedules
        // no follow-up.
        switch (alerta.getPeriodoAlerta()){
            case 0:
                periodoAlerta = DIARIA_MILLIS;
                break;
            case 1:
                periodoAlerta = SEMANAL_MILLIS;
                break;
            case 2:
                periodoAlerta = QUINCENAL_MILLIS;
                break;
            case 3:
                periodoAlerta = MENSUAL_MILLIS;
                break;
            case 4:
                // For example, 10 custom days gives 864,000,000 ms, while a count of 0 gives a
                // period of 0.
                periodoAlerta = CUSTOM_MILLIS * alerta.getDiasPeriodoPersonalizado();
                break;
        }

        // The extra keys match the ones ReceptorAlarma reads. periodoAlerta is a long, so putExtra
        // stores it as a long and getLongExtra there finds it.
        Intent intent = new Intent(context, ReceptorAlarma.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("titAlerta", alerta.getTituloAlerta());
        intent.putExtra("textAlerta", alerta.getTextoAlerta());
        intent.putExtra("codigoAlerta", alerta.getCodigo());
        intent.putExtra("tipoAlerta", alerta.getTipoAlerta());
        intent.putExtra("periodoAlerta", periodoAlerta);

        // The request code is the alert code, the same one ReceptorAlarma uses, so registering
        // again replaces this alert's pending alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, alerta.getCodigo(), intent,
                PendingIntent.FLAG_IMMUTABLE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, hora);
        cal.set(Calendar.MINUTE, minuto);

        // The next occurrence keeps the alert's own schedule: whole periods are added to its first
        // trigger time until it is still to come. A weekly alert first set for a Monday 09:00 stays
        // on Mondays at 09:00, and a daily one still fires today if its hour has not come yet.
        // Alerts stored without that time (0) get one full period after today's hour and minute.
        long millisAlerta = alerta.getTimeMillisAlerta() > 0 ? alerta.getTimeMillisAlerta() : cal.getTimeInMillis() + periodoAlerta;
        while (periodoAlerta > 0 && millisAlerta <= System.currentTimeMillis())
            millisAlerta += periodoAlerta;

        // From Build.VERSION_CODES.S on, the alarm is set only when exact alarms are allowed;
        // otherwise this alert is left unscheduled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if(alarmManager.canScheduleExactAlarms()){
                AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(millisAlerta, alarmIntent);
                alarmManager.setAlarmClock(clockInfo, alarmIntent);
            }
        }
        else {
            AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(millisAlerta, alarmIntent);
            alarmManager.setAlarmClock(clockInfo, alarmIntent);
        }
    }

    //Crear alerta no periódica.
    private void crearAlertaNoPeriodica(Context context, Alerta alerta){

        long millisAlert = alerta.getTimeMillisAlerta();
        long millisActual = System.currentTimeMillis();
        // A stored time equal to now counts as passed. The trigger time below is rebuilt from
        // fechaAlerta, horaAlerta and minutoAlerta, not from the stored milliseconds.
        if(millisAlert > millisActual) {

            int hora = Integer.valueOf(alerta.getHoraAlerta());
            int minuto = Integer.valueOf(alerta.getMinutoAlerta());

            // fechaAlerta needs at least three '-'-separated tokens (day, month, year), or
            // nextToken throws NoSuchElementException.
            StringTokenizer tokens = new StringTokenizer(alerta.getFechaAlerta(), "-");
            String day = tokens.nextToken();    // Day
            String month = tokens.nextToken();  // Month
            String year = tokens.nextToken();
            year = year.substring(0, 4);

            int dia = Integer.valueOf(day);
            int mes = Integer.valueOf(month);
            int anio = Integer.valueOf(year);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.DAY_OF_MONTH, dia);
            // Calendar months start at 0, so a month token of 3 becomes 2, which Calendar reads as
            // March.
            calendar.set(Calendar.MONTH, mes - 1);
            calendar.set(Calendar.YEAR, anio);
            calendar.set(Calendar.HOUR_OF_DAY, hora);
            calendar.set(Calendar.MINUTE, minuto);

            // No periodoAlerta extra is needed, since ReceptorAlarma reads it only on its periodic
            // branch.
            Intent intent = new Intent(context, ReceptorAlarma.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("titAlerta", alerta.getTituloAlerta());
            intent.putExtra("textAlerta", alerta.getTextoAlerta());
            intent.putExtra("codigoAlerta", alerta.getCodigo());
            intent.putExtra("tipoAlerta", alerta.getTipoAlerta());

            alarmIntent = PendingIntent.getBroadcast(context, alerta.getCodigo(), intent,
                    PendingIntent.FLAG_IMMUTABLE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if(alarmManager.canScheduleExactAlarms()){
                    AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(
                            calendar.getTimeInMillis(), alarmIntent);
                    alarmManager.setAlarmClock(clockInfo, alarmIntent);
                }
            }
            else {
                AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(
                        calendar.getTimeInMillis(), alarmIntent);
                alarmManager.setAlarmClock(clockInfo, alarmIntent);
            }
        }
        else{
            // This is the same call ReceptorAlarma makes after a one-time alert fires.
            bdAdapter.updateAlerta(alerta.getCodigo());
        }
    }
}
