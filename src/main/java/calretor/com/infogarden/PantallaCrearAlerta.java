/*
 * Builds a user alert from a form, schedules it with AlarmManager, stores it through BDAdapter and
 * closes the screen with RESULT_OK. The user first picks periodic or one-off in a radio group.
 * That reveals the matching card and resets the shared form fields to -1, null or the first
 * spinner title. The period radio group, the day seek bar, the date dialog and the time picker
 * then fill those fields, and crearAlerta reads them. crearAlerta validates them through
 * comprobarCamposAlerta, then crearAlertaPeriodica or crearAlertaNoPeriodica builds a broadcast
 * Intent for ReceptorAlarma and registers it under the request code codigoAlerta. The Alerta row
 * is saved only after setAlarmClock returns; a refused permission or any thrown exception leaves a
 * toast and keeps the screen open.
 */
package calretor.com.infogarden;

import android.animation.Animator;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Alerta;
import calretor.com.infogarden.receptores.ReceptorAlarma;

import java.util.Calendar;

/**
 * The listeners in onCreate and the dialog callbacks all write the fields below, and the create
 * methods read them, so each field's sentinel value (-1 or null) is what validation tests.
 */
public class PantallaCrearAlerta extends AppCompatActivity {

    private Toolbar toolbar;
    private BDAdapter bdAdapter;
    private LinearLayout layoutParent;
    private CardView cardViewTipoAlarma, cardView_alerta_titulo;
    private TextInputLayout textInputTitulo;
    private CardView cardView_alarma_periodica, cardView_alarma_NoPeriodica;
    private TextInputEditText editTextTituloAlerta, editTextTextoAlerta;
    private TextView textViewHoraNoPeriodica;
    private TextView textViewHoraPeriodica;
    private TextView textViewFecha;
    private Button btnCrearAlerta;
    private RadioGroup radioGroupTipoAlerta, radioGroupPeriodica;
    private AppCompatSeekBar seekBarDias;
    private TextView textViewDiasSelecc;
    private LinearLayout layoutSeleccDias;
    private Spinner spinnerAlerta;
    /**
     * Holds "periodica" or "no_periodica" and is set only by the type radio group listener, which
     * is also the listener that makes the create button visible.
     */
    private String tipoAlerta;
    /**
     * Label saved with the alert: for periodic alerts it is the period name, with " HH:MM"
     * appended on save; one-off alerts get "--". null means no period was picked, which
     * comprobarCamposAlerta rejects.
     */
    private String periodoAlertaText;
    /**
     * -1 means not chosen yet. periodoAlerta is the index of the period option, from 0 (daily) to
     * 4 (custom). diaAlerta and mesAlerta are 1-based, so month 1 is January.
     */
    private int periodoAlerta = -1, diaAlerta = -1, mesAlerta = -1, añoAlerta = -1;
    /**
     * Time from the picker in 24-hour form; both are -1 until it is accepted, and they also seed
     * the picker. diasPeriodoPersonalizado is the seek-bar day count for the custom period and -1
     * for the other periods.
     */
    private int horaDialog = -1, minutoDialog = -1, diasPeriodoPersonalizado = -1;
    /**
     * horaAlerta and minutosAlerta are two-digit strings built by mostrarDialogoTiempo and parsed
     * back to ints when scheduling. fechaAlerta is day-month-year with a two-digit day and month
     * for one-off alerts, and "--" for periodic ones.
     */
    private String horaAlerta, minutosAlerta, titAlerta, textAlerta, fechaAlerta;
    /**
     * Serves both as the PendingIntent request code and as the id of the stored alert; it is 10000
     * when the launching Intent lacks the extra. Broadcast PendingIntents that differ only in
     * extras match, so alerts need distinct codes or their alarms replace each other.
     */
    private int codigoAlerta;
    /**
     * Let each watcher upper-case only the first character typed into an empty field. The flag is
     * cleared before the rewrite, so the nested afterTextChanged call does not repeat it, and it
     * is set again when the field is emptied.
     */
    private boolean modEditTit = true, modEditText = true;
    private CalendarView calendarView;

    private AlarmManager alarmManager;
    /**
     * Kept so that the catch blocks can cancel the alarm registered with this PendingIntent.
     */
    private PendingIntent alarmIntent;


    /**
     * These products are computed in int before widening to long. Each of them must stay below
     * Integer.MAX_VALUE. For example, one day is 86,400,000 and fourteen days is 1,209,600,000.
     * The monthly period, 730 hours (2,628,000,000), is above it, so it is written as a long.
     */
    final private long DIARIA_MILLIS = 1000 * 60 * 60 * 24,
            SEMANAL_MILLIS = 1000 * 60 * 60 * 24 * 7,
            QUINCENAL_MILLIS = 1000 * 60 * 60 * 24 * 14,
            MENSUAL_MILLIS = 2628000000L,
            CUSTOM_MILLIS = 1000 * 60 * 60 * 24;
    private long periodoSelecc;//La usamos para establecer el tiempo hasta la primera alerta

    // ARRANCA EL CICLO DE VIDA
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_crear_alerta);
        // Must run before anything below, because every view field stays null until crearViews
        // fills it.
        crearViews();
        // On VANILLA_ICE_CREAM and later, a separate view is shown behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            configurarPantallaCompleta();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.tit_pantalla_crear_alerta);

        //Capturamos el código con el id de la alerta
        codigoAlerta = getIntent().getIntExtra("CodigoAlerta", 10000);

        //Creamos e instanciamos la bdAdapter:
        bdAdapter = new BDAdapter(this);

        //Establecemos los parámetros del spinner que se usará para poner un título predeterminado
        //a la Alerta
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.alerta_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlerta.setAdapter(adapter);

        // The reveal needs the card's measured size, which is zero before the first layout pass.
        // That is why it runs from a layout listener rather than directly.
        layoutParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first, so the reveal plays only once and not on every later relayout.
                layoutParent.removeOnLayoutChangeListener(this);
                efecto_mostrar_circular(cardViewTipoAlarma, 800);
            }
        });

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        //Cargamos el banner
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.banner_crearAlerta);
        adView.loadAd(adRequest);

        //Aquí se mostrarán los diferentes Cards según el id del botón pulsado
        radioGroupTipoAlerta.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows the card for the chosen type and records the type; the other card is
                // hidden so only one set of inputs is visible.
                switch (checkedId) {
                    case R.id.radioAlertaPeriodica:
                        cardView_alarma_periodica.setVisibility(View.VISIBLE);
                        cardView_alarma_NoPeriodica.setVisibility(View.GONE);
                        tipoAlerta = "periodica";//Nos vale para saber el tipo de alerta
                        break;
                    case R.id.radioAlertaNoPeriodica:
                        cardView_alarma_periodica.setVisibility(View.GONE);
                        cardView_alarma_NoPeriodica.setVisibility(View.VISIBLE);
                        tipoAlerta = "no_periodica";//Nos vale para saber el tipo de alerta
                        break;
                }

                //Inicializamos todo
                btnCrearAlerta.setVisibility(View.VISIBLE);
                cardView_alerta_titulo.setVisibility(View.VISIBLE);
                // clearCheck calls the period listener with -1, which matches no case. Period
                // state is therefore reset by hand just below.
                radioGroupPeriodica.clearCheck();
                periodoAlertaText = null;
                textViewFecha.setText(R.string.selecc_fecha);
                textViewHoraNoPeriodica.setText(R.string.selecc_hora);
                textViewHoraPeriodica.setText(R.string.selecc_hora);
                // Emptying the field first also resets modEditTit through the title watcher.
                editTextTituloAlerta.setText("");
                editTextTextoAlerta.setText("");
                // setSelection to a position that is already selected may not fire onItemSelected,
                // so the first item's text is copied into the title explicitly on the next line.
                spinnerAlerta.setSelection(0);//Seleccionamos el primer item
                editTextTituloAlerta.setText(spinnerAlerta.getSelectedItem().toString());//Establecemos el primer item como título
                diaAlerta = -1;//-1 indica que aún no se ha seleccionado ningún valor
                mesAlerta = -1;
                añoAlerta = -1;
                periodoAlerta = -1;
                diasPeriodoPersonalizado = -1;
                horaDialog = -1;
                minutoDialog = -1;
            }
        });

        //Aquí estableceremos el periodo de la alerta y su índice
        radioGroupPeriodica.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option sets the list label, the stored index and periodoSelecc, which is
                // the interval added to the first trigger time and sent to the receiver.
                switch (checkedId) {
                    case R.id.radioAlertaDiaria:
                        periodoAlertaText = getResources().getString(R.string.periodo_alerta_1);
                        periodoAlerta = 0;
                        diasPeriodoPersonalizado = -1;
                        periodoSelecc = DIARIA_MILLIS;
                        layoutSeleccDias.setVisibility(View.GONE);
                        break;
                    case R.id.radioAlertaSemanal:
                        periodoAlertaText = getResources().getString(R.string.periodo_alerta_2);
                        periodoAlerta = 1;
                        diasPeriodoPersonalizado = -1;
                        periodoSelecc = SEMANAL_MILLIS;
                        layoutSeleccDias.setVisibility(View.GONE);
                        break;
                    case R.id.radioAlertaQuincenal:
                        periodoAlertaText = getResources().getString(R.string.periodo_alerta_3);
                        periodoAlerta = 2;
                        diasPeriodoPersonalizado = -1;
                        periodoSelecc = QUINCENAL_MILLIS;
                        layoutSeleccDias.setVisibility(View.GONE);
                        break;
                    case R.id.radioAlertaMensual:
                        periodoAlertaText = getResources().getString(R.string.periodo_alerta_4);
                        periodoAlerta = 3;
                        diasPeriodoPersonalizado = -1;
                        periodoSelecc = MENSUAL_MILLIS;
                        layoutSeleccDias.setVisibility(View.GONE);
                        break;
                    // The custom period starts at 2 days, which is 2 × 86,400,000 = 172,800,000
                    // ms. setProgress(2) fires onProgressChanged only if the bar was elsewhere;
                    // otherwise the default label stays.
                    case R.id.radioAlertaPersonalizada: {
                        periodoAlertaText = getResources().getString(R.string.txtAlertaPersonalizada_defecto);
                        periodoAlerta = 4;
                        diasPeriodoPersonalizado = 2;
                        periodoSelecc = diasPeriodoPersonalizado * CUSTOM_MILLIS;
                        seekBarDias.setProgress(2);
                        // Only the custom period shows the day selector; the other cases hide it
                        // again.
                        layoutSeleccDias.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });

        //Ponemos en mayúscula la primera letra del título
        editTextTituloAlerta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Typing "a" into an empty field becomes "A" with the cursor after it. The rewrite
                // re-enters here with "A", but the flag is already false, so it stops. Text that
                // arrives several characters at once, such as a spinner title, is left unchanged.
                if (txt.length() == 1 && modEditTit) {
                    modEditTit = false;
                    editTextTituloAlerta.setText(txt.toUpperCase());
                    editTextTituloAlerta.setSelection(1);
                } else if (txt.length() == 0) {
                    modEditTit = true;
                }
            }
        });

        //Ponemos en mayúscula la primera letra del texto
        editTextTextoAlerta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Same rule as the title watcher, with its own flag, so the two fields capitalise
                // independently.
                if (txt.length() == 1 && modEditText) {
                    modEditText = false;
                    editTextTextoAlerta.setText(txt.toUpperCase());
                    editTextTextoAlerta.setSelection(1);
                } else if (txt.length() == 0) {
                    modEditText = true;
                }
            }

        });

        spinnerAlerta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(18);

                // Position 6 clears the title and shows the free-text title field. Any other
                // position hides that field and uses the item's own text as the title.
                if (position == 6) {
                    editTextTituloAlerta.setText("");
                    textInputTitulo.setVisibility(View.VISIBLE);
                } else {
                    textInputTitulo.setVisibility(View.GONE);
                    editTextTituloAlerta.setText(parent.getItemAtPosition(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        seekBarDias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for user drags and for setProgress alike. For example, progress 5 gives the
                // label "<txt1> 5 <txt2>" and a period of 5 × 86,400,000 = 432,000,000 ms.
                periodoAlertaText = getResources().getString(R.string.txtAlertaPersonalizada_1) + " " + i + " " + getResources().getString(R.string.txtAlertaPersonalizada_2);
                textViewDiasSelecc.setText(periodoAlertaText);
                diasPeriodoPersonalizado = i;
                periodoSelecc = diasPeriodoPersonalizado * CUSTOM_MILLIS;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    //Muestra un alert dialog para establecer la fecha de una alarma--No Periodica
    public void mostrarDialogoFecha(View v) {
        // Opens a calendar dialog for one-off alerts; when the user accepts, the day, month and
        // year fields are filled and shown as text.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        //Establecemos el titulo:
        alertDialog.setTitle(R.string.tit_dialog_fecha);

        //Incorporamos el calendario a nuestro layout:
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_calendar, null);
        alertDialog.setView(view);
        // With cancelling disabled and only a positive button set, accepting is the only way to
        // close the dialog.
        alertDialog.setCancelable(false);
        //Obtenemos el elemento calendario del xml:
        calendarView = view.findViewById(R.id.calendarView);

        //Ahora establecemos los eventos para los botones
        alertDialog.setPositiveButton(R.string.btn_aceptar, (dialog, which) -> {
            //Si no se habia seleccionado ninguna fecha obtenemos la fecha que haya aparecido por defecto:
            if (diaAlerta == -1 || mesAlerta == -1 || añoAlerta == -1) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(calendarView.getDate());
                diaAlerta = cal.get(Calendar.DAY_OF_MONTH);
                mesAlerta = cal.get(Calendar.MONTH);
                añoAlerta = cal.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months stored
                // elsewhere.
                mesAlerta = mesAlerta + 1;
            }
            establecerFechaAlerta();
            dialog.dismiss();
        });

        //Obtenemos el dia, mes y año seleccionado en el calendario de la vista
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                diaAlerta = dayOfMonth;
                mesAlerta = month + 1;//El mes está en su base 0 -> le sumamos el 1 para dejarlo bien en la fecha
                añoAlerta = year;
            }
        });

        //Construimos el dialog
        Dialog dialog = alertDialog.create();
        dialog.show();
    }

    //Muestra un TimePickerDialog para establecer la hora de una alarma -- Periódica y No periodica
    public void mostrarDialogoTiempo(View view) {
        // Shared by both alert types. The chosen time is written into the fields and shown on the
        // card of the current type.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> {
            horaDialog = hourOfDay;
            minutoDialog = minute;
            horaAlerta = String.valueOf(horaDialog);
            minutosAlerta = String.valueOf(minutoDialog);
            // Pads single digits; for example, hour 7 and minute 5 become "07:05".
            if (horaDialog >= 0 && horaDialog < 10)
                horaAlerta = "0" + horaDialog;
            if (minutoDialog >= 0 && minutoDialog < 10)
                minutosAlerta = "0" + minutoDialog;
            if (tipoAlerta.equals("periodica"))
                textViewHoraPeriodica.setText(horaAlerta + ":" + minutosAlerta);
            if (tipoAlerta.equals("no_periodica"))
                textViewHoraNoPeriodica.setText(horaAlerta + ":" + minutosAlerta);
        }, horaDialog, minutoDialog, true);

        timePickerDialog.show();
    }

    //Aquí se decidirá que tipo de alarma se crea
    public void crearAlerta(View view) {
        //Comprobamos que se cumple el criterio para la creación de una alerta
        if (comprobarCamposAlerta()) {
            // Runs only after the type-specific checks pass; a title or text that is blank after
            // trimming is rejected.
            titAlerta = editTextTituloAlerta.getText().toString().trim();
            textAlerta = editTextTextoAlerta.getText().toString().trim();
            if (titAlerta.length() <= 0 || textAlerta.length() <= 0) {
                Toast.makeText(this, R.string.error_alerta_1, Toast.LENGTH_LONG).show();
                return;
            }
            // tipoAlerta decides which scheduling path builds and stores the alert.
            switch (tipoAlerta) {
                case "periodica":
                    crearAlertaPeriodica();
                    break;
                case "no_periodica":
                    crearAlertaNoPeriodica();
                    break;
            }
        }
    }

    private boolean comprobarCamposAlerta() {
        // Periodic alerts need a period label and have no date. One-off alerts need a full date
        // and get "--" as their period label.
        if (tipoAlerta.equals("periodica")) {
            if (periodoAlertaText == null) {
                Toast.makeText(this, R.string.error_alerta_2, Toast.LENGTH_LONG).show();
                return false;
            }
            fechaAlerta = "--";
        } else if (tipoAlerta.equals("no_periodica")) {
            periodoAlertaText = "--";
            if (diaAlerta == -1 || mesAlerta == -1 || añoAlerta == -1) {
                Toast.makeText(this, R.string.error_alerta_3, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // The picker always sets hour and minute together, so both being -1 means no time was
        // accepted.
        if (horaDialog == -1 && minutoDialog == -1) {
            Toast.makeText(this, R.string.error_alerta_4, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void crearAlertaPeriodica() {
        // The extras carry what ReceptorAlarma receives when the alarm fires; the period is passed
        // as a long number of milliseconds.
        Intent intent = new Intent(this, ReceptorAlarma.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Añadimos al Intent la información relacionada
        intent.putExtra("titAlerta", titAlerta);
        intent.putExtra("textAlerta", textAlerta);
        intent.putExtra("codigoAlerta", codigoAlerta);
        intent.putExtra("tipoAlerta", tipoAlerta);
        intent.putExtra("periodoAlerta", periodoSelecc);
        try {
            //Obtenemos la hora y los minutos de la alerta
            int horaFire = Integer.valueOf(horaAlerta);
            int minutoFire = Integer.valueOf(minutosAlerta);
            //Creamos el PendingIntent
            alarmIntent = PendingIntent.getBroadcast(this, codigoAlerta, intent, PendingIntent.FLAG_IMMUTABLE);
            //Calendar --> Establecemos la primera alarma
            Calendar calF = Calendar.getInstance();
            // Starts from now and sets only the hour and minute, so the date stays today; the
            // other fields keep their current values.
            calF.setTimeInMillis(System.currentTimeMillis());
            calF.set(Calendar.HOUR_OF_DAY, horaFire);//recupera la hora -- 24h
            calF.set(Calendar.MINUTE, minutoFire);//recupera los minutos
            // At 09:30 with 08:00 and a daily period, the first alarm is today 08:00 plus 24 h,
            // which is tomorrow 08:00. With 20:00 and a weekly period, it is today 20:00 plus 7
            // days.
            long timeInMillis = calF.getTimeInMillis() + periodoSelecc;//establecemos la hora del primer despertado
            // From API 31 exact alarms need the user's permission. If canScheduleExactAlarms() is
            // false, nothing is scheduled or stored: the error toast is shown and the screen stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms())
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, alarmIntent), alarmIntent);
                else {
                    Toast.makeText(this, R.string.error_alerta_6, Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                // Below API 31 no permission check is made before scheduling.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, alarmIntent), alarmIntent);
            }
            //Añadimos la hora al texto que mostrará en el recycler el tipo de alerta
            periodoAlertaText = periodoAlertaText + " " + horaAlerta + ":" + minutosAlerta;
            // Periodic alerts store their first trigger time, from which ReceptorArranque keeps
            // their schedule after a restart. One-off alerts store the exact trigger time in
            // milliseconds.
            Alerta alertaPeriodica = new Alerta(codigoAlerta, tipoAlerta, periodoAlertaText, periodoAlerta, fechaAlerta, horaAlerta, minutosAlerta, titAlerta, textAlerta, timeInMillis, diasPeriodoPersonalizado);
            bdAdapter.addAlerta(alertaPeriodica);
            // The result is set before finishing so that the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            // A failure in parsing, scheduling or saving removes any alarm registered with this
            // PendingIntent and keeps the form open.
            alarmManager.cancel(alarmIntent);
            Toast.makeText(this, R.string.error_alerta_6, Toast.LENGTH_LONG).show();

        }
    }

    //Se construye un objeto Alerta, se añade a la BD, se programa la alarma
    private void crearAlertaNoPeriodica() {
        //Obtenemos la hora y los minutos de la alerta
        int horaFire = Integer.valueOf(horaAlerta);
        int minutoFire = Integer.valueOf(minutosAlerta);
        Calendar calF = Calendar.getInstance();
        calF.setTimeInMillis(System.currentTimeMillis());
        // mesAlerta is 1-based, so month 3 becomes Calendar.MONTH 2. The fields are only resolved
        // when getTimeInMillis runs, so the order of these set calls does not matter.
        calF.set(Calendar.DAY_OF_MONTH, diaAlerta);//establecemos el dia seleccionado
        calF.set(Calendar.MONTH, mesAlerta - 1);//El mes en Calendar va de 0-11, por eso le restamos 1
        calF.set(Calendar.YEAR, añoAlerta);//establecemos el año seleccionado
        calF.set(Calendar.HOUR_OF_DAY, horaFire);//recupera la hora -- 24h
        calF.set(Calendar.MINUTE, minutoFire);//recupera los minutos
        // Only a moment after now can be scheduled; a past date and time gives error_alerta_5 and
        // nothing is stored.
        if (calF.getTimeInMillis() > System.currentTimeMillis()) {
            // Unlike the periodic path, no period extra is added.
            Intent intent = new Intent(this, ReceptorAlarma.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //Añadimos al Intent la información relacionada
            intent.putExtra("titAlerta", titAlerta);
            intent.putExtra("textAlerta", textAlerta);
            intent.putExtra("codigoAlerta", codigoAlerta);
            intent.putExtra("tipoAlerta", tipoAlerta);
            try {
                //Creamos el PendingIntent
                alarmIntent = PendingIntent.getBroadcast(this, codigoAlerta, intent, PendingIntent.FLAG_IMMUTABLE);
                //La activamos:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms())
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calF.getTimeInMillis(), alarmIntent), alarmIntent);
                    else {
                        Toast.makeText(this, R.string.error_alerta_6, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calF.getTimeInMillis(), alarmIntent), alarmIntent);
                }
                //Añadimos la hora al texto que mostrará en el recycler el tipo de alerta
                fechaAlerta = fechaAlerta + " " + horaAlerta + ":" + minutosAlerta;
                Alerta alertaNoPeriodica = new Alerta(codigoAlerta, tipoAlerta, periodoAlertaText, periodoAlerta, fechaAlerta, horaAlerta, minutosAlerta, titAlerta, textAlerta, calF.getTimeInMillis(), diasPeriodoPersonalizado);
                bdAdapter.addAlerta(alertaNoPeriodica);
                setResult(RESULT_OK);
                // Closes the screen like the back button, with RESULT_OK already set.
                onBackPressed();
            } catch (Exception e) {
                // The registered alarm is cancelled and the form stays open for another attempt.
                alarmManager.cancel(alarmIntent);
                Toast.makeText(this, R.string.error_alerta_6, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.error_alerta_5, Toast.LENGTH_LONG).show();
        }
    }

    //Formateamos la fecha con dos dígitos para el día y el mes
    private void establecerFechaAlerta() {
        // Pads the day and month to two digits; day 5 and month 3 give "05-03-" followed by the
        // year, which is shown and later saved.
        String diaAlertaStr = String.valueOf(diaAlerta);
        String mesAlertaStr = String.valueOf(mesAlerta);
        if (diaAlerta > 0 && diaAlerta < 10) {
            diaAlertaStr = "0" + diaAlerta;
        }
        if (mesAlerta > 0 && mesAlerta < 10)
            mesAlertaStr = "0" + mesAlerta;
        fechaAlerta = diaAlertaStr + "-" + mesAlertaStr + "-" + String.valueOf(añoAlerta);
        textViewFecha.setText(fechaAlerta);
    }

    private void configurarPantallaCompleta() {
        // The view is shown only from the VANILLA_ICE_CREAM branch in onCreate.
        View statusBar = findViewById(R.id.fondo_status_bar_crear_alerta);
        statusBar.setVisibility(View.VISIBLE);
    }

    private void crearViews() {
        toolbar = findViewById(R.id.toolbarCrearAlerta);
        layoutParent = findViewById(R.id.layoutParentCrearLista);
        cardViewTipoAlarma = findViewById(R.id.cardView_tipo_alarma);
        cardView_alarma_periodica = findViewById(R.id.cardView_alerta_periodica);
        cardView_alarma_NoPeriodica = findViewById(R.id.cardView_alerta_NoPeriodica);
        cardView_alerta_titulo = findViewById(R.id.cardView_alerta_titulo);
        textInputTitulo = findViewById(R.id.textInputTitulo);
        editTextTituloAlerta = findViewById(R.id.editTextTituloAlerta);
        editTextTextoAlerta = findViewById(R.id.editTextTextoAlerta);
        textViewFecha = findViewById(R.id.textViewFecha);
        textViewHoraNoPeriodica = findViewById(R.id.textViewHoraNoPeriodica);
        textViewHoraPeriodica = findViewById(R.id.textViewHoraPeriodica);
        btnCrearAlerta = findViewById(R.id.btnCrearAlerta);
        radioGroupTipoAlerta = findViewById(R.id.radioGroupTipoAlerta);
        radioGroupPeriodica = findViewById(R.id.radioGroupPeriodica);
        spinnerAlerta = findViewById(R.id.spinner_alerta);
        seekBarDias = findViewById(R.id.seekBarDias);
        textViewDiasSelecc = findViewById(R.id.textViewDiasSelecc);
        layoutSeleccDias = findViewById(R.id.layoutSeleccDias);
    }

    private void efecto_mostrar_circular(View view, long duracion) {
        // Grows a circle from the view's centre. The end radius max(width, height) is larger than
        // half the diagonal, so the circle covers the whole card.
        Animator animator = ViewAnimationUtils.createCircularReveal(
                view,
                view.getWidth() / 2,
                view.getHeight() / 2,
                0,
                Math.max(view.getWidth(), view.getHeight()));
        animator.setDuration(duracion);
        // The view is made visible before the animation starts, so the reveal is seen as it runs.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

}
