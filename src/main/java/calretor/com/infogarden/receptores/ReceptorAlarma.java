/*
 * Runs when a scheduled alert fires. It reads the alert extras and posts a high-priority
 * notification with sound and vibration. It then either marks a one-time alert through
 * BDAdapter.updateAlerta or schedules the next firing of a periodic one. The notification id and
 * every PendingIntent request code are the alert code, so each alert has a single notification
 * slot and a single alarm slot. The next periodic firing reuses the received Intent, so its
 * extras, including the period, carry over unchanged from one firing to the next.
 */
package calretor.com.infogarden.receptores;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import calretor.com.infogarden.InfoGarden;
import calretor.com.infogarden.PantallaPrincipal;
import calretor.com.infogarden.R;
import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Alerta;

import java.util.Calendar;

public class ReceptorAlarma extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String mChannel = context.getResources().getString(R.string.canal_alertas);

        // Defaults to 0 when the extra is absent, so such an alert shares id 0 with any alert
        // whose code is 0.
        final int codigoAlerta = intent.getIntExtra("codigoAlerta", 0);
        String titAlerta = intent.getStringExtra("titAlerta");
        String textAlerta = intent.getStringExtra("textAlerta");
        String tipoAlerta = intent.getStringExtra("tipoAlerta");

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        Intent intentAlerta;

        PendingIntent pendingIntent;
        // When the application object reports the app as not open, a tap opens PantallaPrincipal
        // with a flag asking for the alerts screen; otherwise the tap target is an Intent with no
        // component.
        if(!((InfoGarden) context.getApplicationContext()).isAppAbierta()) {
            intentAlerta = new Intent(context, PantallaPrincipal.class);
            intentAlerta.putExtra("irPantallaAlertas", true);
            pendingIntent = PendingIntent.getActivity(context, codigoAlerta, intentAlerta,
                    PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            intentAlerta = new Intent();
            pendingIntent = PendingIntent.getActivity(context, codigoAlerta, intentAlerta,
                    PendingIntent.FLAG_IMMUTABLE);
        }

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Built again on every firing; createNotificationChannel leaves an existing channel with
        // the same id unchanged, so importance changes made here do not reach a channel that was
        // already created.
        NotificationChannel channel = new NotificationChannel(mChannel, mChannel, NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(channel);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannel);

        builder.setColor(context.getResources().getColor(R.color.primaryColorDark))
                .setSmallIcon(R.drawable.plant_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(titAlerta)
                .setContentText(textAlerta)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(sonido);
        // Pattern: wait 500 ms, then vibrate for 1000 ms.
        long[] vibracion = {500, 1000};
        builder.setVibrate(vibracion);

        // Posting with the alert code replaces a notification from an earlier firing of the same
        // alert that is still showing.
        mNotificationManager.notify(codigoAlerta, builder.build());

        // tipoAlerta must be present because equals is called on it; every value other than
        // "no_periodica" takes the periodic branch.
        if(tipoAlerta.equals("no_periodica")){
            BDAdapter bdAdapter = new BDAdapter(context);
            bdAdapter.updateAlerta(codigoAlerta);
        }
        else {
            crearAlertaPeriodica(context, intent);
        }
    }

    //Función para crear la próxima alerta si es periódica.
    private void crearAlertaPeriodica(Context context, Intent intent){
        // A period of 0 or a missing extra ends the chain here, and no further firing is
        // scheduled. The period must be stored as a long; ReceptorArranque puts it as one.
        long periodoAlerta = intent.getLongExtra("periodoAlerta", 0);
        if(periodoAlerta > 0){
            int codigoAlerta = intent.getIntExtra("codigoAlerta", 0);
            BDAdapter bdAdapter = new BDAdapter(context);
            Alerta alerta = bdAdapter.getAlerta(codigoAlerta);
            // getAlerta gives null when the alert is no longer in the database, and that also ends
            // the chain.
            if(alerta != null) {
                int hora = Integer.valueOf(alerta.getHoraAlerta());
                int minuto = Integer.valueOf(alerta.getMinutoAlerta());

                final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Same request code and same Intent as the pending alarm, so the system returns
                // the matching PendingIntent and the new alarm replaces any alarm already set for
                // it.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, alerta.getCodigo(), intent,
                        PendingIntent.FLAG_IMMUTABLE);

                // Today at the stored hour and minute, with seconds and milliseconds taken from
                // now, plus one period. For example, a daily alert at 08:30 received at 08:30:05
                // is next set for tomorrow at 08:30:05.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.set(Calendar.HOUR_OF_DAY, hora);
                cal.set(Calendar.MINUTE, minuto);

                long millisAlerta = cal.getTimeInMillis();
                millisAlerta += periodoAlerta;

                // From Build.VERSION_CODES.S on, the alarm is set only when exact alarms are
                // allowed; without that permission the chain stops and nothing is reported.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if(alarmManager.canScheduleExactAlarms()){
                        AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(millisAlerta, alarmIntent);
                        alarmManager.setAlarmClock(clockInfo, alarmIntent);
                    }
                }
                else{
                    AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(millisAlerta, alarmIntent);
                    alarmManager.setAlarmClock(clockInfo, alarmIntent);
                }
            }
        }
    }
}
